/*
 * Callback that receives a monitor name, a message and a JSON log object.
 */
package com.bytedance.apm.listener;

import org.json.JSONObject;

public interface OnLogListener {
    void onLog(String monitorName, String msg, JSONObject logObject);
}
