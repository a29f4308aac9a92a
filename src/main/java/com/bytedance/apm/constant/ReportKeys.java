/*
 * Names the header and payload keys used in reports; "data" here is also
 * MonitorConfigKeys.CONFIG_DATA.
 */
package com.bytedance.apm.constant;

public interface ReportKeys {
    String KEY_HEADER_FETCH = "debug_fetch";
    String KEY_HEADER_UPDATE_VERSION_CODE = "current_update_version_code";
    String KEY_REPORT_DATA = "data";
    String KEY_REPORT_HEADER = "header";
    String KEY_LOG_ID = "log_id";
}
