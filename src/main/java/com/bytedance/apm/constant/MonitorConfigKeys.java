/*
 * Collects the string keys, bit-flag switches and interval values used for monitor configuration.
 * Because they are declared in an interface, each field is implicitly public static final.
 */
package com.bytedance.apm.constant;

public interface MonitorConfigKeys {
    String MONITOR_CONFIG = "monitor_config";
    String MONITOR_CONFIG_REFRESH_TIME = "monitor_configure_refresh_time";

    String MONITOR_CONFIG_CALCULATE_TIME = "monitor_last_calculate_timestamp";

    String MONITOR_NET_CONFIG = "monitor_net_config";
    String MONITOR_SWITCH_CONFIG = "monitor_switch_config";
    String MONITOR_SWITCH_GPU_LOAD = "monitor_gpu_load";
    String MONITOR_SWITCH_GPU_WINDOW = "monitor_gpu_window";
    String MONITOR_SWITCH_CONFIG_ATRACE_FLAG = "monitor_switch_config_atrace_flag";
    // 第一次启动标志
    String MONITOR_SWITCH_CONFIG_FIRST_FLAG = "monitor_switch_config_first_flag";
    String MONITOR_NET_CONFIG_NAME = "monitor_net_config_name";
    String MONITOR_NET_CONFIG_ID = "monitor_net_config_id";
    /**
     * The value "setting_version" lacks the "monitor_net_config" prefix that its neighbours share,
     * so a search for that prefix will not find this entry.
     */
    String MONITOR_NET_CONFIG_VERSION = "setting_version";


    // 拉取配置间隔，默认20min
    long FETCH_SETTING_INTERVAL_SECONDS = 20 * 60;
    // 兼容新配置接口 3 表示新版
    int MONITOR_NET_CONFIG_VERSION_V3 = 3;

    /**
     * minimum fetch setting interval
     */
    long MIN_FETCH_SETTING_INTERVAL_SECONDS = 10 * 60;

    // 运行模式开关位
    int MONITOR_RUN_MODE_MASK = 0xE0000000;
    /**
     * Each switch is a distinct single bit (1, 2, 4, 8, 16, 32, 64), so several can be OR-ed into
     * one int and tested with AND. All of them sit in the low seven bits, clear of the top three
     * bits covered by MONITOR_RUN_MODE_MASK (0xE0000000).
     */
    int BLOCK_DETACH_SWITCH = 1;
    int TRACE_REPORT_SWITCH = 1 << 1;
    int LAUNCH_PERF_DATA_SWITCH = 1 << 2;
    int LAUNCH_LOCK_DATA_SWITCH = 1 << 3;
    int LAUNCH_LONG_SLEEP_DATA_SWITCH = 1 << 4;
    int NEED_SALVAGE_LOG_SWITCH = 1 << 5;
    int STACK_SAMPLING_SWITCH = 1 << 6;

    //cpu 采样间隔
    long CPU_COLLECT_INTERVAL = 60;
    /**
     * This is five times CPU_COLLECT_INTERVAL (300 = 5 × 60).
     */
    long CPU_AGGREGATE_INTERVAL = 300;
    //mem 采样间隔
    long MEM_MONITOR_INTERVAL_SECONDS = 120;

    // JSONObject
    String CONFIG_DATA = "data";
    String CONFIG_NAME = "name";
    String CONFIG_ID = "id";
    String CONFIG_RET = "ret";
}
