package com.bytedance.frameworks.baselib.cls.utils;

/**
 * The library's two worker threads: file and buffer work, and HTTP requests.
 */
public enum ThreadType {
    IO,
    NETWORK
}
