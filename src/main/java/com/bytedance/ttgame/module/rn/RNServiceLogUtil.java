/*
 * Sends log reports under the event "rn_unity_bridge_call", with stage begin, end or error. The
 * body is a JSON object of method and params, plus msg for errors. All three methods build the
 * body the same way and only differ in stage and fields.
 */
package com.bytedance.ttgame.module.rn;

import com.bytedance.react.framework.core.RNLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public  class RNServiceLogUtil {

    public static void reportBegin(String method,String params){
        JSONObject json = new JSONObject();
        try {
            // With Android's JSONObject, putting a null value removes the key, so a null method or
            // params is left out of the body rather than sent as null.
            json.put("method",method);
            json.put("params",params);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog("rn_unity_bridge_call","begin",json);
    }

    public static void reportEnd(String method,String params){
        JSONObject json = new JSONObject();
        try {
            json.put("method",method);
            json.put("params",params);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog("rn_unity_bridge_call","end",json);

    }

    public static void reportError(String method,String params,String msg){
        JSONObject json = new JSONObject();
        try {
            json.put("method",method);
            json.put("params",params);
            json.put("msg",msg);
        } catch (JSONException ignored) {
        }
        RNLogUtil.reportLog("rn_unity_bridge_call","error",json);
    }

}
