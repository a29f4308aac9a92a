package com.bytedance.ttgame.core.net;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.SpUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Network helpers of the core: the common request parameters (from AppLog through the
 * AppLogInfoContext set at init), and the client UUID kept in the SDK's preferences.
 */
public class TTNetUtil {
    private static final String KEY_CLIENT_UUID = "client_uuid";

    private static Context appContext;
    private static String networkOperator;
    private static SdkConfig sdkConfig;
    private static AppLogInfoContext appLogInfoContext;

    public interface AppLogInfoContext {
        Bundle getCustomHeaders();

        String getAppsFlyerUID(Context context);

        String getAdjustDid();

        String addCommonParams(String url, boolean isApi);
    }

    public static void init(Context context, String operator, SdkConfig config) {
        appContext = context.getApplicationContext();
        networkOperator = operator;
        sdkConfig = config;
    }

    public static void setAppLogInfoContext(AppLogInfoContext context) {
        appLogInfoContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String createNewUUID() {
        return UUID.randomUUID().toString();
    }

    public static String getClientUUID() {
        if (appContext == null) {
            return null;
        }
        String uuid = SpUtil.getSharedPreferences(KEY_CLIENT_UUID, appContext, "");
        return TextUtils.isEmpty(uuid) ? null : uuid;
    }

    public static void setClientUUID(String uuid) {
        if (appContext != null) {
            SpUtil.setSharedPreferences(KEY_CLIENT_UUID, uuid, appContext);
        }
    }

    /** url with AppLog's common parameters, then the SDK's own ones, in its query */
    public static String addCommonParams(String url, boolean isApi, Map<String, String> sdkParams) {
        String result = appLogInfoContext != null ? appLogInfoContext.addCommonParams(url, isApi) : url;
        if (result == null || sdkParams == null || sdkParams.isEmpty()) {
            return result;
        }
        Uri.Builder builder = Uri.parse(result).buildUpon();
        for (Map.Entry<String, String> entry : sdkParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * The common parameters as a map: the SDK's app fields at every level, the client details from
     * level 1 on, with the caller's own parameters on top.
     */
    public static Map<String, String> getCommonParamsByLevel(int level, boolean supportWSDK,
            Map<String, String> sdkParams, String url) {
        Map<String, String> params = new HashMap<>();
        if (sdkConfig != null) {
            params.put("aid", sdkConfig.appId);
            params.put("channel", sdkConfig.channel);
        }
        params.put("device_platform", "android");
        if (level > 0) {
            params.put("client_uuid", getClientUUID());
            params.put("carrier", networkOperator);
        }
        if (sdkParams != null) {
            params.putAll(sdkParams);
        }
        return params;
    }
}
