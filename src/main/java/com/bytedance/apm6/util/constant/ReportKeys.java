/*
 * Names the JSON keys used in report payloads: top-level fields such as aid, header, data and log
 * type, then device and app fields, plus the log type value for trace logs.
 */
package com.bytedance.apm6.util.constant;

public interface ReportKeys {
    String KEY_AID = "aid";
    String KEY_HEADER = "header";
    String KEY_DATA = "data";
    String KEY_LOG_TYPE = "log_type";
    String KEY_LOG_LEVEL = "_log_level";
    String KEY_PROCESS_NAME = "process_name";

    String KEY_DEVICE_ID = "device_id";
    String KEY_CHANNEL = "channel";
    String KEY_DEVICE_MODEL = "device_model";
    String KEY_DEVICE_BRAND = "device_brand";
    String KEY_PLATFORM = "device_platform";
    String KEY_VERSION_CODE = "version_code";
    String KEY_UPDATE_VERSION_CODE = "update_version_code";
    String KEY_OS = "os";
    String KEY_OS_API = "os_api";
    String KEY_USER_ID = "uid";

    String TRACE_LOG_TYPE = "tracing";
}
