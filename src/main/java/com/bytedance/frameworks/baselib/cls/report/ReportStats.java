package com.bytedance.frameworks.baselib.cls.report;

/**
 * Timings and counts of one report request, logged by BaseReporter.logReportStats.
 */
class ReportStats {
    BaseReporter.LogSource logSource;
    BaseReporter.ReportReason reportReason;
    long startTime;
    long buildTime;
    long queueTime;
    long requestStartTime;
    long requestEndTime;
    long processTime;
    int logCount;
    int sourceCount;
    int reportSize;
    boolean isRetry;
    String serviceName;
}
