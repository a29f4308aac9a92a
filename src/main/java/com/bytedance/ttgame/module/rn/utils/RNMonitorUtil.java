/*
 * Reports prefetch and SDK lifecycle events to the RN performance monitor as named logs, each with
 * a JSON payload. Start and end events for data and image prefetches carry the target URL, the
 * page URL and the priority, and end events add a status. Numbers are sent as strings. Empty page
 * URLs are replaced by a marker through convertNullString, so that field is always present.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.bytedance.react.framework.monitor.RNPerformanceMonitorUtils;

import org.json.JSONObject;

public class RNMonitorUtil {


    public static void reportPrefetchData(String requestUrl, String url, int priority) {
        JSONObject monitorJson = new JSONObject();
        // Put failures are swallowed, so the log is still sent with whatever fields were added
        // before the error.
        try {
            // requestUrl is put as given, and putting null removes the key, so unlike url this
            // field can be missing from the payload.
            monitorJson.put("request_url", requestUrl);
            monitorJson.put("url", convertNullString(url));
            monitorJson.put("priority", priority + "");
        } catch (Exception exception) {

        }

        RNPerformanceMonitorUtils.sendLog("jw_start_prefetchdata", monitorJson);
    }

    public static void reportPrefetchDataEnd(String requestUrl, String url, int priority, int status) {
        JSONObject monitorJson = new JSONObject();
        try {
            monitorJson.put("request_url", requestUrl);
            monitorJson.put("url", convertNullString(url));
            monitorJson.put("priority", priority + "");
            monitorJson.put("status", status + "");
        } catch (Exception exception) {

        }

        RNPerformanceMonitorUtils.sendLog("jw_prefetchdata_finish", monitorJson);
    }

    public static void reportPrefetchImage(String imageUrl, String url, int priority) {
        JSONObject monitorJson = new JSONObject();
        try {
            monitorJson.put("image_url", imageUrl);
            monitorJson.put("url", convertNullString(url));
            monitorJson.put("priority", priority + "");
        } catch (Exception exception) {

        }

        RNPerformanceMonitorUtils.sendLog("jw_start_prefetch_image", monitorJson);
    }

    public static void reportPrefetchImageEnd(String imageUrl, String url, int priority, int status) {
        JSONObject monitorJson = new JSONObject();
        try {
            monitorJson.put("image_url", imageUrl);
            monitorJson.put("url", convertNullString(url));
            monitorJson.put("priority", priority + "");
            monitorJson.put("status", status + "");
        } catch (Exception exception) {

        }

        RNPerformanceMonitorUtils.sendLog("jw_prefetch_image_finish", monitorJson);
    }

    /**
     * Sends the event with an empty JSON payload.
     */
    public static void reportSDKInit() {
        JSONObject monitorJson = new JSONObject();
        RNPerformanceMonitorUtils.sendLog("jw_sdk_init", monitorJson);
    }

    /**
     * Both null and "" become "be_null", and any other string, including whitespace, passes
     * through unchanged.
     */
    public static String convertNullString(String url) {
        if (TextUtils.isEmpty(url)) {
            return "be_null";
        }

        return url;
    }
}
