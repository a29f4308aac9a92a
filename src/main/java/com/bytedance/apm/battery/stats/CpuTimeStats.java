/*
 * Records the app's CPU active time as deltas between samples. Stored values are converted to
 * milliseconds by dividing by the clock tick rate.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.util.ProcessInfoUtils;

public class CpuTimeStats extends BaseBatteryStats {

    private long lastCpuTime = 0;

    public CpuTimeStats() {
        super("cpu_active_time");
    }

    @Override
    protected void onStatsUpdate(boolean isFront) {
        long cpuTime = ProcessInfoUtils.getAppCpuActiveTime();
        // Only positive deltas are recorded, and only then is the baseline advanced. Because
        // lastCpuTime starts at 0, the first sample records the full cumulative value.
        long tmpTime = cpuTime - lastCpuTime;
        if (tmpTime > 0) {
            recordDuration(isFront, tmpTime);
            lastCpuTime = cpuTime;
        }
    }

    @Override
    public void onFront() {
        // Samples before the parent flips the flag, so CPU time up to the switch is attributed to
        // the state being left.
        dispatchTimer(foreground);
        super.onFront();
    }

    @Override
    public void onBack() {
        dispatchTimer(foreground);
        super.onBack();
    }

    private long getClockTick() {
        return ProcessInfoUtils.getScClkTck(100L);
    }

    @Override
    public void updateStatsRet(BatteryStatsRet retBean, BatteryLogEntity timeEntry) {
        if (timeEntry.isFront()) {
            // Example: 250 ticks at a tick rate of 100 gives 250 / 100 * 1000 = 2500 ms.
            retBean.addFrontCpuMs((long) (timeEntry.getAccumulation() / (double) getClockTick() * 1000.0));
        } else {
            retBean.addBackCpuMs((long) (timeEntry.getAccumulation() / (double) getClockTick() * 1000.0));
        }
    }

}
