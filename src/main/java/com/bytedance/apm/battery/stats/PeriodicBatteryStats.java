/*
 * Tracks how long a resource is held, using reference counting, and periodically reports usage
 * rates over tracked entries. acquire starts timing on the first holder and release posts the
 * elapsed span on the last. Foreground switches and each processing pass close the current span
 * and start a new one, so each logged piece carries one foreground state. processEntries resets
 * the counters and lets StatsCollector filter entries into processEntry, then reports active time
 * and entry count per minute since the previous tick.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.battery.internal.BatteryRecorder;
import com.bytedance.apm.battery.stats.info.BaseStatsInfo;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.thread.ThreadManager;

public abstract class PeriodicBatteryStats<T extends BaseStatsInfo> extends StatsCollector<T> implements BatteryStatsListener {
    private long lastSwitchTime;
    /**
     * Number of active holders; lastSwitchTime is set to -1 when this drops to zero.
     */
    private volatile int refCount = 0;
    private long activeTime;
    private int entryCount;

    PeriodicBatteryStats(String type) {
        super(type);
    }

    @Override
    protected void processEntries(long start, long end) {
        entryCount = 0;
        activeTime = 0;
        // Closes the span still open at processing time so the time held so far is logged, then
        // restarts the span from now.
        if (refCount > 0 && lastSwitchTime > 0) {
            long now = System.currentTimeMillis();
            long delta = now - lastSwitchTime;
            postRecord(delta, foreground);
            lastSwitchTime = now;
        }
        super.processEntries(start, end);
        long average = System.currentTimeMillis();
        // Example: 30000 ms active over a 600000 ms window gives 30000 / 600000 * 60000 = 3000 per
        // minute. Both rates are multiplied by 10 before reporting.
        double rate = (double) activeTime / (double) (average - lastTimer) * 60000.0D;
        double entryRate = (double) entryCount / (double) (average - lastTimer) * 60000.0D;
        this.reportRates(rate * 10.0D, entryRate * 10.0D);
    }

    @Override
    protected void processEntry(T entry, long start, long end) {
        ++this.entryCount;
        // Clamps the interval to the window: the start becomes the later of window start and entry
        // start. The end becomes the earlier of window end and entry end, but only once the entry
        // has ended.
        if (entry.startTime >= start) {
            start = entry.startTime;
        }

        if (entry.endTime > 0L && end >= entry.endTime) {
            end = entry.endTime;
        }

        // recordEntry gets the time from the entry's own start to the clamped end, while
        // activeTime adds only the part inside the window.
        recordEntry(entry, end - entry.startTime);
        long delta = end - start;
        if (delta > 0L) {
            this.activeTime += delta;
        }

    }

    @Override
    public void onBack() {
        // Each switch logs the span under the old foreground value, because the parent flips the
        // flag only afterwards.
        synchronized (this) {
            if (refCount > 0) {
                if (lastSwitchTime > 0L) {
                    long now = System.currentTimeMillis();
                    long delta = now - lastSwitchTime;
                    postRecord(delta, foreground);
                    lastSwitchTime = now;
                }
            }
        }
        super.onBack();
    }

    @Override
    public void onFront() {
        synchronized (this) {
            if (refCount > 0) {
                long now = System.currentTimeMillis();
                long delta = now - lastSwitchTime;
                postRecord(delta, foreground);
                lastSwitchTime = now;
            }
        }
        super.onFront();
    }

    protected abstract void recordEntry(T entry, long duration);

    /**
     * Marks the start of an active use of this stats object. Must be paired with
     * {@link #release()}.
     * <p>
     * The first active use records its start time.
     */
    synchronized void acquire() {
        refCount++;
        if (refCount == 1) {
            lastSwitchTime = System.currentTimeMillis();
        }
    }

    /**
     * Indicates that an active use of this stats object has stopped. When the last active use
     * ends, the elapsed time is recorded.
     */
    synchronized void release() {
        refCount--;
        if (refCount == 0) {
            long now = System.currentTimeMillis();
            long delta = now - lastSwitchTime;
            postRecord(delta, foreground);
            // -1 marks that no span is open, so processEntries and onBack skip flushing until the
            // next acquire.
            lastSwitchTime = -1L;
        }
    }

    private void postRecord(long duration, boolean isForeground) {

        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final long curTime = System.currentTimeMillis();
                BatteryLogEntity timeEntry = new BatteryLogEntity(isForeground, curTime, getType(), duration);
                BatteryRecorder.getInstance().record(timeEntry);
            }
        });
    }

    abstract void reportRates(double rate1, double rate2);
}
