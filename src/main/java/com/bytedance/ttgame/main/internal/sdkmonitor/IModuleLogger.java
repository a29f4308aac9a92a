package com.bytedance.ttgame.main.internal.sdkmonitor;

import java.util.Map;

/**
 * Logging and monitoring interface for modules
 */
public interface IModuleLogger {
    enum LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * Output Debug log
     */
    void d(String tag, String msg);

    /**
     * Output Info log
     */
    void i(String tag, String msg);

    /**
     * Output Warning log
     */
    void w(String tag, String msg);

    /**
     * Output Warning log with thr
     */
    void w(String tag, String msg, Throwable thr);

    /**
     * Output Error log
     */
    void e(String tag, String msg);

    /**
     * Output Error log with thr
     */
    void e(String tag, String msg, Throwable thr);

    /**
     * Reports an event with only a service name and an id, without value, timestamp or extra maps.
     */
    void monitorEvent(String serviceName, Object id);

    /**
     * Full form of the event: eventTimeMs is a millisecond timestamp, and state, metric and tags
     * are separate maps of fields attached to the event.
     */
    void monitorEvent(String serviceName, Object id, Object value, long eventTimeMs, Map<String, Object> state, Map<String, Object> metric, Map<String, Object> tags);
}
