/*
 * Builds flat JSON payloads for React Native loading events (bundle existence, URL opening, view
 * start, success, time-to-interact and close, bundle and sub-bundle loading, and Gecko downloads)
 * and hands each to sendLog under a fixed event name. View-level reports start from
 * createCommonParams (scene, module version, module name, url) and add duration, window id or
 * error fields. sendLog does nothing unless the release-bundle flag is set. Otherwise it stamps
 * the Gumiho version and a split flag onto the payload, and passes on to BRNManager only events
 * whose names start with "jw_time". Keys are written flat, so callers reading the payload see one
 * level of fields.
 */
package com.bytedance.react.framework.monitor;

import android.text.TextUtils;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNManager;

import org.json.JSONException;
import org.json.JSONObject;

public class RNPerformanceMonitorUtils {

    /**
     * 上报JsBundle是否存在
     */
    public static void reportBundleExist(String scene, String module_version,
                                         String module_name, String openUrl, int isExist){
        // The existence flag is stored as a string, so isExist 1 becomes "1" rather than the
        // number 1.
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("status",""+isExist);
        } catch (JSONException e) {
        }
        sendLog("jw_local_exist",jsonObject);
    }

    /**
     * 上报BundleUrl是否存在
     */
    public static void reportOpenUrl(String openUrl, String module_name, String module_version,
                                         String scene, int isExist){
        // Parameters arrive in a different order from createCommonParams and are reordered here;
        // reportOpenUrlError reuses the same jw_open_url event name.
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("status",""+isExist);
        } catch (JSONException e) {
        }
        sendLog("jw_open_url",jsonObject);
    }

    /**
     * Same event and status as reportOpenUrl plus error_code, stringified, and error_msg, so
     * success and failure share one event name and differ only by these keys.
     */
    public static void reportOpenUrlError(String openUrl, String module_name, String module_version,
                                          String scene, int isExist, int error_code, String error_msg){
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("status",""+isExist);
            jsonObject.put("error_code",""+error_code);
            jsonObject.put("error_msg",error_msg);
        } catch (JSONException e) {
        }
        sendLog("jw_open_url",jsonObject);
    }

    /**
     * 上报GlobalRNView初始化失败
     */
    public static void reportRNViewInitFailed(String scene, String module_version,
                                              String module_name, String openUrl, String windowId, int error_code, String error_msg){
        // error_code is stringified like the other error reports here, while window_id is stored
        // as given.
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("error_code",""+error_code);
            jsonObject.put("error_msg",error_msg);
            jsonObject.put("window_id",windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_load_failed",jsonObject);
    }

    /**
     * 上报JsBundle开始加载
     */
    public static void reportBundleLoad(String module_version, String module_name){
        // Carries only module name and version, without the scene and url keys that
        // createCommonParams adds.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("module_version",module_version);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_start_loading",jsonObject);
    }

    /**
     * 子Bundle开始加载
     */
    public static void reportSubBundleLoad(String subName,String subVersion){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sub_name",subName);
            jsonObject.put("sub_version",subVersion);
        } catch (JSONException e) {
        }
        sendLog("jw_subbundle_start_loading",jsonObject);
    }

    /**
     * 子Bundle加载结束
     */
    public static void reportSubBundleLoadFinish(String subName,String subVersion,long duration,int status){
        // Unlike the top-level reports, status here goes in as a number, and duration is numeric
        // as well.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sub_name",subName);
            jsonObject.put("duration",duration);
            jsonObject.put("sub_version",subVersion);
            jsonObject.put("status",status);
        } catch (JSONException e) {
        }
        sendLog("jw_subbundle_loaded_finish",jsonObject);
    }

    /**
     * 上报JsBundle加载结束
     */
    public static void reportBundleLoadFinish(String module_version, String module_name, long duration){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("module_version",module_version);
            jsonObject.put("duration",duration);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_loaded_finish",jsonObject);
    }

    /**
     * 上报JsBundle预加载调用
     */
    public static void reportBundlePreload(String module_version, String module_name, int is_preload){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("module_version",module_version);
            jsonObject.put("is_preload",""+is_preload);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbundle_preload_call",jsonObject);
    }

    /**
     * 上报GlobalRN View创建
     */
    public static void reportRNViewInitStart(String scene, String module_version,
                                             String module_name, String openUrl, String windowId, long duration){
        // Start, success, time-to-interact and close all combine the common params with window_id,
        // so the events of one view share that value.
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("duration",duration);
            jsonObject.put("window_id",windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_start_loading",jsonObject);
    }

    /**
     * 上报GlobalRN View初始化成功
     */
    public static void reportRNViewInitSuccess(String scene, String module_version,
                                               String module_name, String openUrl, String windowId, long duration){
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("duration",duration);
            jsonObject.put("window_id",windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_loaded_finish",jsonObject);
    }

    /**
     * 上报GlobalRN View TTI操作
     */
    public static void reportRNViewInitTTI(String scene, String module_version,
                                           String module_name, String openUrl, String windowId, long duration){
        // Its event name starts with "jw_time", the only one of this class's event names that
        // sendLog passes on to BRNManager.
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("duration",duration);
            jsonObject.put("window_id",windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_time_to_interact",jsonObject);
    }

    /**
     * 上报Global RN View关闭
     */
    public static void reportRNViewClose(String scene, String module_version,
                                         String module_name, String openUrl, String windowId){
        JSONObject jsonObject = createCommonParams(scene, module_version, module_name, openUrl);
        try {
            jsonObject.put("window_id",windowId);
        } catch (JSONException e) {
        }
        sendLog("jw_close_page",jsonObject);
    }


    /**
     * scene is concatenated with an empty string, so a null scene is stored as the text "null";
     * the other three values are put as given.
     */
    public static JSONObject createCommonParams(String scene, String module_version,
                                                String module_name, String openUrl){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("scene", ""+scene);
            jsonObject.put("module_version",module_version);
            jsonObject.put("module_name",module_name);
            jsonObject.put("url",openUrl);
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    public static void reportGeckoDownloadStart(String module_name,String version){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("module_version",version);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_start",jsonObject);
    }

    /**
     * duration is stored as a number; the failure variant below stores error_code as a string.
     */
    public static void reportGeckoDownloadFinish(String module_name,String version,long duration){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("duration",duration);
            jsonObject.put("module_version",version);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_finish",jsonObject);
    }

    public static void reportGeckoDownloadFailed(String module_name,String version,int error_code,String error_msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module_name",module_name);
            jsonObject.put("error_code",""+error_code);
            jsonObject.put("error_msg",error_msg);
            jsonObject.put("module_version",version);
        } catch (JSONException e) {
        }
        sendLog("jw_jsbd_download_failed",jsonObject);
    }

    /**
     * Every report in this class ends here: a config gate, then shared stamping, then forwarding
     * for time-to-interact events only.
     */
    public static void sendLog(String event, JSONObject jsonObject){
        // With the release-bundle flag off, the payload is neither stamped nor forwarded.
        if (!RNConfig.USE_RELEASE_BUNDLE){
            return;
        }
        if (jsonObject != null){
            try {
                jsonObject.put("gumiho_version",BRNManager.newInstance().getGumihoVersion());
                // BUNDLE_MODE 3 gives "1"; any other mode gives "0".
                jsonObject.put("is_split","" + (RNConfig.BUNDLE_MODE == 3 ? 1 : 0));
            } catch (JSONException e) {
            }
        }
        try {
            // Every event name without this prefix ends here after being stamped; a null
            // jsonObject with a "jw_time" event throws on the first put, and the catch below
            // prints it.
            if(!TextUtils.isEmpty(event) && event.startsWith("jw_time")){
                // 仅TTI相关事件上报到Gumiho日志
                jsonObject.put("sGumiho", "1");
                jsonObject.put("Environment", BRNManager.newInstance().isSanbox() ? "sandbox" : "online");
                // event_name is fixed to jw_time_to_interact even if the event is another
                // "jw_time"-prefixed name.
                jsonObject.put("event_name", "jw_time_to_interact");
                BRNManager.newInstance().sendLog("LogEventType_GumihoReport",jsonObject);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
