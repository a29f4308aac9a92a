/*
 * Exposes a pay call to JavaScript over the React Native bridge. The JS argument map is copied
 * into a HashMap and handed to BRNManager's pay flow, and the promise settles with whatever result
 * the PayResultListener later delivers.
 */
package com.bytedance.gumiho.modules;

import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.PayResultListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.util.HashMap;

import javax.annotation.Nonnull;

public class PayModule extends ReactContextBaseJavaModule {
    private static final String MODULE_NAME = "PayModule";

    public PayModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void pay(ReadableMap params, final Promise promise) {
        // toHashMap turns the bridge map into plain Java values, so BRNManager never deals with
        // bridge types.
        HashMap<String, Object> data = params.toHashMap();
        BRNManager.newInstance().pay(data, new PayResultListener() {
            @Override
            public void onPayResult(Object result) {
                // This is the only place the promise settles, and pay has no reject call, so any
                // failure has to come back as a result object.
                promise.resolve(result);
            }
        });
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
