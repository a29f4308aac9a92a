/*
 * Declares the operations an app-log agent must supply. In the code shown, only putCommonParams is
 * called, by ApplogService through the context holder. All other methods are left to
 * implementations.
 */
package com.bytedance.ttgame.core.applog;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface ITeaAgent {
    void getSSIDs(Map<String, String> requestHeaders);

    String fetchAppLogOpenUdid();

    void putCommonParams(Map<String, String> params, boolean isAutoGen);

    String getServerDeviceId();

    void onNetConfigUpdate(JSONObject header, boolean isSuccess);

    String getInstallId();

    String getUserId();

    String getPangoLinkChannel(Context context);

    void tryWaitDeviceInit();

    String addCommonParams(String url, boolean isSugar);
}
