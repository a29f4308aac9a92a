/*
 * Holds the string keys and numeric defaults that the traffic monitor shares: preference file and
 * entry names, report field names, exception labels and thresholds. These are compile-time
 * constants, so changing a value changes the text written and read under that key everywhere, and
 * data already stored under the old text will no longer match.
 */
package com.bytedance.apm.perf.traffic;

public class TrafficMonitorConstants {

    // SharePreference的文件名；流量相关统计信息的存储文件。
    public static final String SP_TRAFFIC = "traffic_monitor_info";
    // 保存init
    public static final String SP_TRAFFIC_INIT = "init";
    /**
     * Timestamp companions of the init and usage entries, stored in the same preference file.
     */
    public static final String SP_TRAFFIC_INIT_TIME = "init_ts";
    public static final String SP_TRAFFIC_ACCU = "usage";
    public static final String SP_TRAFFIC_ACCU_TIME = "usage_ts";

    /**
     * These four entries use the same text as the matching TYPE_ constants, so a stored entry name
     * and a category name are interchangeable; editing only one of the two sets breaks that match.
     */
    public static final String SP_MOBILE_FRONT = "mobile_front";
    public static final String SP_MOBILE_BACK = "mobile_back";
    public static final String SP_WIFI_FRONT = "wifi_front";
    public static final String SP_WIFI_BACK = "wifi_back";

    public static final String TYPE_MOBILE_FRONT = "mobile_front";
    public static final String TYPE_MOBILE_BACK = "mobile_back";
    public static final String TYPE_WIFI_FRONT = "wifi_front";
    public static final String TYPE_WIFI_BACK = "wifi_back";
    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";

    public static final String KEY_TRAFFIC_CATEGORY = "traffic_category";
    public static final String KEY_PIC_LARGE_USAGE = "pic_large_usage";
    public static final String KEY_BIZ_STATS = "biz_usage";

    /**
     * This key has the same text as VALUE_TRAFFIC_STATUS_FRONT, so the key and its foreground
     * value read the same.
     */
    public static final String KEY_TRAFFIC_STATUS_FRONT = "front";
    public static final String KEY_TRAFFIC_STATUS_NET_WIFI = "wifi";
    public static final String KEY_TRAFFIC_STATUS_NET_MOBILE = "mobile";
    public static final String KEY_TRAFFIC_STATUS_NET = "net";

    public static final String KEY_TRAFFIC_TOTAL = "total_usage";
    public static final String KEY_TRAFFIC_PERIOD = "usage_10_minutes";
    public static final String KEY_TRAFFIC_TOTAL_DURATION = "total_usage_duration";
    public static final String KEY_TRAFFIC_SOURCE_OKHTTP = "okhttp";
    public static final String KEY_TRAFFIC_SOURCE_HTTPURL = "httpurlconnection";
    public static final String KEY_TRAFFIC_SOURCE_TTNET = "melveren";

    public static final String EXCEPTION_BG_TOTAL_USAGE = "bg_usage_abnormal";
    public static final String EXCEPTION_NEVER_FRONT_TOTAL_USAGE = "never_front_usage_abnormal";
    public static final String VALUE_TRAFFIC_STATUS_FRONT = "front";
    /**
     * Background is split into two values: background after having been in front, and background
     * without ever having been in front.
     */
    public static final String VALUE_TRAFFIC_STATUS_BG = "bg_ever_front";
    public static final String VALUE_TRAFFIC_STATUS_BG_NEVER_FRONT = "bg_never_front";

    // for detail usage
    public static final String KEY_TRAFFIC_BIZ_RECORD_JSON = "biz_json";
    public static final String KEY_BIZ = "biz";
    /**
     * Same text as SP_TRAFFIC_ACCU.
     */
    public static final String KEY_USAGE = "usage";
    public static final String KEY_PATH = "path";
    public static final String KEY_FREQ = "freq";

    // for http frequent
    public static final String KEY_HIGH_FREQ = "high_freq";
    public static final String EXCEPTION_HIGH_FREQ = "high_feq_request";
    /**
     * Default limit for the high-frequency check, kept as an int count.
     */
    public static final int DEFAULT_HIGH_FREQ = 200;
    public static final String KEY_EXCEPTION_TYPE = "exception_type";

    // for large usage
    public static final String KEY_LARGE_USAGE = "large_usage";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_EXCEPTION = "exception";
    public static final String EXCEPTION_LARGE_REQUEST = "large_request";
    public static final String KEY_DETAIL = "detail";
    /**
     * Kept as a double in megabytes, unlike the int ten-minute limit further down.
     */
    public static final double DEFAULT_LARGE_THRESHOLD_MB = 10; // 10mb

    // for alog
    public static final double DEFAULT_ALOG_RECORD_THRESHOLD_KB = 100.0; // 100k

    // for total usage high
    public static final int DEFAULT_10_MINUTES_THRESHOLD_MB = 500; // 500mb
    public static final String EXCEPTION_TOTAL_USAGE = "total_usage_abnormal";

    // request ttnet string.
    public static final String TTNET_REQUEST_LOG = "request_log";
    /**
     * Field names for the sent and received byte counts and the response in TTNET request log
     * data.
     */
    public static final String TTNET_SENT_BYTES = "sent_bytes";
    public static final String TTNET_RECEIVED_BYTES = "received_bytes";
    public static final String TTNET_RESPONSE = "response";
}
