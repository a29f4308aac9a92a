/*
 * Static helpers that build small JSONObject payloads for React Native load, open and
 * runtime-error events and pass them to the BRNManager instance. Each report carries a category
 * object holding a status (1 on failure, 0 on success or open) and, for failures, the error code.
 * Failure paths also build one extra object (code, message, device id), attach it to every report
 * for that failure, and then send it on its own through sendMonitorCommonLog. The metric argument
 * is null in every report made from this class.
 */
package com.bytedance.react.framework.monitor;

import com.bytedance.react.framework.core.BRNManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * rn监控工具类
 */
public class RNMonitorUtils {

    private static final String MonitorLogTAG = "game_debug_monitor";
    /**
     * Public logType values handed to BRNManager.reportMonitor; a load failure is reported under
     * both RN_LOAD_STATUS_ALL and RN_LOAD_STATUS_ERROR, while a success goes only to
     * RN_LOAD_STATUS_ALL.
     */
    public static final String RN_LOAD_STATUS_ALL = "rn_load_status_all";
    public static final String RN_LOAD_STATUS_ERROR = "rn_load_status_error";
    private static final String STATUS = "status";
    public static final String RN_RUNTIME_JS_ERROR = "rn_runtime_js_error";
    public static final String RN_OPENED = "rn_open_url";

    /**
     * JSON keys shared by the payload builders; ERROR_CODE is written into both the category and
     * the extra object, so a failure carries its code in each.
     */
    private static final String DURATION = "duration";
    private static final String OPENURL = "url";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_MSG = "error_msg";
    private static final String EXTRA = "extra";
    private static final String DEVICE_ID = "device_id";


    public RNMonitorUtils() {
    }

    /**
     * 加载RN失败
     */
    public static void rnLoadFailMonitor(int errorCode, String errorMsg) {
        // Declared outside the try so the common log below still gets it; failExtraObject catches
        // its own exceptions, so this is assigned before either report can throw, and the common
        // log is sent even if a report throws.
        JSONObject logExtraObject = null;
        String uuid = "";
        try {
            logExtraObject = failExtraObject(errorCode, errorMsg, uuid);
            // 上报rnWebView失败的总率
            reportMonitor(
                    RN_LOAD_STATUS_ALL,
                    categoryObjectFail(1, errorCode),
                    null,
                    logExtraObject);

            // 上报rnWebView失败的详细信息
            reportMonitor(
                    RN_LOAD_STATUS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null,
                    logExtraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 上报日志平台
        sendMonitorCommonLog(logExtraObject);

    }

    /**
     * Reports an opened URL with status 0 and no metric or extra object; exceptions from the
     * report are printed, not rethrown.
     */
    public static void rnOpenedlMonitor(String openUrl) {
        try {
            reportMonitor(
                    RN_OPENED,
                    categoryOpenObject(0, openUrl),
                    null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as rnLoadFailMonitor, but with a single report under RN_RUNTIME_JS_ERROR before
     * the common log.
     */
    public static void rnLoadRuntimeFailMonitor(int errorCode, String errorMsg){
        JSONObject logExtraObject = null;
        String uuid = "";
        try {
            logExtraObject = failExtraObject(errorCode, errorMsg, uuid);
            // 上报运行时JS错误
            reportMonitor(
                    RN_RUNTIME_JS_ERROR,
                    categoryObjectFail(1, errorCode),
                    null,
                    logExtraObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 上报日志平台
        sendMonitorCommonLog(logExtraObject);
    }

    /**
     * RN加载成功
     */
    public static void rnLoadSuccessMonitor() {
        // Counted under the same type as load failures, told apart only by status 0 versus 1;
        // unlike the other entry points, no try/catch wraps this call.
        reportMonitor(
                RN_LOAD_STATUS_ALL,
                categoryObject(0),
                null,
                null);
    }

    /**
     * 上报rn信息baseObject
     */
    private static JSONObject categoryObjectFail(int status, int errorCode) {
        // A fresh object per call, so the two reports in rnLoadFailMonitor get separate category
        // objects while sharing one extra object.
        JSONObject categoryJsonObject = new JSONObject();
        try {
            categoryJsonObject.put(STATUS, status);
            categoryJsonObject.put(ERROR_CODE, errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJsonObject;
    }

    /**
     * 上报rn信息metricObject
     */
    public static JSONObject metricObject(long duration) {
        // A negative duration leaves the object empty: 250 gives {"duration":250}, -1 gives {}.
        JSONObject metricWrapObject = new JSONObject();
        try {
            if (duration >= 0) {
                metricWrapObject.put(DURATION, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return metricWrapObject;
    }

    /**
     * 上报extra信息
     */
    private static JSONObject failExtraObject(int errorCode, String msg, String uuid) {
        JSONObject extraObject = new JSONObject();
        try {
            extraObject.put(ERROR_CODE, errorCode);
            extraObject.put(ERROR_MSG, msg);
            // Catching Exception rather than only JSONException keeps a failure in the device-id
            // lookup from escaping; the object is then returned with whatever keys were already
            // put.
            extraObject.put(DEVICE_ID, BRNManager.newInstance().getServerDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraObject;
    }

    public static JSONObject categoryObject(int status) {
        JSONObject categoryJsonObject = new JSONObject();
        try {
            categoryJsonObject.put(STATUS, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJsonObject;
    }

    public static JSONObject categoryOpenObject(int status, String url) {
        JSONObject categoryJsonObject = new JSONObject();
        try {
            categoryJsonObject.put(STATUS, status);
            categoryJsonObject.put(OPENURL, url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryJsonObject;
    }

    /**
     * Single pass-through to the BRNManager instance; every report in this class goes through
     * here.
     */
    public static void reportMonitor(String logType, JSONObject category, JSONObject metric, JSONObject extra) {
        BRNManager.newInstance().reportMonitor(logType, category, metric, extra);
    }

    public static void sendMonitorCommonLog(JSONObject extraObject){
        BRNManager.newInstance().sendMonitorCommonLog(extraObject);
    }


}
