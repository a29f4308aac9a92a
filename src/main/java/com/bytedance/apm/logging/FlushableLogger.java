/*
 * Logger contract with debug, info and error levels plus a synchronous flush call.
 */
package com.bytedance.apm.logging;

public interface FlushableLogger {
    void d(String tag, String msg);
    void i(String tag, String msg);
    void e(String tag, String msg);
    void syncFlush();
}
