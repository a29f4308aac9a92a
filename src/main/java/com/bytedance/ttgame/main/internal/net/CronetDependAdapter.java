/*
 * Gives the Cronet networking stack what it asks the app for: install, device and user ids, app,
 * channel and version details, and a bypass host list. It also supplies a hard-coded default
 * domain and network configuration JSON, a debug flag, a monitoring hook and custom native-library
 * loading. The single INSTANCE is handed to both CronetDependManager and CronetAppProviderManager
 * by registerAdapters, and until that runs neither manager holds it. Most getters read live values
 * from ModuleManager services, the app-log context holder or TTService's context on every call.
 * The only state kept is the last effective connection type the stack reports back.
 */
package com.bytedance.ttgame.main.internal.net;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttnet.cronet.a_2;

import gsdk.impl.core.DEFAULT.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetDependAdapter extends a_2 {

    /**
     * Resolved once when the class loads and may be null, so each log call below checks it and
     * falls back to android.util.Log.
     */
    private final static IGLogService logger = ModuleManager.INSTANCE.getService(IGLogService.class);

    /**
     * Only instance, since the constructor is private, and registerAdapters passes this same
     * object to both managers.
     */
    public static CronetDependAdapter INSTANCE = new CronetDependAdapter();

    /**
     * Holds the last value pushed through onEffectiveConnectionTypeChanged, and stays 0 until the
     * stack reports one.
     */
    private int effectiveConnectionType = 0;

    private CronetDependAdapter() {

    }

    /**
     * Any Throwable, errors as well as exceptions, is caught and logged as a warning instead of
     * propagating, so startup carries on without the adapter.
     */
    public static void registerAdapters() {
        try {
            // If this first registration throws, the second one below is skipped as well.
            CronetDependManager.inst().setAdapter(INSTANCE);
            CronetAppProviderManager.inst().setAdapter(INSTANCE);
        } catch (Throwable throwable) {
            if (logger != null) {
                logger.w("CronetDependAdapter", "load CronetDependManager exception: " + throwable);
            } else {
                Log.w("CronetDependAdapter", "load CronetDependManager exception: " + throwable);
            }
        }
    }

    @Override
    public void sendAppMonitorEvent(String s, String logType) {
        try {
            if(logger!=null) {
                logger.d("CronetDependAdapter", "Get monitor json = " + s + " logType = " + logType);
            }else{
                Log.d("CronetDependAdapter", "Get monitor json = " + s + " logType = " + logType);
            }
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(logType, new JSONObject(s));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public String getBypassBOEJSON() {
        JSONObject json = new JSONObject();
        JSONArray boeList = new JSONArray();
        try {
            boeList.put("billing-test.example");
            boeList.put("203.0.113.10");
            boeList.put("media-test-a.example");
            boeList.put("media-test-b.example");
            boeList.put("push-test.example");

            for (String host : ServerUrls.INSTANCE.getDeviceRegisterUrls()) {
                if (!TextUtils.isEmpty(host)) {
                    boeList.put(host);
                }
            }
            json.put("bypass_boe_host_list", boeList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    @Override
    public boolean loggerDebug() {
        ICoreInternalService coreInternalService = ModuleManager.INSTANCE.getService(ICoreInternalService.class);
        if (coreInternalService == null) {
            return false;
        }
        String appId = coreInternalService.getSdkConfig() == null ? null : coreInternalService.getSdkConfig().appId;
        return coreInternalService.isDebug() || "1782".equals(appId)
                || "1878".equals(appId);
    }

    @Override
    public String getIId() {
        // The install, device and user ids are fetched from the app-log agent on every call rather
        // than cached here.
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
    }

    @Override
    public String getDeviceId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
    }

    @Override
    public String getUserId() {
        return BaseAppLogContextHolder.getInstance().fetchTeaAgent().getUserId();
    }

    @Override
    public String getAppId() {
        // Returns an empty string, not null, while no SdkConfig is set.
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getAppName() {
        // Name and version values are computed from TTService's context each time they are
        // requested.
        return AppInfoUtil.getAppName(TTService.getTTContext());
    }

    @Override
    public String getChannel() {
        // Passes the SdkConfig through as-is, even when it is null, unlike getAppId and
        // getUpdateVersionCode.
        return ApplogUtils.getChannel(TTService.getTTContext(),
                ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig());
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    @Override
    public String getVersionName() {
        return AppInfoUtil.getAppVersionName(TTService.getTTContext());
    }

    @Override
    public String getUpdateVersionCode() {
        // Returns empty when there is no SdkConfig. Otherwise it returns the configured
        // updateVersionCode, falling back to the app version code when that is 0. For example,
        // updateVersionCode 0 with app version code 120 gives "120", while 305 gives "305".
        if (ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return String.valueOf(ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(TTService.getTTContext()) : ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig().updateVersionCode);
    }

    @Override
    public String getManifestVersionCode() {
        // Returns the same value as getVersionCode, since updateVersionCode is not consulted here.
        return String.valueOf(AppInfoUtil.getAppVersionCode(TTService.getTTContext()));
    }

    @Override
    public String getOpenUdid() {
        // The agent fills result with its SSID map. The open UDID is the entry keyed by the
        // agent's fetchAppLogOpenUdid value, and a missing or empty entry becomes "" rather than
        // null.
        Map<String, String> result = new HashMap<>();
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().getSSIDs(result);

        String openUdid = result.get(BaseAppLogContextHolder.getInstance().fetchTeaAgent().fetchAppLogOpenUdid());
        if (TextUtils.isEmpty(openUdid)) {
            return "";
        }
        return openUdid;
    }

    @Override
    public String getSdkAppId() {
        // Returns a fixed literal that does not depend on SdkConfig, and the same literal is one
        // of those matched in loggerDebug.
        return String.valueOf(1782);
    }

    @Override
    public String getSdkVersion() {
        // The version string comes from the game SDK config service rather than from the app's
        // package.
        return ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }

    @Override
    public String getGetDomainDefaultJSON() {
        // Returns one of two hard-coded responses shaped {"data":{...},"message":"success"}, and
        // I18nUtils.isAmerica selects this first one. Both variants share the same HttpDNS, retry
        // (500 ms delay, at most 5 attempts, same error list), QUIC tuning and socket-pool
        // timeouts. They differ only in the cookie-sharing domains, the QUIC-hinted and keep-alive
        // hosts, and the HttpDNS default address.
        if (I18nUtils.isAmerica()) {
            /*
                ”melveren_quic_hint“ —— QUIC加速
                ”share_cookie_host_list“ —— 域名共用cookie
                ”melveren_http_dns_addr“ —— 为使用HttpDNS解析的域名添加默认IP地址
                ”melveren_socket_pool_param“ —— 连接池超时时间参数设置
             */
            return "{\n" +
                    "    \"data\":{\n" +
                    "        \"chromium_open\":1,\n" +
                    "        \"melveren_url_dispatcher_enabled\":1,\n" +
                    "        \"melveren_http_dns_enabled\":1,\n" +
                    "        \"melveren_http_dns_google\":0,\n" +
                    "        \"melveren_http_dns_prefer\":1,\n" +
                    "        \"melveren_http_dns_timeout\":2,\n" +
                    "        \"melveren_local_dns_time_out\":2,\n" +
                    "        \"melveren_tt_http_dns\":1,\n" +
                    "        \"melveren_tt_http_dns_domain\":\"203.0.113.20\",\n" +
                    "        \"melveren_http_dns_bypass_str_domains\":[\n" +
                    "            \"203.0.113.20\"\n" +
                    "        ],\n" +
                    "        \"request_retry_forbide_host_list\":\"203.0.113.20\",\n" +
                    "        \"melveren_request_retry_delay_interval_ms\":500,\n" +
                    "        \"melveren_request_retry_error_list\":[\n" +
                    "            -21,\n" +
                    "            -106,\n" +
                    "            -109,\n" +
                    "            -7,\n" +
                    "            -126\n" +
                    "        ],\n" +
                    "        \"melveren_request_retry_max_attempts\":5,\n" +
                    "        \n" +
                    "        \"share_cookie_host_list\":\".region-one.example,.sdk-hosts.example\",\n" +
                    "        \"melveren_quic_enabled\":1,\n" +
                    "        \"melveren_quic_hint\":{\n" +
                    "            \"quic-one.sdk-hosts.example\":443\n" +
                    "        },\n" +
                    "        \"melveren_quic_internal_param\":{\n" +
                    "            \"congestion_control_type\":2,\n" +
                    "            \"max_server_configs_stored\":10,\n" +
                    "            \"max_time_before_0rtt_crypto_handshake_seconds\":2,\n" +
                    "            \"ping_keepalive_hosts\":[\n" +
                    "                \"quic-one.sdk-hosts.example\"\n" +
                    "            ],\n" +
                    "            \"ping_keepalive_interval\":25,\n" +
                    "            \"quic_version\":\"Q043\"\n" +
                    "        },\n" +
                    "        \n" +
                    "        \"melveren_http_dns_addr\":{\n" +
                    "            \"quic-one.sdk-hosts.example\":\"203.0.113.30\"\n" +
                    "        },\n" +
                    "        \n" +
                    "        \"melveren_socket_pool_param\":{\n" +
                    "            \"unused_idle_socket_timeout\":60,\n" +
                    "            \"used_idle_socket_timeout\":90\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"message\":\"success\"\n" +
                    "}";
        } else {
            // Used for the other region: two hosts are QUIC-hinted on port 443 and both are pinged
            // for keep-alive, while only one has a default HttpDNS address.
            return "{\n" +
                    "    \"data\":{\n" +
                    "        \"chromium_open\":1,\n" +
                    "        \"melveren_url_dispatcher_enabled\":1,\n" +
                    "        \"melveren_http_dns_enabled\":1,\n" +
                    "        \"melveren_http_dns_google\":0,\n" +
                    "        \"melveren_http_dns_prefer\":1,\n" +
                    "        \"melveren_http_dns_timeout\":2,\n" +
                    "        \"melveren_local_dns_time_out\":2,\n" +
                    "        \"melveren_tt_http_dns\":1,\n" +
                    "        \"melveren_tt_http_dns_domain\":\"203.0.113.20\",\n" +
                    "        \"melveren_http_dns_bypass_str_domains\":[\n" +
                    "            \"203.0.113.20\"\n" +
                    "        ],\n" +
                    "        \"request_retry_forbide_host_list\":\"203.0.113.20\",\n" +
                    "        \"melveren_request_retry_delay_interval_ms\":500,\n" +
                    "        \"melveren_request_retry_error_list\":[\n" +
                    "            -21,\n" +
                    "            -106,\n" +
                    "            -109,\n" +
                    "            -7,\n" +
                    "            -126\n" +
                    "        ],\n" +
                    "        \"melveren_request_retry_max_attempts\":5,\n" +
                    "        \n" +
                    "        \"share_cookie_host_list\":\".region-two.example,.sdk-hosts.example\",\n" +
                    "        \n" +
                    "        \"melveren_quic_enabled\":1,\n" +
                    "        \"melveren_quic_hint\":{\n" +
                    "            \"billing-quic.region-two.example\":443,\n" +
                    "            \"quic-two.sdk-hosts.example\":443\n" +
                    "        },\n" +
                    "        \"melveren_quic_internal_param\":{\n" +
                    "            \"congestion_control_type\":2,\n" +
                    "            \"max_server_configs_stored\":10,\n" +
                    "            \"max_time_before_0rtt_crypto_handshake_seconds\":2,\n" +
                    "            \"ping_keepalive_hosts\":[\n" +
                    "                \"billing-quic.region-two.example\",\n" +
                    "                \"quic-two.sdk-hosts.example\"\n" +
                    "            ],\n" +
                    "            \"ping_keepalive_interval\":25,\n" +
                    "            \"quic_version\":\"Q043\"\n" +
                    "        },\n" +
                    "        \n" +
                    "        \"melveren_http_dns_addr\":{\n" +
                    "            \"quic-two.sdk-hosts.example\":\"203.0.113.40\"\n" +
                    "        },\n" +
                    "        \n" +
                    "        \"melveren_socket_pool_param\":{\n" +
                    "            \"unused_idle_socket_timeout\":60,\n" +
                    "            \"used_idle_socket_timeout\":90\n" +
                    "        }\n" +
                    "    },\n" +
                    "    \"message\":\"success\"\n" +
                    "}";
        }
    }

    @Override
    public void doLoadLibrary(String libName) {
        // For "sscronet", ttcrypto and then ttboringssl are loaded before the requested library,
        // and any other name loads on its own. The core service's ILibLoader is used when it is
        // present; otherwise the same sequence goes through the static fallback below with the app
        // context.
        ILibLoader loader = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getLibraryLoader();
        if(loader!=null) {
            if ("sscronet".equals(libName)) {
                loader.loadLibrary("ttcrypto");
                loader.loadLibrary("ttboringssl");
            }
            loader.loadLibrary(libName);
        } else {
            if ("sscronet".equals(libName)) {
                com.bytedance.librarian.b.loadLibraryForModule("ttcrypto", ModuleManager.INSTANCE.getAppContext());
                com.bytedance.librarian.b.loadLibraryForModule("ttboringssl", ModuleManager.INSTANCE.getAppContext());
            }
            com.bytedance.librarian.b.loadLibraryForModule(libName, ModuleManager.INSTANCE.getAppContext());
        }
    }

    @Override
    public boolean needCustomLoadLibrary() {
        return true;
    }

    @Override
    public void onEffectiveConnectionTypeChanged(int netEffectiveConnectionType) {
        // Only writes the field, and getNetEffectiveConnectionType is its reader.
        effectiveConnectionType = netEffectiveConnectionType;
    }

    public int getNetEffectiveConnectionType() {
        // Returns 0 until the stack has sent its first change notification.
        return effectiveConnectionType;
    }

}
