/*
 * Implements the network library's host callbacks for the SDK. It supplies the context, app id,
 * region-dependent hosts and config servers, and routes logging and config-change events to SDK
 * services fetched from ModuleManager. Key-value storage goes to a private SharedPreferences file
 * named "gsdk", which is shared by the getProvider methods and saveMapToProvider. The region comes
 * from I18nUtils.isAmerica() and is checked on every call, so host answers follow the current
 * region. Several optional hooks return null or 0, or do nothing.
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

public class DefaultNetDepend implements com.bytedance.ttnet.e {

    public DefaultNetDepend() {
    }

    @Override
    public Context getContext() {
        return TTService.getTTContext();
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return SdkCoreData.getInstance().isEnableCronet();
    }

    @Override
    public void mobOnEvent(Context context, String tag, String label, JSONObject params) {
        // A null params object is replaced by an empty JSONObject so sendLog always gets a
        // non-null payload. The context and label are not used.
        if (params == null) {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(tag, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(ICoreInternalService.class).sendLog(tag, params);
        }
    }

    @Override
    public void onColdStartFinish() {
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return true;
    }

    @Override
    public void onNetConfigUpdate(JSONObject configjson, boolean originNetCall) {
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().onNetConfigUpdate(configjson, originNetCall);
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }


    @Override
    public void onAppConfigUpdated(Context context, JSONObject configjson) {
        // The same config is logged under "api_all" to both the core service and the SDK monitor
        // service.
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog("api_all", configjson);
        ModuleManager.INSTANCE
                .getService(ISdkMonitorLogService.class)
                .monitorCommonLog("api_all", configjson);
    }

    @Override
    public void onShareCookieConfigUpdated(String cookieHostStr) {
        // A null or empty host string makes this method do nothing.
        if (!TextUtils.isEmpty(cookieHostStr)) {
            List<String> cookieListHost = new ArrayList<>();
            // Example: "a.example,.b.example,,." yields [a.example, b.example, .]. Empty pieces
            // are dropped and a leading dot is stripped, but a lone "." is kept because its length
            // is 1.
            String[] cookieHost = cookieHostStr.split(",");
            // An input made only of commas, such as ",", splits to an empty array, so an empty
            // list is still passed on.
            if (cookieHost.length > 0) {
                for (String item : cookieHost) {
                    if (!TextUtils.isEmpty(item)) {
                        if (item.length() > 1 && item.startsWith(".")) {
                            item = item.substring(1);
                        }
                        cookieListHost.add(item);
                    }
                }
            }
            com.ss.android.token.d.addConfigHost(cookieListHost);
            Timber.tag("TTDefaultNetDepend").d("cookieHostList: " + cookieListHost.toString());
        }
    }

    @Override
    public String executeGet(int maxLength, String url) {
        // A new Retrofit instance on the fixed SDK server base URL is created for every call.
        // maxLength is not used.
        IRetrofit retrofit = ModuleManager.INSTANCE
                .getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.BSDK_SERVER_URL);
        return TTHttpApiImpl.Companion.getInstance().get(retrofit, true, url, null, null, null);
    }

    @Override
    public void monitorLogSend(String logType, JSONObject log) {
        ModuleManager.INSTANCE.getService(ICoreInternalService.class).monitorCommonLog(logType, log);
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        // Mode 0 is Context.MODE_PRIVATE. The file name matches saveMapToProvider, so reads here
        // see what it wrote.
        SharedPreferences sp = context.getSharedPreferences("gsdk", 0);
        String value = sp.getString(key, defaultValue);
        return value;
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = context.getSharedPreferences("gsdk", 0);
        int value = sp.getInt(key, defaultValue);
        return value;
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> values) {
        try {
            SharedPreferences sp = context.getSharedPreferences("gsdk", 0);
            SharedPreferences.Editor editor = sp.edit();
            if (values != null) {
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    Object value = entry.getValue();
                    // Only Integer, Long, Float, Boolean and String values are written. Other
                    // types, such as Double, and null values are skipped without notice.
                    if (value instanceof Integer) {
                        editor.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        editor.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        editor.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        editor.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        editor.putString(entry.getKey(), (String) value);
                    }
                }

                // commit() writes synchronously and runs only when values is non-null. Any
                // Throwable from the preference work is swallowed, so a failed save is invisible
                // to the caller.
                editor.commit();
            }
        } catch (Throwable ignored) {
        }

    }

    @Override
    public String[] getConfigServers() {
        // The current region's config hosts come first and the other region's follow as fallbacks.
        // For example, America gives us1, us2, sg1, sg2.
        return I18nUtils.isAmerica() ? new String[]{"config-us1.example", "config-us2.example", "config-sg1.example", "config-sg2.example"} : new String[]{"config-sg1.example", "config-sg2.example", "config-us1.example", "config-us2.example"};
    }

    @Override
    public String getHostSuffix() {
        return I18nUtils.isAmerica() ? ".us-api.example" : ".sg-api.example";
    }


    @Override
    public String getShareCookieMainDomain() {
        // Returns the same region-chosen suffix as getHostSuffix.
        return I18nUtils.isAmerica() ? ".us-api.example" : ".sg-api.example";
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public String getCdnHostSuffix() {
        return null;
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public int getAppId() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getSdkConfig();
        // appId is parsed from the config string, so "1234" gives 1234. A null config gives -1,
        // and a non-numeric appId throws NumberFormatException.
        return sdkConfig != null ? Integer.parseInt(sdkConfig.appId) : -1;
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new mutable map with three fixed service entries is built on each call.
        Map<String, String> map = new HashMap<>();
        map.put("httpdns", "203.0.113.10");
        map.put("netlog", "netlog-sg.example");
        map.put("boe", ".test-gateway.example");
        return map;
    }

    @Override
    public int checkHttpRequestException(Throwable throwable, String[] errorMsg) {
        // Returns 0 for any throwable and leaves errorMsg untouched.
        return 0;
    }

}
