/*
 * Holds the string keys used in launch performance reporting. Three keys name the perf, list and
 * device-info sections. Others name lock, GC, binder, CPU scheduling, page-fault, context-switch
 * and thread figures, and the last two give the service and start-span names used for launch
 * tracing.
 */
package com.bytedance.apm.launch;

public interface LaunchConstants {
    String LAUNCH_DATA_PERF_DATA = "perf_data";
    String LAUNCH_DATA_LIST_DATA = "list_data";
    String LAUNCH_DATA_DEVICE_DATA = "device_info_data";

    /**
     * Every metric key from here down carries the launch_perf_ prefix, except the Java thread name
     * list.
     */
    String LAUNCH_DATA_LOCK_TIME = "launch_perf_lock_time";
    String LAUNCH_DATA_BLOCK_GC_TIME = "launch_perf_block_gc_time";
    String LAUNCH_DATA_BLOCK_GC_COUNT = "launch_perf_block_gc_count";
    String LAUNCH_DATA_GC_TIME = "launch_perf_gc_time";
    String LAUNCH_DATA_GC_COUNT = "launch_perf_gc_count";
    String LAUNCH_DATA_BINDER_TIME = "launch_perf_binder_time";
    String LAUNCH_DATA_CPU_TIME = "launch_perf_cpu_time";
    String LAUNCH_DATA_RUNNABLE_TIME = "launch_perf_runnable_time";
    String LAUNCH_DATA_SLEEP_TIME = "launch_perf_sleep_time";
    String LAUNCH_DATA_MINOR_FAULT = "launch_perf_minfor_fault";
    String LAUNCH_DATA_MAJOR_FAULT = "launch_perf_major_fault";
    String LAUNCH_DATA_IOWAIT_TIME = "launch_perf_iowait_time";
    String LAUNCH_DATA_VOLUNTARY_SWITCHES = "launch_perf_voluntary_switches";
    String LAUNCH_DATA_INVOLUNTARY_SWITCHES = "launch_perf_involuntary_switches";
    String LAUNCH_DATA_JAVA_THREAD_NAME_LIST = "current_thread_list";
    String LAUNCH_DATA_ALL_THREAD_COUNT = "launch_perf_all_thread_count";

    String LAUNCH_TASK_TRACING_SERVICE_NAME = "app_launch_trace";
    String LAUNCH_TASK_TRACING_START_SPAN_NAME = "app_trace_start";
}
