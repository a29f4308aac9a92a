/*
 * Records network traffic bytes from TrafficMonitor as deltas between timer samples, split into
 * foreground and background counters, and only in the main process. The first sample sets the
 * baselines and records nothing. Later samples record both deltas, and updateStatsRet adds stored
 * values to the matching front or back byte total.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.perf.traffic.TrafficMonitor;

public class TrafficStats extends BaseBatteryStats {
    private TrafficMonitor trafficMonitor;
    private volatile boolean initialized;
    /**
     * -1 means no sample has been taken yet.
     */
    private long lastFrontBytes = -1;
    private long lastBackBytes = -1;

    public TrafficStats() {
        super("traffic");
        trafficMonitor = TrafficMonitor.getInstance();
    }

    @Override
    protected void onStatsUpdate(boolean isFront) {
        if (!isMainProcess()) {
            return;
        }
        // Exceptions from sampling are swallowed, so a failing read does not escape the posted
        // task.
        try {
            sampleTraffic();
        } catch (Exception e) {
        }
    }

    private void sampleTraffic() {
        if (!initialized) {
            initialized = true;
        }
        long curFront = trafficMonitor.getFrontBytes();
        long curBack = trafficMonitor.getBackBytes();
        if (lastBackBytes > -1 && lastFrontBytes > -1) {
            // Each delta uses its own fixed flag rather than isFront, since the monitor already
            // splits bytes by state. Example: front bytes 5000 then 8000 records 3000 as
            // foreground.
            recordDuration(true, curFront - lastFrontBytes);
            recordDuration(false, curBack - lastBackBytes);
        }
        lastFrontBytes = curFront;
        lastBackBytes = curBack;
    }

    @Override
    public void updateStatsRet(BatteryStatsRet retBean, BatteryLogEntity timeEntry) {
        if (timeEntry.isFront()) {
            retBean.addFrontTrafficBytes(timeEntry.getAccumulation());
        } else {
            retBean.addBackTrafficBytes(timeEntry.getAccumulation());
        }
    }

}
