/*
 * Starts launch-time detection, with only the first call doing any work. It stores the trace
 * config and initializes ApmSettings, then gates each detector on both a trace-config choice and a
 * numbered settings switch. Long-sleep and lock detection are started directly. Atrace, lock,
 * binder, stack sampling and looper monitoring go to CollectorManager as one built config.
 */
package com.bytedance.apm.launch;

import android.content.Context;

import com.bytedance.apm.block.trace.BlockTraceManager;
import com.bytedance.apm.internal.ApmSettings;
import com.bytedance.apm.launch.evil.LongSleepDetector;
import com.bytedance.apm.trace.TraceHolder;
import com.bytedance.monitor.collector.CollectorConfig;
import com.bytedance.monitor.collector.CollectorManager;
import com.bytedance.monitor.collector.LockMonitorManager;

public class DetectLauncher {
    private static volatile boolean started = false;

    @Deprecated
    public static void startDetect(Context context, TraceHolder.TraceConfig traceConfig) {
        if (started) {
            return;
        }
        // Set before any setup work, so later calls return at once even if the setup below throws.
        started = true;
        DetectManager.getInstance().setMonitorConfig(traceConfig);
        // Runs before every getSwitch and getAtraceFlags read below.
        ApmSettings.init(context);
        if (traceConfig.isDetectLongSleep() && ApmSettings.getSwitch(16)) {
            LongSleepDetector.startDetect();
        }

        CollectorConfig.CollectorConfigBuilder builder = new CollectorConfig.CollectorConfigBuilder();
        builder.atraceTag(ApmSettings.getAtraceFlags())
                .enableAtrace(ApmSettings.getAtraceFlags() != 0 && ApmSettings.getSwitch(2))
                .enableLock(traceConfig.isDetectLock() && ApmSettings.getSwitch(8))
                .enableBinder(traceConfig.isDetectBinder() && ApmSettings.getSwitch(2))
                .enableStackSampling(ApmSettings.getSwitch(64))
                .enableLooperMonitor(!BlockTraceManager.getMonitor().isMonitoring())
                .runMode(ApmSettings.getMonitorRunMode());
        CollectorManager.getInstance().init(context, builder.build());
        // Runs after the collector is initialized and needs the lock choice, nonzero atrace flags
        // and both switches 8 and 2; with atrace flags of 0 it never starts.
        if (traceConfig.isDetectLock() && ApmSettings.getAtraceFlags() != 0
                && ApmSettings.getSwitch(8) && ApmSettings.getSwitch(2)) {
            LockMonitorManager.startLockDetect();
        }
    }
}
