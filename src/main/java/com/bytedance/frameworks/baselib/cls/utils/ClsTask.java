package com.bytedance.frameworks.baselib.cls.utils;

import java.util.concurrent.TimeUnit;

/**
 * A task for TaskScheduler: run once after the delay, or every period when the period is above 0.
 * Delay and period are in seconds unless a unit is given.
 */
public abstract class ClsTask implements Runnable {
    final long delayMillis;
    final long periodMillis;

    public ClsTask() {
        this(0, 0);
    }

    public ClsTask(long delaySeconds, long periodSeconds) {
        this(delaySeconds, periodSeconds, TimeUnit.SECONDS);
    }

    public ClsTask(long delay, long period, TimeUnit unit) {
        delayMillis = unit.toMillis(delay);
        periodMillis = unit.toMillis(period);
    }
}
