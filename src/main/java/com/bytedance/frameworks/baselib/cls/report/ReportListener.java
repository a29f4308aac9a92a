package com.bytedance.frameworks.baselib.cls.report;

/**
 * What a reporter asks of its log channel: hand over pending logs before a timed report, and clean
 * expired files after a file moved to retry.
 */
public interface ReportListener {
    void reportPendingLogs();

    void cleanExpired();
}
