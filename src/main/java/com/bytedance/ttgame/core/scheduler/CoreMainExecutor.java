/*
 * Runs tasks on the Android main thread, either posted right away (type 3) or held until the main
 * message queue goes idle (type 4). Either way the task is wrapped in MainRunnable, which times it
 * and reports any run over 50 ms to SchedulerService.monitor. For idle tasks the main MessageQueue
 * comes from Looper.getQueue() on API 23 and later. On older releases it comes from
 * Looper.myQueue() when the caller is already on the main thread. Otherwise the main Looper's
 * mQueue field is read by reflection and cached in mainQueue.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

import timber.log.Timber;

class CoreMainExecutor implements Executor {
    private final Handler mainHandler;
    private final int type;
    /**
     * Filled only by the reflection path below API 23; being volatile, a queue found by one thread
     * is seen by every later caller without taking the lock.
     */
    private volatile MessageQueue mainQueue = null;
    /**
     * Compared with a strict greater-than in milliseconds of uptime, so a 50 ms run is not
     * reported and a 51 ms run is.
     */
    private static final long LONG_MAIN_TASK_TIME = 50;

    public CoreMainExecutor(int type) {
        this.type = type;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void execute(Runnable command) {
        if (type == 3) {
            // Posting puts the task behind messages already waiting in the main queue.
            mainHandler.post(new MainRunnable(command, type));
        } else if (type == 4) {
            // Looper.getQueue() only exists from API 23 (M); below that, myQueue() is the main
            // queue only when called on the main thread, so other threads need the reflected
            // queue.
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                mainHandler.getLooper().getQueue().addIdleHandler(new CoreIdleHandler(command, type));
            }else {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Looper.myQueue().addIdleHandler(new CoreIdleHandler(command, type));
                }else {
                    // Double-checked locking on the class: the second check stops a thread that
                    // waited on the lock from repeating the reflection another thread has just
                    // completed.
                    if(mainQueue == null){
                        synchronized (CoreMainExecutor.class){
                            if(mainQueue == null){
                                mainQueue = getMainMessageQueueUnderLowAndroidBuild();
                            }
                        }
                    }

                    if(mainQueue!=null){
                        mainQueue.addIdleHandler(new CoreIdleHandler(command, type));
                    }
                }
            }
        }
    }

    /**
     * Reads the private mQueue field of the main looper; any failure is logged and null is
     * returned.
     */
    private MessageQueue getMainMessageQueueUnderLowAndroidBuild(){
        try{
            Class<?> clazz = Class.forName("android.os.Looper");
            Field field = clazz.getDeclaredField("mQueue");
            field.setAccessible(true);

            Looper mainLooper = mainHandler.getLooper();
            return (MessageQueue) field.get(mainLooper);
        }catch (Throwable throwable){
            Timber.tag(SchedulerConstants.TAG).e("reflect get main queue failed, ", throwable.getMessage());
        }
        return null;
    }

    static Executor create(int type) {
        if (type == 3 || type == 4) {
            return new CoreMainExecutor(type);
        }
        throw new UnsupportedOperationException("can not create MainExecutor for type " + type);
    }

    /**
     * 用于监测task执行耗时超过阈值（50ms）的操作
     */
    static class MainRunnable implements Runnable {
        private final Runnable target;
        private final int type;

        public MainRunnable(Runnable target, int type) {
            this.target = target;
            this.type = type;
        }

        @Override
        public void run() {
            // Only target.run() is timed; if it throws, the exception leaves before the check and
            // nothing is reported.
            long start = SystemClock.uptimeMillis();
            if(target != null) {
                target.run();
                long end = SystemClock.uptimeMillis();
                long time = end - start;
                if (time > LONG_MAIN_TASK_TIME) {
                    SchedulerService.monitor.commit(SchedulerMonitor.TYPE_LONG_MAIN, target.toString(), type);
                }
            }
        }
    }

    static class CoreIdleHandler implements MessageQueue.IdleHandler {
        private final MainRunnable target;

        public CoreIdleHandler(Runnable target, int type) {
            this.target = new MainRunnable(target, type);
        }

        @Override
        public boolean queueIdle() {
            target.run();
            // Returning false removes the handler after its first call, so each idle task runs
            // once, at the first idle moment after it was added.
            return false;
        }
    }
}
