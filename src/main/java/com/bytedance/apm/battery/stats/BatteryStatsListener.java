/*
 * Callbacks for foreground/background switches and timer ticks, plus a hook that folds one stored
 * log entry into a result.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryStatsRet;
import com.bytedance.apm.entity.BatteryLogEntity;

public interface BatteryStatsListener {
    void onFront();

    void onBack();

    void onTimer();

    void updateStatsRet(BatteryStatsRet statsRet, BatteryLogEntity timeEntry);
}
