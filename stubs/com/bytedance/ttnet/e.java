/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** What the app gives TTNet: its context, events, stored values and host settings. */
public interface e {
    Context getContext();

    boolean isCronetPluginInstalled();

    void mobOnEvent(Context context, String event, String role, JSONObject category);

    void onNetConfigUpdate(JSONObject config, boolean syncUpdate);

    void onAppConfigUpdated(Context context, JSONObject config);

    void onShareCookieConfigUpdated(String config);

    String executeGet(int timeout, String url) throws Exception;

    void monitorLogSend(String type, JSONObject json);

    String getProviderString(Context context, String key, String defaultValue);

    int getProviderInt(Context context, String key, int defaultValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    ArrayList<String> getCookieFlushPathList();

    int checkHttpRequestException(Throwable throwable, String[] remoteIp);

    String[] getConfigServers();

    String getHostSuffix();

    String getApiIHostPrefix();

    String getCdnHostSuffix();

    String getShareCookieMainDomain();

    int getAppId();

    Map<String, String> getHostReverseMap();

    Map<String, String> getTTNetServiceDomainMap();

    boolean isPrivateApiAccessEnabled();

    void onColdStartFinish();
}
