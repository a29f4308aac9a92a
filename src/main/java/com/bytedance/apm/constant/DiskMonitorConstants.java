package com.bytedance.apm.constant;

public interface DiskMonitorConstants {
    //default local monitor minimum free disk mb
    long DEFAULT_LOCAL_MONITOR_FREE_DISK_LIMIT_MB = 150;

    /**
     * 20 * 60 * 1000 = 1,200,000 ms, so free disk space is rechecked every 20 minutes.
     */
    long CHECK_FREE_DISK_INTERVAL_MS = 20 * 60 * 1000;
}
