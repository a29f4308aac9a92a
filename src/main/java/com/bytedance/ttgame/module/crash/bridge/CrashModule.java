/*
 * Bridge module that receives calls named by the GBridgeMethod callName strings on the tunnel
 * given at construction, and forwards them to the ICrashService fetched from ServiceManager on
 * each call. Tags and custom info arrive either as a JSONObject or as raw JSON text. Both forms
 * are flattened into String maps, and the text forms parse first and only log any failure.
 * Exception reports use either a three-argument overload or a map-carrying overload, depending on
 * whether the optional filters or params were sent.
 */
package com.bytedance.ttgame.module.crash.bridge;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.framework.gbridge.spi.ServiceManager;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CrashModule implements BaseModule {
    private String mTunnel;
    private IApplicationProvider mApplication;

    public CrashModule(String tunnel) {
        mTunnel = tunnel;
    }

    public CrashModule(String tunnel, IApplicationProvider app) {
        mTunnel = tunnel;
        mApplication = app;
    }

    @Override
    public String getBridgeTunnel() {
        return mTunnel;
    }

    @GBridgeMethod(
            callName = "requestGMAddTags"
    )
    public void addTags(@GBridgeParam(value = "data") JSONObject data) {
        SdkLog.i("SdkInteraction", "addTags");
        Map<String, String> tagMap = new HashMap<>();
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            tagMap.put(key, data.optString(key));
        }
        ServiceManager.get().getService(ICrashService.class).addTags(tagMap);
    }

    @GBridgeMethod(
            callName = "requestGMAddTagsByJson"
    )
    public void addTagsByJson(@GBridgeParam(value = "data") String jsonStr) {
        SdkLog.i("SdkInteraction", "addTagsByJson");
        try {
            JSONObject data = new JSONObject(jsonStr);
            Map<String, String> tagMap = new HashMap<>();
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                tagMap.put(key, data.optString(key));
            }
            ServiceManager.get().getService(ICrashService.class).addTags(tagMap);
        } catch (Throwable e) {
            SdkLog.e("SdkInteraction", "Fail to add tags by json. " + e.toString());
        }
    }

    @GBridgeMethod(
            callName = "requestGMAddCustomInfo"
    )
    public void addCustomParams(@GBridgeParam(value = "data") JSONObject data) {
        SdkLog.i("SdkInteraction", "addCustomParams");
        Map<String, String> customMap = new HashMap<>();
        Iterator<String> iterator = data.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            customMap.put(key, data.optString(key));
        }
        ServiceManager.get().getService(ICrashService.class).addCustomParams(customMap);

    }

    @GBridgeMethod(
            callName = "requestGMAddCustomInfoByJson"
    )
    public void addCustomParamsByJson(@GBridgeParam(value = "data") String jsonStr) {
        SdkLog.i("SdkInteraction", "addCustomParams");
        try {
            JSONObject data = new JSONObject(jsonStr);
            Map<String, String> customMap = new HashMap<>();
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                customMap.put(key, data.optString(key));
            }
            ServiceManager.get().getService(ICrashService.class).addCustomParams(customMap);
        } catch (Throwable e) {
            SdkLog.e("SdkInteraction", "Fail to add custom info by json. " + e.toString());
        }
    }

    @GBridgeMethod(
            callName = "requestGMLogException"
    )
    public void reportCrash(@GBridgeParam(value = "reason") String message,
                              @GBridgeParam(value = "name") String type,
                              @GBridgeParam(value = "stack") String stack,
                              @GBridgeParam(value = "filters", optional = true) JSONObject filters,
                              @GBridgeParam(value = "params", optional = true) JSONObject detailMessage) {
        SdkLog.i("SdkInteraction", "reportCrash");
        ICrashService crashService = ServiceManager.get().getService(ICrashService.class);
        // The plain three-argument report is used only when both optional objects are missing. If
        // just one is present, the other is sent as an empty map.
        if (null == filters && null == detailMessage) {
            crashService.reportCrash(message, type, stack);
        } else {
            try {
                Map filterMap = new HashMap<>();
                Map detailMap = new HashMap<>();
                if (filters != null && !TextUtils.isEmpty(filters.toString())) {
                    // Gson turns the JSON into a generic Map, so nested objects become maps and
                    // numbers become Double; for example, {"count":2} gives count→2.0.
                    filterMap = new Gson().fromJson(filters.toString(), Map.class);
                }
                if (detailMessage != null && !TextUtils.isEmpty(detailMessage.toString())) {
                    detailMap = new Gson().fromJson(detailMessage.toString(), Map.class);
                }

                crashService.reportCrash(type, message, stack, filterMap, detailMap);
            } catch (Exception e) {
                SdkLog.e("SdkInteraction", "Fail to report crash with filter. " + e.getMessage());
            }
        }
    }
}
