package com.zennevio.sdk.module;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.log.CLog;

import org.json.JSONObject;

/**
 * The game-SDK module: device id, crash tags and reports, log upload, network probes, local push
 * and the JiuWei activity pages. The game SDK is not in the app yet (issues G2-G5), so each call
 * ends as its caller's failure: getDid gives "", JiuWei calls answer the game with their failure
 * message (code -1), the others only log.
 */
public class C4Gsdk {
    private static C4Gsdk instance;

    public static C4Gsdk getInstance() {
        if (instance == null) {
            instance = new C4Gsdk();
        }
        return instance;
    }

    private void absent(String call) {
        CLog.e("C4Gsdk." + call + ": game SDK not available");
    }

    /** JiuWei's failure message, as JiuWeiSDK.packageErrorJson builds it. */
    private void jwFailed(String tag) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", -1);
            json.put("message", "game SDK not available");
        } catch (Exception e) {
            e.printStackTrace();
        }
        C4SDK.getInstance().sendMessage(tag, json.toString());
    }

    public void init() { absent("init"); }

    public void addLogTags() { absent("addLogTags"); }

    public void addTags(String key, String value) { absent("addTags"); }

    public String getDid() {
        absent("getDid");
        return "";
    }

    public void startUdp(String address) { absent("startUdp"); }

    public void endUdp() { absent("endUdp"); }

    public void trace_Bytedance(String domain, String appId) { absent("trace_Bytedance"); }

    public void diagnosis_Bytedance(String domain, String address) { absent("diagnosis_Bytedance"); }

    public void uploadAlog(String server, String uploadUrl) { absent("uploadAlog"); }

    public void localPush(String title, String content, int time, boolean repeat) { absent("localPush"); }

    public void cleanPush() { absent("cleanPush"); }

    public void reportCrash(String content, String crash, String stack) { absent("reportCrash"); }

    public void jw_init(boolean debug) { jwFailed("P2G_GSDK_GMRN_INIT"); }

    public void jw_updateInfo(String roleId, String serverId, String roleName, String serverName, String realGirlId, String girlPuid, String custom) {
        jwFailed("P2G_GSDK_GMRN_UPDATE_ROLE");
    }

    public void jw_openHomeShow() { jwFailed("P2G_GSDK_GMRN_OPEN_FACE"); }

    public void jw_getIconClick() { jwFailed("P2G_GSDK_GMRN_GET_ICON_CLICK"); }

    public void jw_openMarketUrl(String url, String inGameId) { absent("jw_openMarketUrl"); }

    public void jw_close() { absent("jw_close"); }

    public void jw_getRedById(String activityId) { jwFailed("P2G_GSDK_GMRN_QUERY_BY_ID"); }
}
