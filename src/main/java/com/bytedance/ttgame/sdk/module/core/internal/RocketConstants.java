/*
 * Keeps process-wide static settings: string keys for parameters, server region tags, and server
 * URLs resolved from two host maps. init stores the SdkConfig and both maps. It then picks BSDK
 * keys by whether serverRegion equals AMERICA_HOST_TAG, resolving each key through getURL, which
 * prefers sdkURLS over URLS. getGSDKHost chooses the GSDK host from the flavor, the sandbox flag
 * and the region. Until init runs, the URL fields are null and the token host list is empty, so
 * getTokenHosts and getHostToPassport give useful results only after init.
 */
package com.bytedance.ttgame.sdk.module.core.internal;

import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * 静态参数管理类
 */
public class RocketConstants {
    private static final String TAG = "gsdk_host";

    public static final String GSDK_ENVIRONMENT = "environment";// 表示当前的环境设置

    public static final String USER_IS_LOGIN = "user_is_login";

    public static final String IS_PAID = "is_paid";

    public static final String ACCESS_TOKEN = "access_token";

    public static final String AID = "aid";

    public static final String GSDK_VERSION = "gsdk_version";

    public static final String IS_GUEST_ENTRANCE = "is_guest_entrance";

    public static final String SDK_VERSION = "sdk_version";

    public static final String CHANNEL_ID = "bsdkintl";

    public static final String SDK_APP_ID = "sdk_app_id";

    public static final String UNIQUE_ID = "unique_id";

    public static final String UNIQUE_ID_LAST = "unique_id_last";

    public static final String ADID = "adid";

    public static final String CHANNEL_OP = "channel_op";

    public static final String EMULATOR_TYPE = "emulator_type";

    public static final String APP_VERSION_MINOR = "app_version_minor";

    public static final String PATCH_VERSION = "gm_patch_version";

    public static final String REAL_PACKAGE_NAME = "real_package_name";

    // 服务器区域标识
    public static final int CHINA_HOST_TAG = 0;

    public static final int SIG_HOST_TAG = 10;

    /**
     * This is the only tag the class tests. Any other serverRegion, CHINA_HOST_TAG and
     * SIG_HOST_TAG included, takes the non-American branches.
     */
    public static final int AMERICA_HOST_TAG = 20;

    public static final String BAN_ODIN = "ban_odin";

    public static SdkConfig sdkConfig;

    // host 配置，sdkURLS 中的值优先于 URLS
    private static HashMap<String, Object> URLS;
    /**
     * sdkURLS may be null, because both lookups check it. URLS is read without a check, so it must
     * be non-null whenever a key is absent from sdkURLS.
     */
    private static HashMap<String, Object> sdkURLS;
    public static String BSDK_SERVER_URL;
    public static String GSDK_SERVER_URL;
    public static String API_BSDK_HOST;
    /**
     * These key names are not final, so reassigning one changes which map entry the next init
     * reads.
     */
    public static String BSDK_HOST = "bsdk_host";
    public static String BSDK_HOST_VA = "bsdk_host_va";
    public static String GSDK_HOST = "gsdk_host";
    public static String GSDK_HOST_SANDBOX = "gsdk_host_sandbox";
    public static String GSDK_HOST_VA = "gsdk_host_va";
    public static String GSDK_HOST_VA_SANDBOX = "gsdk_host_va_sandbox";
    public static String COMMON_TOKEN_HOST = "common_token_host";
    public static String BYTE_TOKEN_HOST_VA = "byte_token_host_va";
    public static List<String> BSDK_SERVER_HOST_URL_TOKEN_LIST = new ArrayList<>();

    public static final String KEY_EVENT_SEND_HOST = "event_send_host";

    public static final String PARAMS_FOR_SPECIAL = "params_for_special";

    public static final String ADJUST_ID = "adjust_id";

    /**
     * 缓存BSDK内部调用所需的一些参数
     *
     * @param config    业务开发者传入的BSDK配置
     * @param hosts     BSDK获取的host
     * @param sdkURLori BSDK获取的sdkURL
     */
    public static void init(SdkConfig config, HashMap<String, Object> hosts, HashMap<String, Object> sdkURLori) {
        // init reads sdkConfig.serverRegion straight away, so a null config throws
        // NullPointerException here.
        sdkConfig = config;
        URLS = hosts;
        sdkURLS = sdkURLori;

        // Any region but America uses the plain BSDK key and COMMON_TOKEN_HOST. America uses the
        // _va keys.
        if (sdkConfig.serverRegion != RocketConstants.AMERICA_HOST_TAG) { //非美国服

            // If the key is missing from both maps, getURL returns null and the concatenation in
            // getUrl produces the text "null" as the host.
            BSDK_SERVER_URL = getUrl(getURL(BSDK_HOST));
            // Both branches compute this line the same way. The region only matters inside
            // getGSDKHost.
            GSDK_SERVER_URL = getUrl(getGSDKHost(sdkConfig));
            API_BSDK_HOST = getURL(BSDK_HOST);
            //Token环境
            BSDK_SERVER_HOST_URL_TOKEN_LIST = getListURL(COMMON_TOKEN_HOST);
        } else {
            BSDK_SERVER_URL = getUrl(getURL(BSDK_HOST_VA));
            GSDK_SERVER_URL = getUrl(getGSDKHost(sdkConfig));
            API_BSDK_HOST = getURL(BSDK_HOST_VA);
            //Token环境
            BSDK_SERVER_HOST_URL_TOKEN_LIST = getListURL(BYTE_TOKEN_HOST_VA);
        }
        Timber.tag(TAG).d("bsdk:" + BSDK_SERVER_URL);
        Timber.tag(TAG).d("gsdk:" + GSDK_SERVER_URL);
    }

    /**
     * Returns the sdkURLS value whenever that map contains the key, even when the stored value is
     * null; otherwise it returns the URLS value. A non-String value throws ClassCastException at
     * the cast.
     */
    private static String getURL(String key) {
        // An empty or null key returns an empty string without touching either map.
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if (sdkURLS != null && sdkURLS.containsKey(key)) {
            return (String) sdkURLS.get(key);
        } else {
            return (String) URLS.get(key);
        }
    }

    /**
     * Uses the same precedence as getURL, but falls back to a new empty list when the chosen value
     * is missing or is not an ArrayList. If sdkURLS holds the key with a non-list value, URLS is
     * not consulted.
     */
    private static ArrayList getListURL(String key) {
        ArrayList ar = new ArrayList();
        if (TextUtils.isEmpty(key)) {
            return ar;
        }

        if (sdkURLS != null && sdkURLS.containsKey(key)) {
            Object value = sdkURLS.get(key);
            if (value != null && value instanceof ArrayList) {
                // The map's own list object is returned, not a copy, so
                // BSDK_SERVER_HOST_URL_TOKEN_LIST shares it with the map.
                ar = (ArrayList) value;
            }
        } else {
            Object value = URLS.get(key);
            if (value != null && value instanceof ArrayList) {
                ar = (ArrayList) value;
            }
        }
        return ar;
    }

    /**
     * On the CN flavor the region is ignored, and only the sandbox flag picks GSDK_HOST_SANDBOX or
     * GSDK_HOST. Otherwise, sandbox with serverRegion 20 gives GSDK_HOST_VA_SANDBOX, and sandbox
     * in any other region gives GSDK_HOST_SANDBOX. Without sandbox, region 20 gives GSDK_HOST_VA
     * and any other region gives GSDK_HOST.
     */
    private static String getGSDKHost(SdkConfig config) {
        if (FlavorUtilKt.isCnFlavor()) {
            if (config.mIsSandBox) { //沙盒
                return getURL(GSDK_HOST_SANDBOX);
            }
            return getURL(GSDK_HOST);
        }
        if (config.mIsSandBox) {
            if (config.serverRegion == RocketConstants.AMERICA_HOST_TAG) { //美国服
                return getURL(GSDK_HOST_VA_SANDBOX);
            } else { //非美国服
                return getURL(GSDK_HOST_SANDBOX);
            }
        }

        if (config.serverRegion == RocketConstants.AMERICA_HOST_TAG) { //美国服
            return getURL(GSDK_HOST_VA);
        } else { //非美国服
            return getURL(GSDK_HOST);
        }
    }

    /**
     * 根据当前的host环境返回对应的token host
     *
     * @return token host 列表
     */
    public static List<String> getTokenHosts() {
        // Copies the entries into a new list, so a caller can change the result without altering
        // the shared static list.
        List<String> list = new ArrayList<String>();
        list.addAll(RocketConstants.BSDK_SERVER_HOST_URL_TOKEN_LIST);
        return list;
    }

    /**
     * 返回 BSDK HOST
     *
     * @return BSDK HOST
     */
    public static String getHostToPassport() {
        return API_BSDK_HOST;
    }

    private static String getUrl(String host) {
        return "https://" + host + "/";
    }
}
