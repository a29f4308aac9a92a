/*
 * A monitor record exposes its log type, a validity check and its JSON form.
 */
package com.bytedance.apm6.monitor;

import org.json.JSONObject;

public interface MonitorRecord {
    String getLogType();

    boolean isValid();

    JSONObject toJsonObject();
}
