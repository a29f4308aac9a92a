/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this
 * project calls. init registers the device with the device-register URL of its UrlConfig through the app's
 * NetworkClient, sending a per-install key (openudid, kept in the app's preferences) with the common parameters,
 * and the advertising id (GaidFetcher, waiting at most the config's gaid time-out), and keeps the device and
 * install ids the server answers. */
package com.ss.android.common.applog;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.NetworkClient;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.utils.GaidFetcher;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class TeaAgent {
    static volatile TeaConfig config;
    private static volatile String deviceId = "";
    private static volatile String installId = "";
    static volatile String openUdid = "";

    private TeaAgent() {
    }

    public static void init(TeaConfig c) {
        config = c;
        DeviceRegisterManager.setGaidMonitor(c.gaidMonitor);
        SharedPreferences sp = c.context.getSharedPreferences("applog_stats", 0);
        openUdid = sp.getString("openudid", "");
        if (TextUtils.isEmpty(openUdid)) {
            openUdid = UUID.randomUUID().toString();
            sp.edit().putString("openudid", openUdid).apply();
        }
        deviceId = sp.getString("device_id", "");
        installId = sp.getString("install_id", "");
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceRegisterManager.notifyLoadedLocally();
        }
        Thread t = new Thread(TeaAgent::register, "device_register");
        t.setDaemon(true);
        t.start();
    }

    static JSONObject header() throws Exception {
        JSONObject h = new JSONObject();
        TeaConfig c = config;
        h.put("aid", c.appConfig.getAid());
        h.put("app_name", c.appConfig.getAppName());
        h.put("app_version", c.appConfig.getVersion());
        h.put("version_code", c.appConfig.getVersionCode());
        h.put("channel", c.appConfig.getChannel());
        h.put("package", c.context.getPackageName());
        h.put("openudid", openUdid);
        h.put("device_id", deviceId);
        h.put("install_id", installId);
        h.put("os", "Android");
        h.put("os_version", Build.VERSION.RELEASE);
        h.put("device_model", Build.MODEL);
        h.put("custom", AppLog.customHeader);
        return h;
    }

    private static void register() {
        TeaConfig c = config;
        try {
            Pair<String, Boolean> gaid = GaidFetcher.getGaid(c.context, c.gaidTimeout);
            JSONObject body = new JSONObject().put("magic_tag", "ss_app_log")
                    .put("header", header().putOpt("google_aid", gaid.first));
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            for (String url : c.urlConfig.deviceRegisterUrls) {
                String resp = NetworkClient.getDefault().post(AppLog.addCommonParams(url, true),
                        body.toString().getBytes(StandardCharsets.UTF_8),
                        headers, new NetworkClient.Options());
                if (TextUtils.isEmpty(resp)) {
                    continue;
                }
                JSONObject r = new JSONObject(resp);
                String did = r.optString("device_id");
                if (!TextUtils.isEmpty(did)) {
                    deviceId = did;
                    installId = r.optString("install_id");
                    c.context.getSharedPreferences("applog_stats", 0).edit().putString("device_id", deviceId)
                            .putString("install_id", installId).apply();
                    DeviceRegisterManager.notifyRegistered(deviceId, installId);
                    return;
                }
            }
        } catch (Exception e) {
            AppLog.log("device register failed: " + e, e);
        }
    }

    public static String getServerDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    public static void getSSIDs(Map<String, ? super String> map) {
        if (map != null) {
            map.put("device_id", deviceId);
            map.put("install_id", installId);
            map.put("user_id", AppLog.getUserId());
        }
    }

    /** waits, 5 s at most, for the device id */
    public static void tryWaitDeviceInit() {
        for (int i = 0; i < 50 && TextUtils.isEmpty(deviceId); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void onEvent(android.content.Context context, String category, String tag, String label, long value, long extValue, JSONObject ext) {
        AppLog.onEvent(context, category, tag, label, value, extValue, ext);
    }

    public static void onActivityCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
        AppLog.startSession();
    }

    public static void onPause(Activity activity) {
    }

    public static void onAppQuit() {
        AppLog.endSession();
        AppLog.flush();
    }
}
