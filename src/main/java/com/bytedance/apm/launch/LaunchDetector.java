/*
 * Starts launch-time detectors once per process. It hands the trace config to LaunchMonitor and
 * initialises MonitorSwitches, then may start the long-sleep detector. It configures
 * CollectorManager for atrace, binder, lock, stack sampling and looper monitoring, each gated by a
 * config option and/or a switch bit. When lock detection is on, lock stack fetching is opened now
 * and closed on the main looper 30 seconds later.
 */
package com.bytedance.apm.launch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.apm.internal.MonitorSwitches;
import com.bytedance.apm.launch.evil.LongSleepDetector;
import com.bytedance.apm.trace.TraceManager;
import com.bytedance.monitor.collector.CollectorManager;
import com.bytedance.monitor.collector.CollectorSettings;

public class LaunchDetector {
   private static volatile boolean enabled = false;
   
   public static void startDetect(Context context, TraceManager.TraceConfig config) {
      // After the first call, later calls do nothing, so a second config is ignored.
      if(!enabled) {
         enabled = true;
         LaunchMonitor.getInstance().setMonitorConfig(config);
         // This must run before any getSwitch or getAtraceFlags query below.
         MonitorSwitches.init(context);
         if(config.isDetectLongSleep() && MonitorSwitches.getSwitch(16)) {
            LongSleepDetector.startDetect();
         }

         CollectorSettings.CollectorSettingsBuilder settingsBuilder = new CollectorSettings.CollectorSettingsBuilder();
         // Switch bit 2 gates both atrace and binder, and atrace also needs nonzero flags. Looper
         // monitoring is enabled unconditionally.
         settingsBuilder.atraceTag(MonitorSwitches.getAtraceFlags()).enableAtrace(MonitorSwitches.getAtraceFlags() != 0L && MonitorSwitches.getSwitch(2)).enableBinder(config.isDetectBinder() && MonitorSwitches.getSwitch(2)).enableLock(config.isDetectLock() && MonitorSwitches.getSwitch(8)).enableStackSampling(MonitorSwitches.getSwitch(64)).enableLooperMonitor(true).runMode(MonitorSwitches.getMonitorRunMode());
         CollectorManager.getInstance().init(context, settingsBuilder.build());
         // This is the same condition as enableLock above, so stacks are fetched only when lock
         // collection is on.
         if(config.isDetectLock() && MonitorSwitches.getSwitch(8)) {
            CollectorManager.getInstance().openLockStackFetch();
            // Lock stacks are only collected for the first 30 seconds of launch
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
               @Override
               public void run() {
                  CollectorManager.getInstance().closeLockStackFetch();
               }
            }, 30000L);
         }

      }
   }
}
