/*
 * Runs monitor tasks on a dedicated handler thread. Posts made before the looper is ready are
 * parked in a locked pending list, which onLooperPrepared replays onto the new handler. Repeating
 * tasks are driven by a wrapper that reposts itself and checks a shared cancellation map, set by
 * removeTask, before each run. The loop is re-entered after any uncaught throwable, so failing
 * tasks do not end the thread.
 */
package com.bytedance.monitor.util.thread.inner;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;
import android.util.SparseBooleanArray;

import com.bytedance.monitor.util.thread.MonitorTask;
import com.bytedance.monitor.util.thread.ThreadLogListener;
import com.bytedance.monitor.util.thread.ThreadTaskUtils;

import java.util.LinkedList;
import java.util.List;

@Deprecated
public class TaskHandlerThread extends HandlerThread implements TaskExecutor {
  public final String TAG = getClass().getSimpleName();

  private ThreadLogListener logListener;
  /**
   * Cancellation flags keyed by task hashCode and guarded by their own monitor: removeTask writes
   * true, and scheduleWithFixedDelay writes false before starting a chain.
   */
  private SparseBooleanArray canceledTasks = new SparseBooleanArray();
  private Looper looper;
  /**
   * Volatile because the looper thread writes it and posting threads read it; null routes posts to
   * pendingTasks.
   */
  private volatile Handler realHandler;
  private String threadName;
  /**
   * Each entry keeps its requested delay, counted from the flush rather than from the original
   * post.
   */
  private final List<PendingTask> pendingTasks = new LinkedList<>();

  public TaskHandlerThread(String name, int priority) {
    super(name, priority);
    threadName = name;
  }

  @Override
  protected void onLooperPrepared() {
    super.onLooperPrepared();
    looper = Looper.myLooper();
    realHandler = new Handler(looper);
    // Flushing under the lock after realHandler is set pairs with the recheck in
    // enqueuePendingTask: a poster either sees the handler or has already added its entry, so no
    // early task is dropped.
    flushPendingTasks();
    // Restart the loop whenever a task throws so the thread keeps serving work.
    for (; ; ) {
      try {
        // loop() returns only after quit(); a throwable from a task reaches the catch, and the for
        // loop starts looping again.
        Looper.loop();
        return;
      } catch (Throwable e) {
        ThreadLogListener listener = logListener;
        if (listener != null) {
          listener.onError(Thread.currentThread().getName(), e.getMessage());
        }
        ThreadTaskUtils.getAsyncTaskManagerInstance()
            .directReportError(e, "APM_INNER_ERROR_async_task_handler_thread");
      }
    }
  }

  private void flushPendingTasks() {
    if (realHandler == null) {
      return;
    }
    synchronized (pendingTasks) {
      for (PendingTask pendingTask : pendingTasks) {
        realHandler.postDelayed(pendingTask.task, pendingTask.delayMillis);
      }
    }
  }

  private boolean isOnLooperThread() {
    return looper == Looper.myLooper();
  }

  @Override
  public void post(MonitorTask task) {
    if (task == null) {
      return;
    }
    if (realHandler == null) {
      logError("post failed!, mRealHandler is null " + ThreadTaskUtils.getTaskInfo(task));
      enqueuePendingTask(task, 0);
      return;
    }
    // On the handler thread the task runs synchronously, ahead of anything already queued.
    if (isOnLooperThread()) {
      logDebug("inTargetThread, execute now");
      runTask(task);
    } else {
      if (isDebugEnabled()) {
        logDebug("post " + ThreadTaskUtils.getTaskInfo(task));
      }
      realHandler.post(task);
    }
  }

  private boolean isDebugEnabled() {
    ThreadLogListener listener = logListener;
    return listener != null && listener.isDebug();
  }

  private void runTask(MonitorTask task) {
    if (task != null) {
      task.run();
    }
  }

  @Override
  public void removeTask(MonitorTask task) {
    if (task == null) {
      return;
    }
    if (realHandler == null) {
      logError("removeCallbacks failed!, mRealHandler is null " + ThreadTaskUtils.getTaskInfo(task));
      return;
    }
    if (isDebugEnabled()) {
      logDebug("removeTask " + ThreadTaskUtils.getTaskInfo(task));
    }
    // This removes only queued copies of this exact runnable; a fixed-delay chain posts a wrapper
    // instead, so the flag below is what stops it.
    realHandler.removeCallbacks(task);
    synchronized (canceledTasks) {
      canceledTasks.put(task.hashCode(), true);
    }
  }

  @Override
  public void release() {
    // quit() makes Looper.loop return; parked tasks are cleared so they are never replayed.
    quit();
    synchronized (pendingTasks) {
      pendingTasks.clear();
    }
  }

  @Override
  public void postDelayed(MonitorTask task, long delayMillis) {
    if (task == null) {
      return;
    }
    if (realHandler == null) {
      logError("postDelayed failed!, mRealHandler is null " + ThreadTaskUtils.getTaskInfo(task));
      enqueuePendingTask(task, delayMillis);
      return;
    }
    if (isDebugEnabled()) {
      logDebug("postDelayed " + ThreadTaskUtils.getTaskInfo(task));
    }
    realHandler.postDelayed(task, delayMillis);
  }

  private void enqueuePendingTask(MonitorTask task, long delayMillis) {
    synchronized (pendingTasks) {
      if (realHandler != null) {
        realHandler.postDelayed(task, delayMillis);
        return;
      }
      pendingTasks.add(new PendingTask(task, delayMillis));
      logDebug("enqueueWaitLooperPrepared " + pendingTasks.size());
    }
  }

  @Override
  public void setThreadLogListener(ThreadLogListener listener) {
    this.logListener = listener;
    // The empty printer is installed only if the looper already exists when the listener is set.
    if (listener != null && listener.isDebug()) {
      Looper currentLooper = this.looper;
      if (currentLooper != null) {
        currentLooper.setMessageLogging(new Printer() {
          @Override
          public void println(String x) {
          }
        });
      }
    }
  }

  @Override
  public boolean isPending(MonitorTask task) {
    // Returns false before the looper is ready, even for a task waiting in pendingTasks.
    return realHandler != null && realHandler.hasCallbacks(task);
  }

  public Handler getHandler() {
    return realHandler;
  }

  private Message obtainMessage(Runnable runnable) {
    return Message.obtain(realHandler, runnable);
  }

  private static class PendingTask {
    MonitorTask task;
    long delayMillis;

    public PendingTask(MonitorTask task, long delayMillis) {
      this.task = task;
      this.delayMillis = delayMillis;
    }
  }

  private void logDebug(String msg) {
    ThreadTaskUtils.logd(logListener, TAG, msg);
  }

  private void logError(String msg) {
    ThreadTaskUtils.loge(logListener, TAG, msg);
  }

  @Override
  public void scheduleWithFixedDelay(final MonitorTask task, final long initialDelay,
                                     final long delay) {
    if (task == null) {
      return;
    }
    // Queued copies are dropped, then the flag is reset to false so the new chain may run.
    removeTask(task);
    synchronized (canceledTasks) {
      canceledTasks.put(task.hashCode(), false);
    }
    // Example: initialDelay 500, delay 1000, a 200 ms task: it runs at about 500, is reposted at
    // 700 for 1700, then 2900, so each gap is measured from the end of a run.
    postDelayed(ThreadTaskUtils.wrapLightWeightTask(task.getTaskName(), new Runnable() {
      @Override
      public void run() {
        boolean result;
        synchronized (canceledTasks) {
          // A hashCode never written reads as false, the SparseBooleanArray default, so an unknown
          // task counts as not canceled.
          result = canceledTasks.get(task.hashCode());
        }
        if (isDebugEnabled()) {
          logDebug("scheduleWithFixedDelay run, canceled? " + result + ", " + ThreadTaskUtils.getTaskInfo(task));
        }
        if (!result) {
          task.run();
          logDebug("scheduleWithFixedDelay run");
          if (realHandler != null) {
            // Reposting the wrapper rather than task keeps the cancellation check in front of
            // every later run.
            realHandler.postDelayed(this, delay);
          }
        }
      }
    }), initialDelay);
  }
}
