/*
 * Forwards analytics events and monitoring metrics from JavaScript to BRNManager. trackEvent adds
 * fixed tags to the caller's params and sends them as one JSONObject through sendLog. monitorEvent
 * turns its three optional maps into JSONObjects and passes them to reportMonitor. Each resolves
 * true on success and rejects with code "-1" when its BRNManager call throws.
 */
package com.bytedance.gumiho.modules;

import com.bytedance.react.framework.core.BRNManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONObject;

public class RNEventModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNEventModule";
    private static final String MODULE_NAME = "RNEventModule";

    public RNEventModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 打点上报
     *
     * @param eventName 打点名称
     * @param params    参数列表
     * @param promise   异步callback
     */
    @ReactMethod
    public void trackEvent(String eventName, @Nullable ReadableMap params, Promise promise) {
        // Unlike monitorEvent, trackEvent refuses a null params map rather than treating it as
        // empty.
        if (params == null) {
            promise.reject("-1", "params is null");
            return;
        }
        try {
            Map<String, Object> realParams = new HashMap<>();
            // The fixed sGumiho and Environment tags go in first, so params.toHashMap(), copied
            // after them, overwrites them when JS sends the same keys.
            realParams.put("sGumiho", "1");
            // Only the sandbox flag is checked, so this tag is either "sandbox" or "online"; the
            // boe flag used by RNEnvironmentModule.getEnv plays no part here.
            realParams.put("Environment", BRNManager.newInstance().isSanbox() ? "sandbox" : "online");
            realParams.putAll(params.toHashMap());
            // The JSONObject is built inside the try, so a conversion failure also ends up as the
            // "trackEvent fail" rejection.
            JSONObject jsonObject = new JSONObject(realParams);
            BRNManager.newInstance().sendLog(eventName, jsonObject);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "trackEvent fail");
        }

    }

    /**
     * 监控上报
     *
     * @param monitorName 监控名
     * @param metric      指标
     * @param dimensions  维度
     * @param extra       额外信息
     * @param promise     异步callback
     */
    @ReactMethod
    public void monitorEvent(String monitorName, @Nullable ReadableMap metric, @Nullable ReadableMap dimensions, @Nullable ReadableMap extra, Promise promise) {
        JSONObject metricsObject;
        JSONObject dimObject;
        JSONObject extraObject;

        // Null maps become empty JSONObjects, so reportMonitor always gets three non-null objects.
        // This conversion sits outside the try, so an exception here is not turned into a
        // rejection.
        metricsObject = metric == null ? new JSONObject() : new JSONObject(metric.toHashMap());
        dimObject = dimensions == null ? new JSONObject() : new JSONObject(dimensions.toHashMap());
        extraObject = extra == null ? new JSONObject() : new JSONObject(extra.toHashMap());

        try {
            BRNManager.newInstance().reportMonitor(monitorName, metricsObject, dimObject, extraObject);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "monitorEvent fail");
        }

    }


    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
