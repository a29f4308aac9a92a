/*
 * Names the JSON keys for monitor settings: top-level switches, general and report settings,
 * network, performance areas (cpu, memory, smooth, battery, disk, traffic) and base reporting
 * limits. As interface fields they are implicitly public static final strings. Several constants
 * share the same text, so when two of them are used on the same JSON object they address the same
 * entry.
 */
package com.bytedance.apm.constant;

public interface SettingKeys {
    String TYPE_ENSURE_MONITOR = "core_exception_monitor";
    String MAIN_THREAD_COLLECT_ENABLED = "main_thread_collect_enabled";
    String ALL_PROCESSES_SAMPLE_ENABLED = "all_processes_sample_enabled";
    String BACKGROUND_TASK_ENABLED = "background_task_enabled";
    /**
     * The key text "enable_cpu_v2" does not echo the constant's name, so when tracing where this
     * flag is read, search by the string value as well as by the name.
     */
    String INSTANT_RATE_ENABLED = "enable_cpu_v2";
    String LOG_MAX_SIZE_MB = "log_max_size_mb";
    String LOG_RESERVE_DAYS = "log_reserve_days";
    /**
     * DiskMonitorConstants.DEFAULT_LOCAL_MONITOR_FREE_DISK_LIMIT_MB holds 150 under a matching
     * name; nothing shown links that value to this key.
     */
    String LOCAL_MONITOR_MIN_FREE_DISK_MB = "local_monitor_min_free_disk_mb";
    String LOCAL_MONITOR_SWITCH = "local_monitor_switch";
    String ENABLE_ACTIVE_UPLOAD_ALOG = "enable_active_upload_alog";
    String ENABLE_ACTIVE_UNSAMPLE_ALOG = "enable_alog_save_unsamplelog";
    /**
     * The key text "apm6_switch" shares little wording with the constant name, so look it up by
     * value.
     */
    String ENABLE_MONITOR_APM6 = "apm6_switch";
    String ENABLE_SALVAGE_LOG = "enable_salvage_log";
    String MAX_STAT_USE_SPEED = "max_stat_use_speed";
    String MAX_PROCESS_USAGE = "max_process_usage";

    // 监控APM字段
    String KEY_QUERY_MINOR_VERSION = "minor_version";
    /**
     * "exception" is also the text of PERF_CPU_EXCEPTION, so on any one object both constants
     * reach the same entry.
     */
    String SETTING_EXCEPTION = "exception";
    String SETTING_GENERAL = "general";
    String SETTING_GENERAL_API = "slardar_api_settings";
    String SETTING_GENERAL_API_REPORT = "report_setting";
    String SETTING_GENERAL_API_REPORT_HOSTS = "hosts";
    String SETTING_GENERAL_API_REPORT_ENCRYPT = "enable_encrypt";
    String SETTING_CUSTOM_EVENT = "custom_event_settings";
    String SETTING_TRACING = "tracing";
    String SETTING_TRACING_ALLOW_LIST = "allow_service_list";
    String SETTING_TRACING_ENABLE = "enable_open";
    String SETTING_TRACING_ERROR_LIST = "allow_error_list";
    String SETTING_IMAGE_ALLOW_LIST = "image_allow_list";
    String SETTING_IMAGE_SLA_SWITCH = "image_sla_switch";
    String SETTING_IMAGE_SAMPLE_INTERVAL = "image_sample_interval";
    String SETTING_IMAGE = "image";
    String SETTING_NETWORK = "network";
    String SETTING_NETWORK_IMAGE_MODULES = "network_image_modules";

    /**
     * SETTING_ENABLE_UPLOAD, SETTING_EXCEPTION_ENABLE_UPLOAD, PERF_KEY_ENABLE_UPLOAD and
     * PERF_BATTERY_ENABLE_UPLOAD all equal "enable_upload". Choosing one over another never
     * changes the key; only the object it is read from tells them apart.
     */
    String SETTING_ENABLE_UPLOAD = "enable_upload";

    String SETTING_EXCEPTION_ENABLE_UPLOAD = "enable_upload";
    /**
     * The key text is "exception_modules", which does not follow the constant's wording.
     */
    String SETTING_EXCEPTION_CUSTOM_EVENT = "exception_modules";
    String SETTING_PERFORMANCE_MODULES = "performance_modules";
    String SETTING_ENABLE_BASE_API_ALL = "enable_base_api_all";

    String SETTING_ENABLE_CANCEL_ERROR_REPORT = "enable_cancel_error_report";

    String SETTING_NET_API_ALLOW_LIST = "api_allow_list";
    String SETTING_NET_API_BLOCK_LIST = "api_block_list";
    /**
     * The key text "enable_trace_log" shares no wording with the constant name, so searches must
     * use the value.
     */
    String SETTING_NET_ENABLE_HOOK_NET_SAMPLE = "enable_trace_log";
    String SETTING_NET_ENABLE_API_ERROR_UPLOAD = "enable_api_error_upload";
    String SETTING_NET_ENABLE_API_ALL_UPLOAD = "enable_api_all_upload";

    String SETTING_GENERAL_API_REPORT_UOLOADING_INTERVAL = "uploading_interval";
    String SETTING_GENERAL_API_REPORT_BG_UOLOADING_INTERVAL = "uploading_interval_background";
    String SETTING_GENERAL_API_FETCH = "fetch_setting";
    String SETTING_GENERAL_API_FETCH_INTERVAL = "fetch_setting_interval";
    String SETTING_GENERAL_CLEANUP = "cleanup";

    String SETTING_REQUEST_ALLOW_HEADER = "request_allow_header";
    String SETTING_RESPONSE_ALLOW_HEADER = "response_allow_header";
    /**
     * These three values are camelCase, unlike the snake_case keys around them, and JSON names
     * match case exactly.
     */
    String EXT_RESPONSE_HEADER = "responseHeader";
    String EXT_REQUEST_HEADER = "requestHeader";
    String EXT_SUBSTATUS = "substatus";

    /**
     * Four of these texts recur later: "cpu" as PERF_CPU_SAMPLE_SERVICE, "memory" as
     * PERF_MEM_SAMPLE_SERVICE, "traffic" as PERF_TRAFFIC_SAMPLE_SERVICE and "disk" as
     * PERF_DISK_SAMPLE_SERVICE.
     */
    String PERF_KEY_CPU = "cpu";
    String PERF_KEY_MEMORY = "memory";
    String PERF_KEY_FD = "fd";
    String PERF_KEY_THREAD = "thread";
    String PERF_KEY_TRAFFIC = "traffic";
    String PERF_KEY_SMOOTH = "smooth";
    String PERF_KEY_BATTERY = "battery";
    String PERF_KEY_START = "start";
    String PERF_KEY_UI = "ui";
    String PERF_KEY_DISK = "disk";
    String PERF_KEY_PAGE_LOAD = "page_load";
    String PERF_KEY_START_TRACE = "start_trace";
    String PERF_KEY_PAGE_LOAD_TRACE = "page_load_trace";
    /**
     * The two threshold keys differ only by the "_mobile" suffix on the key text.
     */
    String PERF_UNIVERSAL_VALUE = "traffic_monitor_warn_threshold";
    String PERF_UNIVERSAL_VALUE_MOBILE = "traffic_monitor_warn_threshold_mobile";

    String PERF_KEY_ENABLE_COLLECT = "enable_collect";
    String PERF_KEY_COLLECT_INTERVAL = "collect_interval";
    String PERF_KEY_MONITOR_INTERVAL = "monitor_interval";
    String PERF_KEY_ENABLE_THREAD_COLLECT = "enable_thread_collect";
    String PERF_FRONT_MINUTE_LIMIT = "front_minute_limit";
    String PERF_BACK_MINUTE_LIMIT = "back_minute_limit";
    String PERF_KEY_ENABLE_UPLOAD = "enable_upload";
    String PERF_KEY_PERF_DATA_COLLECT = "enable_perf_data_collect";
    String PERF_KEY_LOCK_DATA_COLLECT = "enable_lock_data_collect";
    String PERF_KEY_LONG_SLEEP_DATA_COLLECT = "enable_long_sleep_data_collect";
    /**
     * This is one half of a service and metric pair: memory with mem_monitor here, and cpu with
     * cpu_monitor, disk with storageUsed, and traffic with traffic_monitor below.
     */
    String PERF_MEM_SAMPLE_SERVICE = "memory";
    String PERF_MEM_SAMPLE_METRIC = "mem_monitor";
    String PERF_MEMORY_REACHTOP_RATE = "reach_top_memory_rate";
    String PERF_MEMORY_REACHTOP_INTERVAL = "memory_reachtop_check_interval";
    String PERF_MEMORY_OBJECT_MONITOR = "memory_object_monitor";
    String PERF_FD_KEY_COUNT_THRESHOLD = "fd_count_threshold";
    /**
     * The key text says "threshold" even though the constant's name says INTERVAL; lookups use the
     * text.
     */
    String PERF_KEY_THREAD_COUNT_INTERVAL = "thread_count_threshold";

    String PERF_CPU_SAMPLE_SERVICE = "cpu";
    String PERF_CPU_SAMPLE_METRIC = "cpu_monitor";
    String PERF_CPU_EXCEPTION = "exception";
    String PERF_SMOOTH_STACK_SAMPLING = "enable_stack_sampling";
    String PERF_SMOOTH_ENABLE_GFX_MONITOR = "enable_gfx_monitor";
    String PERF_SMOOTH_DROP_ENABLE_UPLOAD = "drop_enable_upload";
    /**
     * The key text has no unit; the _MS suffix exists only on the constant names here and in the
     * drop block and drop frame block thresholds below.
     */
    String PERF_SMOOTH_DROP_THRESHOLD_MS = "drop_threshold";
    String PERF_FPS_DROP = "fps_drop";
    String PERF_FPS = "fps";
    String PERF_SMOOTH_SCENE_ENABLE_UPLOAD = "scene_enable_upload";
    String PERF_SMOOTH_SERIOUS_BLOCK_ENABLE_UPLOAD = "serious_block_enable_upload";
    String PERF_SMOOTH_BLOCK_ENABLE_UPLOAD = "block_enable_upload";
    String PERF_SMOOTH_SLOW_METHOD_ENABLE_UPLOAD = "slow_method_enable_upload";
    String PERF_SMOOTH_DROP_SLOW_METHOD_SWITCH = "drop_slow_method_switch";
    String PERF_SMOOTH_DROP_UPLOAD_STACK_SWITCH = "drop_upload_stack_switch";
    String PERF_SMOOTH_BLOCK_THRESHOLD = "block_threshold";
    String PERF_SMOOTH_SERIOUS_BLOCK_THRESHOLD = "serious_block_threshold";
    String PERF_SMOOTH_DROP_BLOCK_THRESHOLD_MS = "drop_block_threshold";
    String PERF_SMOOTH_BLOCK_MONITOR_MODE = "block_monitor_mode";
    String PERF_SMOOTH_BLOCK_DUMP_STACK = "block_dump_stack_enable";
    String PERF_DROP_FRAME_BLOCK_THRESHOLD_MS = "drop_frame_block_threshold";
    String PERF_DROP_FRAME_REPORT_STACK_SWITCH = "drop_frame_report_stack_switch";

    // battery
    String PERF_BATTERY_ENABLE_UPLOAD = "enable_upload";
    /**
     * "exception_enable_upload" ends in "enable_upload" but is a separate key from the shared
     * "enable_upload", because JSON names match only on their whole text.
     */
    String PERF_BATTERY_EXCEPTION = "exception_enable_upload";
    String PERF_BATTERY_ENERGY_UPLOAD_INTERVAL = "battery_energy_upload_interval";
    String PERF_BATTERY_ENERGY_SAMPLE_INTERVAL = "battery_energy_sample_interval";
    String PERF_BATTERY_ENERGY_ENABLE_UPLOAD = "energy_enable";
    String PERF_KEY_BATTERY_TEMPERATURE_ENABLE_UPLOAD = "temperature_enable_upload";
    String PERF_BATTERY_TRACE_ENABLE = "trace_enable";
    String PERF_BATTERY_RECORD_INTERVAL = "battery_record_interval";

    // disk
    String PERF_DISK_KEY_DISK_CUSTOMED_PATHS = "disk_customed_paths";
    String PERF_DISK_KEY_IGNORED_RELATIVE_PATHS = "ignored_relative_paths";
    String PERF_DISK_KEY_OUTDATED_DAYS = "outdated_days";
    String PERF_DISK_KEY_ABNORMAL_FOLDER_SIZE = "abnormal_folder_size";
    String PERF_DISK_KEY_EXCEPTION_SINK = "exception_disk";
    String PERF_DISK_KEY_DUMP_THRESHOLD = "dump_threshold";
    String PERF_DISK_KEY_DUMP_TOP_COUNT = "dump_top_count";
    /**
     * This constant uses a PERF_KEY_ prefix, unlike the PERF_DISK_KEY_ names around it, so a
     * search by one prefix misses it.
     */
    String PERF_KEY_DISK_DUMP_SWITCH = "dump_switch";
    String PERF_DISK_SAMPLE_SERVICE = "disk";
    /**
     * "storageUsed" is camelCase, unlike the other metric names, which are snake_case.
     */
    String PERF_DISK_SAMPLE_METRIC = "storageUsed";

    String PERF_TRACE_ENABLE = "enable_trace";

    String PERF_ATRACE_TAG = "atrace_tag";

    //traffic monitor
    String PERF_TRAFFIC_SAMPLE_SERVICE = "traffic";
    String PERF_TRAFFIC_SAMPLE_METRIC = "traffic_monitor";
    String PERF_MOBILE_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_mobile_traffic";
    String PERF_TRAFFIC_ABNORMAL_SWITCH = "abnormal_switch";
    String PERF_TRAFFIC_CAUSE_ANALYSIS_ENABLE = "cause_analysis";
    String PERF_TRAFFIC_EXCEPTION_HIGH_FREQ_THRESHOLD = "high_freq_threshold"; // 高频
    String PERF_TRAFFIC_EXCEPTION_LARGE_USAGE_THRESHOLD_MB = "large_usage_threshold_mb"; // 大流量
    String PERF_TRAFFIC_EXCEPTION_THRESHOLD_10_MINUTES_MB = "exception_threshold_mb"; // 前台大流量
    String PERF_TRAFFIC_EXCEPTION_THRESHOLD_10_MINUTES_BG_MB = "exception_threshold_bg_mb"; // 后台大流量
    /**
     * This and PERF_MOBILE_TRAFFIC_ABNORMAL_BG_TRAFFIC differ by "mobile" placed inside the text
     * ("abnormal_bg_mobile_traffic"), not added as a suffix.
     */
    String PERF_TRAFFIC_ABNORMAL_BG_TRAFFIC = "abnormal_bg_traffic";
    String PERF_TRAFFIC_RECORD_USAGE_THRESHOLD_KB = "record_usage_kb";
    String PERF_TRAFFIC_ALOG_RECORD_THRESHOLD_KB = "alog_record_threshold";
    String PERF_ENABLE_CLEAR_MEMORY = "enable_clear_memory";
    String PERF_ENABLE_EXCEPTION_TRAFFIC = "enable_exception_traffic";

    String PERF_APM6_COLLECT_ENABLE = "enable_collect_apm6";

    // Base Report Settings
    String BASE_KEY_ONCE_MAX_SIZE_KB = "once_max_size_kb";
    String BASE_KEY_ONCE_MAX_COUNT = "once_max_count";
    String BASE_KEY_BASE_POLLING_INTERVAL_SECONDS = "base_polling_interval_seconds";
    String BASE_KEY_LOW_MEM_THRESHOLD_KB = "low_memory_threshold_kb";
    /**
     * MonitorConstants.STOP_MORE_CHANNEL_INTERVAL_SECONDS holds 600 under a similar name; no code
     * shown ties it to this key.
     */
    String BASE_KEY_MORE_CHANNEL_STOP_INTERVAL = "more_channel_stop_interval";
    String BASE_KEY_MAX_RETRY_COUNT = "max_retry_count";
    String BASE_MEMORY_STORE_CACHE_MAX_COUNT = "memory_store_cache_max_count";
    String BASE_KEY_ALLOW_LOG_TYPE = "allow_log_type";
    String BASE_KEY_ALLOW_SERVICE_NAME = "allow_service_name";
    String BASE_KEY_ALLOW_METRIC_TYPE = "allow_metric_type";
    /**
     * MonitorConstants holds IS_LOG_SEND_SWITCH = 1 and REMOVE_LOG_SWITCH = false under matching
     * names; nothing here ties those values to these keys.
     */
    String BASE_KEY_LOG_SEND_SWITCH = "log_send_switch";
    String BASE_KEY_LOG_REMOVE_SWITCH = "log_remove_switch";
    /**
     * Unlike once_max_size_kb and base_polling_interval_seconds, this key text carries no unit,
     * while MonitorConstants.REPORT_FAIL_BASE_TIME_SECONDS holds 15 under a seconds-named
     * constant.
     */
    String BASE_KEY_REPORT_FAIL_BASE_TIME = "report_fail_base_time";
}
