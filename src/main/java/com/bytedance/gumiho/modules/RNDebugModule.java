/*
 * Lets JavaScript set and read a debug flag held by RNDebugUtil. setRNDebug writes the flag and
 * getRNDebug reads it, and both pass the module's application context to RNDebugUtil.
 */
package com.bytedance.gumiho.modules;

import com.bytedance.ttgame.module.rn.utils.RNDebugUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RNDebugModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNDebugModule";

    public RNDebugModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 设置是否RN调试
     *
     * @param isDebug 是否调试
     */
    @ReactMethod
    public void setRNDebug(boolean isDebug, @Nullable Promise promise) {
        // The flag is stored before the promise is checked, so a call without a promise still
        // changes the setting.
        RNDebugUtil.setRNDebug(getReactApplicationContext(), isDebug);
        // The promise is optional here; when it is null, the call just gives JS nothing back.
        if (promise != null) {
            promise.resolve(true);
        }
    }

    /**
     * 获取当前是调试模式
     */
    @ReactMethod
    public void getRNDebug(@Nullable Promise promise) {
        // Without a promise there is nowhere to send the value, so RNDebugUtil is not queried at
        // all.
        if (promise != null) {
            promise.resolve(RNDebugUtil.getRNDebug(getReactApplicationContext()));
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
