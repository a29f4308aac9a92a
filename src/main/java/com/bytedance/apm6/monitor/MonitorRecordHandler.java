/*
 * Single-method consumer to which MonitorRecord instances are passed for handling.
 */
package com.bytedance.apm6.monitor;

public interface MonitorRecordHandler {
    void handle(MonitorRecord record);
}
