/*
 * Declares what a monitor task runner offers: immediate, delayed and fixed-delay posting, removal,
 * pending checks, release and a log listener hook.
 */
package com.bytedance.monitor.util.thread.inner;

import com.bytedance.monitor.util.thread.MonitorTask;
import com.bytedance.monitor.util.thread.ThreadLogListener;

public interface TaskExecutor {

  void post(MonitorTask task);

  void removeTask(MonitorTask task);

  void release();

  void postDelayed(MonitorTask task, long delayMillis);

  void setThreadLogListener(ThreadLogListener listener);

  boolean isPending(MonitorTask runnable);

  void scheduleWithFixedDelay(MonitorTask task, long initialDelay, long delay);
}
