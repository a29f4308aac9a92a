/*
 * Builds JSON payloads for tracing bridge calls and hands them to RNLogUtil under the event
 * "rn_bridge_call", tagged "begin", "end" or "error". Every payload holds the method and params,
 * and error payloads also carry msg. The bridge modules call reportBegin on entry and reportEnd on
 * exit. reportError stands in for reportEnd on an early exit.
 */
package com.bytedance.react.framework.modules;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeLogUtil {

    public static void reportBegin(String method, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            // With org.json a null value removes the key, so a null params string leaves "params"
            // absent rather than set to null.
            jsonObject.put("params", params);
        } catch (JSONException e) {
        }
        // A failed put is swallowed, so the log is still sent with whatever keys were added before
        // the failure.
        RNLogUtil.reportLog("rn_bridge_call", "begin", jsonObject);
    }

    public static void reportEnd(String method, String params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", params);
        } catch (JSONException e) {
        }
        RNLogUtil.reportLog("rn_bridge_call", "end", jsonObject);
    }

    public static void reportError(String method, String params, String errMsg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("params", params);
            jsonObject.put("msg", errMsg);
        } catch (JSONException e) {
        }
        RNLogUtil.reportLog("rn_bridge_call", "error", jsonObject);
    }

}
