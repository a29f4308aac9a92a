package com.bytedance.frameworks.baselib.log;

/**
 * String constants shared by logging code; values are used exactly as written.
 */
public class LogConstants {
    /**
     * Log tag of debug message
     */
    public static final String TAG_ALOG = "apm_debug";
    public static final String X_TT_LOGID = "x-tt-logid";
}
