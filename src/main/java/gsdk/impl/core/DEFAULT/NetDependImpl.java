/*
 * Supplies the network library with its host configuration, local settings store and event sinks
 * by implementing its dependency interface. Host names, config servers and the cookie domain are
 * all chosen by the I18nUtils.isAmerica region check, so one flag decides them together. Events,
 * monitor logs and config updates are passed on to services looked up from ModuleManager or to the
 * TeaAgent held by BaseAppLogContextHolder. Small key-value settings are read and written in the
 * private "gsdk" SharedPreferences file, which the getProvider methods and saveMapToProvider
 * share.
 */
package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.net.TTHttpApiImpl;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Default implementation of the network dependency configuration.
 */
public class NetDependImpl implements com.bytedance.ttnet.e {
    @Override
    public Context getContext() {
        return TTService.getTTContext();
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return SdkCoreData.getInstance().isEnableCronet();
    }

    @Override
    public void mobOnEvent(Context context, String event, String role, JSONObject category) {
        // A null category is replaced by an empty JSONObject so sendLog always receives an object.
        if (category == null) {
            ModuleManager.INSTANCE.getService( ICoreInternalService.class).sendLog(event, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService( ICoreInternalService.class).sendLog(event, category);
        }
    }

    @Override
    public void onNetConfigUpdate(JSONObject appConfigJson, boolean sync_update_config) {
        // Forwards to whichever ITeaAgent the holder returns; AppLogTeaAgent, for one, passes it
        // straight to AppLog.
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().onNetConfigUpdate(appConfigJson, sync_update_config);
    }

    /**
     * TNC app config update callback; the config is sent to both monitor logs.
     */
    @Override
    public void onAppConfigUpdated(Context context, JSONObject appConfig) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog("api_all", appConfig);
        ModuleManager.INSTANCE.getService( ISdkMonitorLogService.class).monitorCommonLog("api_all", appConfig);
    }

    @Override
    public void onShareCookieConfigUpdated(String shareCookieConfig) {
        // A null or empty config leaves the cookie host list untouched, since addConfigHost is not
        // called.
        if (!TextUtils.isEmpty(shareCookieConfig)) {
            List<String> cookieHostList = new ArrayList<>();
            // For ".a.example,,b.example" the split yields ".a.example", "" and "b.example"; the
            // empty entry is skipped and the leading dot stripped, giving [a.example, b.example].
            String[] cookieHosts = shareCookieConfig.split(",");
            if (cookieHosts.length>0){
                for (String host : cookieHosts) {
                    if (!TextUtils.isEmpty(host)) {
                        // The length check keeps a lone "." as it is instead of turning it into an
                        // empty host.
                        if (host.length() > 1 && host.startsWith(".")) {
                            host = host.substring(1);
                        }
                        cookieHostList.add(host);
                    }
                }
            }
            com.ss.android.token.d.addConfigHost(cookieHostList);
            Timber.tag("TTDefaultNetDepend").d("cookieHostList: " + cookieHostList.toString());
        }
    }

    @Override
    public String executeGet(int timeout, String url) {
        // Builds a new Retrofit instance on every call, based on the BSDK server URL, and performs
        // a plain GET on the given url through TTHttpApiImpl.
        IRetrofit bdRetrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
        return TTHttpApiImpl.Companion.getInstance().get(bdRetrofit, true, url, null, null, null);
    }

    @Override
    public void monitorLogSend(String s, JSONObject jsonObject) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(s, jsonObject);
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        // Same preferences file that saveMapToProvider writes, so saved values are read back here
        // under the same keys.
        SharedPreferences preferences = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return preferences.getString(key, defaultValue);
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        try {
            SharedPreferences preferences = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = preferences.edit();

            // A null map writes and commits nothing.
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored; entries of
                    // any other type, such as Double, are skipped without notice.
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        edit.putString(entry.getKey(), (String) value);
                    }
                }

                // commit writes synchronously on the calling thread; any Throwable from the writes
                // is caught below and ignored, so callers get no result.
                edit.commit();
            }
        } catch (Throwable throwable) {
        }
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[] strings) {
        return 0;
    }

    @Override
    public String[] getConfigServers() {
        // Both lists hold the same four servers; the region only decides whether the east or the
        // asia pair comes first.
        if (I18nUtils.isAmerica()) {
            return new String[]{
                    "config-east-a.example",
                    "config-east-b.example",
                    "config-asia-a.example",
                    "config-asia-b.example",
            };
        } else {
            return new String[]{
                    "config-asia-a.example",
                    "config-asia-b.example",
                    "config-east-a.example",
                    "config-east-b.example"
            };
        }
    }

    @Override
    public String getHostSuffix() {
        if (I18nUtils.isAmerica()){
            return ".api-east.example";
        }
        return ".api-asia.example";
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public String getCdnHostSuffix() {
        return null;
    }

    @Override
    public String getShareCookieMainDomain() {
        // Uses the same suffix as getHostSuffix for each region.
        if (I18nUtils.isAmerica()){
            return ".api-east.example";
        }
        return ".api-asia.example";
    }

    @Override
    public int getAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        // Returns -1 when no SdkConfig is set; a non-numeric appId makes parseInt throw
        // NumberFormatException.
        return sdkConfig != null ? Integer.parseInt(sdkConfig.appId) : -1;
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on each call, so callers may change it without affecting later
        // results.
        Map<String, String> map = new HashMap<>();
        map.put("httpdns", "203.0.113.10");
        map.put("netlog", "netlog-asia.example");
        map.put("boe", ".test-gateway.example");
        return map;
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public void onColdStartFinish() {
    }
}
