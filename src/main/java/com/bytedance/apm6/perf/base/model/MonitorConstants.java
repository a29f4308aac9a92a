/*
 * String constants naming the monitor types (tracing, block, CPU trace and others) and four log
 * types. As interface fields they are implicitly public static final.
 */
package com.bytedance.apm6.perf.base.model;

public interface MonitorConstants {
    String MONITOR_TYPE_TRACING="tracing";
    String MONITOR_TYPE_BLOCK="block_monitor";
    String MONITOR_TYPE_CPU_EXCEPTION_TRACE="cpu_exception_trace";
    String MONITOR_TYPE_CPU_TRACE="cpu_trace";
    String MONITOR_TYPE_BATCH_TRACING="batch_tracing";
    String MONITOR_TYPE_DROP_FRAME_STACK="drop_frame_stack";
    String MONITOR_TYPE_SERIOUS_BLOCK="serious_block_monitor";
    /**
     * The value does not match the constant's name: the old block type is keyed as caton_monitor.
     */
    String MONITOR_TYPE_OLD_BLOCK="caton_monitor";
    String MEMORY_OBJECT_MONITOR="memory_object_monitor";

    /**
     * Log type keys, a separate group from the monitor type keys above.
     */
    String MONITOR_LOG_TYPE_UI_ACTION = "ui_action";
    String MONITOR_LOG_TYPE_SERVICE_MONITOR = "service_monitor";
    String MONITOR_LOG_TYPE_COMMON_LOG = "common_log";
    String MONITOR_LOG_TYPE_PERFORMANCE = "performance_monitor";
}
