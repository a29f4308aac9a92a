/*
 * Gates report ticks: it refuses while the data type is disabled in settings or any upload is in
 * flight, and after a failure it waits a growing delay plus the base interval. BaseReporter calls
 * onReportStart when it queues a request and onReportResult when the post returns. Together these
 * calls keep the in-flight count and the failure state, which are held in atomics.
 */
package com.bytedance.frameworks.baselib.cls.report;

import com.bytedance.frameworks.baselib.cls.data.ClsSettingsFilter;
import com.bytedance.frameworks.baselib.cls.data.LogType;
import com.bytedance.frameworks.baselib.cls.httpservice.HttpResponse;
import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class RetryPolicy {

    private static final String TAG = RetryPolicy.class.getSimpleName();
    private static final int MAX_FAILURES = 5;
    /**
     * Extra delay in seconds after the nth consecutive failure, indexed by failCount; COMMON uses
     * RETRY_INTERVALS and every other type uses FLUSH_INTERVALS.
     */
    private static final int[] FLUSH_INTERVALS = {0, 0, 5, 15, 45, 135};
    private static final int[] RETRY_INTERVALS = {0, 0, 10, 60, 2 * 60, 4 * 60};

    private final AtomicInteger failCount = new AtomicInteger(0);
    private final AtomicInteger delaySeconds = new AtomicInteger(0);
    private final AtomicLong lastFailTime = new AtomicLong(0);
    private final AtomicBoolean failed = new AtomicBoolean(false);
    private final AtomicInteger reportingCount = new AtomicInteger(0);
    private final int[] intervals;
    private int intervalMs;

    RetryPolicy(LogType type, int baseIntervalMs) {
        if (type == LogType.COMMON) {
            intervals = RETRY_INTERVALS;
        } else {
            intervals = FLUSH_INTERVALS;
        }
        intervalMs = baseIntervalMs;
    }

    /**
     * Any positive status code clears the backoff, so only a null response or a non-positive code
     * counts as a failure here. Past five failures the delay stays at the index-5 value, which
     * also keeps the array index in range.
     */
    void onReportResult(HttpResponse response) {

        if (reportingCount.get() > 0) {
            reportingCount.decrementAndGet();
            Logger.d(TAG, "report completed, current reporting cnt " + reportingCount.get());
        }

        if (response != null && response.getStatusCode() > 0) {
            Logger.d(TAG, "report success, reset");
            failCount.set(0);
            delaySeconds.set(0);
            lastFailTime.set(0);
            failed.set(false);
        } else {
            failCount.incrementAndGet();
            if (failCount.get() <= MAX_FAILURES) {
                delaySeconds.set(intervals[failCount.get()]);
            }
            lastFailTime.set(System.currentTimeMillis());
            failed.set(true);
            Logger.d(TAG, "report fail, cnt : " + failCount +
                    ", delta time " + delaySeconds);
        }

    }

    /**
     * Example for COMMON with a 60-second interval: after the third consecutive failure the delay
     * is 60 seconds, so reporting resumes 120 seconds after that failure.
     */
    boolean canReport(LogType type) {
        boolean enable = ClsSettingsFilter.getInstance().isDataTypeEnabled(type);

        if (!enable) {
            Logger.d(TAG, "settings config disable config");
            return false;
        }

        if (reportingCount.get() > 0) {
            Logger.d(TAG, "report disable, current reporting cnt " + reportingCount.get());
            return false;
        }

        if (!failed.get()) {
            return true;
        }

        long current = System.currentTimeMillis();

        return current > lastFailTime.get() + delaySeconds.get() * 1000L + intervalMs;
    }

    void setIntervalMs(int intervalMs) {
        if (intervalMs > 0) {
            this.intervalMs = intervalMs;
        }
    }

    void onReportStart() {
        reportingCount.incrementAndGet();
    }

}
