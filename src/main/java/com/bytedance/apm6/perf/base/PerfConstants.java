/*
 * Shared constants for performance data: a byte-per-megabyte divisor and the string keys under
 * which memory and heap metrics are stored.
 */
package com.bytedance.apm6.perf.base;

/**
 * Holds only static constants, read directly without an instance; 1024 * 1024 gives 1048576 bytes
 * per megabyte.
 */
public class PerfConstants {
    /** 一个MB的字节大小 */
    public static final long BYTES_PER_MEGABYTE = 1024 * 1024;

    /** 物理内存 */
    public static final String PERF_KEY_PHYSICAL_MEM = "apm_physical_mem";

    /** 最大使用堆容量 */
    public static final String PERF_KEY_JAVA_HEAP_MAX = "apm_java_heap_max";

    /** 已使用堆容量 */
    public static final String PERF_KEY_JAVA_HEAP_USED = "apm_java_heap_used";

    /** 使用的内存分配实现 <b>Key</b> */
    public static final String PERF_KEY_MALLOC_IMPL = "apm_malloc_impl";
    /** Native堆内存大小 */
    public static final String PERF_KEY_HAS_NATIVE_HEAP_SIZE = "apm_native_heap_size";
    /** Java堆是否泄露 */
    public static final String PERF_KEY_HAS_JAVA_HEAP_LEAK = "apm_java_heap_leak";
}
