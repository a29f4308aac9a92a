/*
 * Registers a bridge module whose one method, getDouYinAuthCode, rejects each call with code "0"
 * and message "no impl", whatever params arrive.
 */
package com.bytedance.gumiho.modules;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RNDouYinModule extends ReactContextBaseJavaModule {

    private static final String TAG = "RNDouYinModule";
    private static final String MODULE_NAME = "RNDouYinModule";

    public RNDouYinModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 获取抖音授权验证码
     *
     * @param params  参数列表
     * @param promise 异步callback
     */
    @ReactMethod
    public void getDouYinAuthCode(@Nullable ReadableMap params, Promise promise) {
        // The rejection does not depend on params, which is never read, so a null params map
        // behaves like any other call.
        promise.reject("0", "no impl");
    }


    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
