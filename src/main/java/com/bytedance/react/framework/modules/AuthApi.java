/*
 * React Native module registered under the name "AuthApi". Its bridge method brackets the call
 * with begin and end reports sent through BridgeLogUtil. In each report, the method name is
 * prefixed by the module name, and the raw string argument is passed as params.
 */
package com.bytedance.react.framework.modules;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import javax.annotation.Nonnull;

@ReactModule(name = AuthApi.AUTH_MODULE_NAME)
public class AuthApi extends ReactContextBaseJavaModule {

    public final static String AUTH_MODULE_NAME = "AuthApi";

    public AuthApi(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }


    @Nonnull
    @Override
    public String getName() {
        // React Native looks modules up by this name, so it must stay equal to the @ReactModule
        // annotation value.
        return AUTH_MODULE_NAME;
    }

    @ReactMethod
    public void getDouYinAuthCode(String data, Callback callback) {
        BridgeLogUtil.reportBegin(getName()+"-getDouYinAuthCode", data);

        BridgeLogUtil.reportEnd(getName()+"-getDouYinAuthCode", data);
    }
}
