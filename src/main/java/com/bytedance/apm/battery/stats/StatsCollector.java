/*
 * Holds a concurrent map of timed entries keyed by integer and processes them on timer ticks.
 * onTimer calls processEntries with the window from the previous tick to now. That pass drops
 * entries with an inconsistent end or that ended before the window, skips ones starting after it,
 * and hands the rest to the subclass's processEntry. foreground follows onFront and onBack.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.stats.info.BaseStatsInfo;
import com.bytedance.apm.core.ActivityLifeObserver;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class StatsCollector<T extends BaseStatsInfo> implements BatteryStatsListener {
    ConcurrentHashMap<Integer, T> entries = new ConcurrentHashMap<>();
    private String type;
    /**
     * Time of the previous onTimer call; starts at 0, so the first tick with entries always
     * qualifies.
     */
    long lastTimer;
    boolean foreground;

    StatsCollector(String type) {
        this.type = type;
        foreground = ActivityLifeObserver.getInstance().isForeground();
    }

    public String getType() {
        return this.type;
    }

    @Override
    public void onFront() {
        foreground = true;
    }

    @Override
    public void onBack() {
        foreground = false;
    }

    @Override
    public void onTimer() {
        long time = System.currentTimeMillis();
        // Processing needs at least 600000 ms since the previous tick, and lastTimer is updated on
        // every call whether or not processing happened.
        if (entries.size() != 0 && time - lastTimer >= 10 * 60 * 1000) {
            processEntries(lastTimer, time);
        }
        lastTimer = time;
    }

    protected void processEntries(long start, long end) {
        for (Iterator<Map.Entry<Integer, T>> iter = entries.entrySet().iterator();
             iter.hasNext(); ) {
            BaseStatsInfo entry = iter.next().getValue();
            // 有结束时间并且结束时间小于开始时间，表示时间异常
            if (0 < entry.endTime && entry.endTime < entry.startTime) {
                iter.remove();
                continue;
            }
            // Entries that ended before the window cannot overlap it, so they are removed; an
            // endTime of 0 or less means the entry is still open.
            if (0 < entry.endTime && entry.endTime < start) {
                iter.remove();
                continue;
            }
            // Entries starting after the window stay in the map for a later window.
            if (end < entry.startTime) {
                continue;
            }

            processEntry((T) entry, start, end);
        }
    }

    protected abstract void processEntry(T entry, long start, long end);
}
