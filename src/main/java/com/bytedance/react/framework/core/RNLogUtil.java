/*
 * Reports monitor events through BRNManager.newInstance().reportMonitor, passing the property
 * name, a category object holding {"status": value}, an empty JSONObject and an extra object. The
 * two shorter overloads funnel into the three-argument form: one supplies an empty extra, the
 * other wraps a message as {"msg": msg}. For example, reportLog(RN_PAGE_CLOSE, CATEGORY_BEGIN,
 * "42") sends the category {"status":"begin"} and the extra {"msg":"42"}.
 */
package com.bytedance.react.framework.core;

import org.json.JSONException;
import org.json.JSONObject;

public class RNLogUtil {

    public static final String RN_PAGE_CLOSE = "rn_page_close";
    public static final String RN_BRIDGE_CALL = "rn_bridge_call";
    public static final String RN_ACTIVITY_REQUEST = "rn_activity_request";
    public static final String RN_LEVEL_INIT = "rn_level_init";
    public static final String RN_INIT = "rn_init";
    public static final String RN_SEND_TO_UNITY = "rn_send_to_unity";
    public static final String RN_OPEN_URL = "rn_open_url";
    public static final String RN_PAGE_WILL_APPEAR= "rn_page_will_appear";
    public static final String RN_PAGE_WILL_DISAPPEAR= "rn_page_will_disappear";
    public static final String RN_UNITY_BRIDGE_CALL = "rn_unity_bridge_call";
    public static final String RN_GECKO_REQUEST = "rn_gecko_request";
    public static final String RN_IMAGE_LOADED = "rn_image_loaded";


    /**
     * These are the values passed as value, which end up under the "status" key.
     */
    public static final String CATEGORY_BEGIN = "begin";
    public static final String CATEGORY_END = "end";
    public static final String CATEGORY_ERROR = "error";
    public static final String CATEGORY_LEVEL = "level";


    public static void reportLog(String property, String value, JSONObject extra) {
        JSONObject categoryExtra = new JSONObject();
        try {
            // With Android's JSONObject, a null value removes the key instead of storing it, so a
            // null status leaves the category object empty.
            categoryExtra.put("status", value);
        } catch (JSONException e) {
        }
        BRNManager.newInstance().reportMonitor(property, categoryExtra, new JSONObject(), extra);
    }

    public static void reportLog(String property, String value) {
        reportLog(property, value, new JSONObject());
    }

    public static void reportLog(String property, String value, String msg){
        JSONObject extra = new JSONObject();
        try {
            extra.put("msg", msg);
        } catch (JSONException e) {
        }
        reportLog(property, value, extra);
    }

}
