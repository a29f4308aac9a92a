/*
 * Runs HTTP requests for JavaScript through RNHttpRequestUtil and settles the promise from its
 * listener. The body and header maps are flattened into string-valued maps, and the body is also
 * passed as JSON text. onSuccess resolves with the response, onFail rejects with code "-1" and
 * onError with code "-2". A summary string of all arguments is logged at the start and again with
 * the end or error report, so every report for one request carries the same data.
 */
package com.bytedance.gumiho.modules;

import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class RNHttpRequestModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNHttpRequestModule";
    private static final String TAG = "RNHttpRequestModule";

    public RNHttpRequestModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 发送网络请求
     *
     * @param url     网址
     * @param method  方法
     * @param body    请求体
     * @param header  请求头
     * @param promise 异步Callback
     */
    @ReactMethod
    public void sendRequest(String url, String method, @Nullable ReadableMap body, @Nullable ReadableMap header, int isJson, final Promise promise) {
        // Built from the raw arguments, so a missing map prints literally, for example
        // url:x&type:GET&data:null&header:null&isJson:1.
        final String data = "url:" + url +
                "&type:" + method +
                "&data:" + body +
                "&header:" + header +
                "&isJson:" + isJson;

        BridgeLogUtil.reportBegin(getName() + "-getRequest", data);

        // These stay null when the matching ReadableMap is null, so RNHttpRequestUtil gets null
        // rather than an empty map.
        Map<String, String> bodyMap = null;
        Map<String, String> headerMap = null;

        JSONObject bodyJson = null;

        if (body != null) {
            bodyMap = new HashMap<>();
            // Going through JSONObject stringifies each value: a nested map becomes its JSON text,
            // and a JS number 2 arrives as a Double and becomes "2.0".
            bodyJson = new JSONObject(body.toHashMap());
            Iterator<String> iterator = bodyJson.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // If get throws for a key, that key is left out of the map instead of failing
                    // the request.
                    bodyMap.put(key, bodyJson.get(key).toString());
                } catch (JSONException e) {
                }
            }
        }

        if (header != null) {
            headerMap = new HashMap<>();
            JSONObject headerJson = new JSONObject(header.toHashMap());
            Iterator<String> iterator = headerJson.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // Header values are flattened the same way as the body, but no JSON text of
                    // the headers is kept.
                    headerMap.put(key, headerJson.get(key).toString());
                } catch (JSONException e) {
                }
            }
        }

        // The body goes out both as the flattened map and as JSON text; with no body the text is
        // an empty string, not null.
        RNHttpRequestUtil.sendRequest(url, method, bodyMap, headerMap, bodyJson == null ? "" : bodyJson.toString(), isJson,
                new RNHttpRequestUtil.HttpRequestListener() {
            @Override
            public void onSuccess(Object rsp) {
                promise.resolve(rsp);
                // reportEnd runs in the callback, so it marks when the request completes rather
                // than when sendRequest returns.
                BridgeLogUtil.reportEnd(getName() + "-getRequest", data);
            }

            @Override
            public void onFail(String error) {
                promise.reject("-1", error);
                BridgeLogUtil.reportError(getName() + "-getRequest", data, error);
            }

            @Override
            public void onError(Exception e) {
                // The exception object itself is passed to reject; the null check only protects
                // the log message.
                promise.reject("-2", e);
                BridgeLogUtil.reportError(getName() + "-getRequest", data, e == null ? "" : e.getMessage());
            }
        });


    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
