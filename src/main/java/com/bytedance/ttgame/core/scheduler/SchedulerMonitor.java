/*
 * Reports slow main-thread tasks (0) and rejected tasks (1) as JSON logs under
 * gsdk_scheduler_error, sent to both ISdkMonitorLogService and MonitorManager.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;

import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import org.json.JSONObject;

import timber.log.Timber;

class SchedulerMonitor {
    static final int TYPE_LONG_MAIN = 0;
    static final int TYPE_TASK_REJECT = 1;

    private final static String LOG_TYPE_SCHEDULER_ERROR = "gsdk_scheduler_error";

    public SchedulerMonitor() {

    }

    void commit(int type, String message, int pool) {
        /**
         * 对于调度框架的统计，不具有阻塞的特点
         */
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();

                try {
                    // Both sinks share one try, so if the first throws the second is skipped and
                    // the failure is only logged. A rejection from the default pool gives, for
                    // example, type 1, module scheduler, the queue's text as message and pool 0.
                    jsonObject.put("type", type);
                    jsonObject.put("module", "scheduler");
                    jsonObject.put("message", message);
                    jsonObject.put("pool", pool);
                    ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, jsonObject);
                    MonitorManager.INSTANCE.monitorCommonLog(LOG_TYPE_SCHEDULER_ERROR, jsonObject);
                } catch (Throwable throwable) {
                    Timber.tag(SchedulerConstants.TAG).e("commit error, %s", throwable.getMessage());
                }
            }
        });
    }
}
