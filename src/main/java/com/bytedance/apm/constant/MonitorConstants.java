/*
 * Holds request paths, upload retry delays, response field names and messages, log switches and
 * stop intervals as static constants. MIN_POLLING_INTERVAL_LIMIT_MS is the only field without
 * final, so it alone can be reassigned at runtime, and readers get its current value instead of a
 * compile-time inlined one.
 */
package com.bytedance.apm.constant;

public class MonitorConstants {
    /**
     * Every path starts with a slash, and only COLLECT_PATH also ends with one, which matters when
     * more text is appended to a path.
     */
    public static final String SETTING_PATH = "/monitor/appmonitor/v4/settings";
    public static final String COLLECT_PATH = "/monitor/collect/batch/";
    public static final String MAPPING_FILE_COLLECT_PATH = "/monitor/collect/c/code_coverage";
    public static final String TRACING_PATH = "/monitor/collect/c/trace_collect";
    public static final String FETCH_CLOUD_MESSAGE_PATH = "/monitor/collect/c/cloudcontrol/get";
    public static final String FILE_COLLECT_PATH = "/monitor/collect/c/logcollect";
    public static final String EXCEPTION_PATH = "/monitor/collect/c/exception";
    public static final String HTTPS = "https://";

    //上报的策略
    public static final long SHORT_BASE_DELAY = 15;
    /**
     * The values are 30,000, 60,000, 120,000 and 240,000, each double the one before. The fifth
     * breaks the doubling at 300,000 instead of 480,000.
     */
    public static final long SHORT_DELAY_FIRST = 30 * 1000;
    public static final long SHORT_DELAY_SECOND = 60 * 1000;
    public static final long SHORT_DELAY_THIRD = 120 * 1000;
    public static final long SHORT_DELAY_FOURTH = 240 * 1000;
    public static final long SHORT_DELAY_FIFTH = 300 * 1000;
    public static final int REPORT_FAIL_BASE_TIME_SECONDS = 15;
    public static final int REPORT_FAIL_REPEAT_COUNT = 4;
    public static final int REPORT_INTERVAL_SECONDS = 2 * 60;
    public static final int REPORT_COUNT = 100;
    // 二级返回的结果
    public static final String RESPONSE_REDIRECT = "redirect";
    public static final String RESPONSE_DELAY = "delay";
    public static final String RESPONSE_MESSAGE = "message";
    public static final String RESPONSE_MESSAGE_DROP_DATA = "drop data";
    public static final String RESPONSE_MESSAGE_DROP_ALL_DATA = "drop all data";
    public static final String RESPONSE_MESSAGE_SUCCESS = "success";
    //日志开关
    public static final boolean REMOVE_LOG_SWITCH = false;
    public static final int IS_LOG_SEND_SWITCH = 1;
    //上次终止采样判断时间，默认半个小时
    public static final long LAST_STOP_INTERVAL = 30 * 60 * 1000;
    /**
     * These work out to 300,000 (5 × 60 × 1000) and 900,000 (15 × 60 × 1000), against
     * LAST_STOP_INTERVAL's 1,800,000. The seconds-named interval below is just 600, with no factor
     * of 1000.
     */
    public static final long SECOND_STOP_INTERVAL = 5 * 60 * 1000;
    public static final long THIRD_STOP_INTERVAL = 15 * 60 * 1000;
    public static final long STOP_MORE_CHANNEL_INTERVAL_SECONDS = 60 * 10;

    /**
     * min polling interval limit, unit:ms
     */
    public static long MIN_POLLING_INTERVAL_LIMIT_MS = 5000;
    // 单次上传最大条数
    public static final int MAX_COUNT_UPLOAD_SINGLE_TIME = 100;
}
