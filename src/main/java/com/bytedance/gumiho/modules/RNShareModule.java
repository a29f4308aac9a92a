/*
 * Starts the host app's share flow from JavaScript and reports the outcome through a promise.
 * shareContent delegates to shareFromReject, which checks that there is content and a current
 * activity. On the UI thread it then converts the ReadableMap with MapUtil and calls
 * BRNManager.startShare. The ShareEventCallback resolves the promise with either the converted
 * result or a shareError payload, and it has no reject path. share rejects on every call, and
 * getBindCode resolves an empty map.
 */
package com.bytedance.gumiho.modules;

import android.app.Activity;

import com.bytedance.gumiho.utils.MapUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The annotation reuses MODULE_NAME, the same string getName returns, so the registered name and
 * the bridge name stay the same.
 */
@ReactModule(name = RNShareModule.MODULE_NAME)
public class RNShareModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "RNShareModule";

    public RNShareModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 调起分享
     *
     * @param content 分享的内容
     */
    @ReactMethod
    public void shareContent(@Nullable ReadableMap content, boolean isSystem, @Nullable Promise promise) {
        shareFromReject(content, promise);
    }

    public void shareFromReject(@Nullable final ReadableMap content, @Nullable final Promise promise) {
        // Failures before the share starts reject with code "-2" and are also sent to
        // BridgeLogUtil.reportError under the "-shareContent" tag.
        if (content == null) {
            promise.reject("-2", "content is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "content is null");
            return;
        }
        if (getCurrentActivity() == null) {
            promise.reject("-2", "activity is null");
            BridgeLogUtil.reportError(getName() + "-shareContent", "", "activity is null");
            return;
        }

        // The activity is read a second time. If it has become null since the check above, the
        // call rejects with "-1" instead of "-2" and logs nothing.
        Activity activity = getCurrentActivity();

        if (activity == null) {
            promise.reject("-1", "share faile");
            return;
        }
        // The share starts on the UI thread, and the promise settles later from the share
        // callback, not when this method returns.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // The conversion to a plain Map happens inside the runnable, so it also runs on
                // the UI thread.
                Map<String, Object> realContent = MapUtil.toMap(content);

                BRNManager.newInstance().startShare(realContent, new ShareEventCallback() {
                    @Override
                    public void onShareResultEvent(HashMap<String, Object> share_result) {
                        WritableMap params = Arguments.createMap();
                        // A conversion failure is reported and resolved as a synthetic error
                        // payload with code -10003, like a null result.
                        if (share_result != null) {
                            try {
                                params = MapUtil.toWritableMap(share_result);
                            } catch (Exception er) {
                                er.printStackTrace();
                                BridgeLogUtil.reportError(getName() + "-share", "", "result convert failed");
                                params = shareError("分享发生未知错误，结果转换失败", "result convert failed");
                            }
                        } else {
                            BridgeLogUtil.reportError(getName() + "-share", "", "result is null");
                            params = shareError("分享发生未知错误，结果返回为空", "result is null");
                        }
                        // Both branches lead here, so each call of this callback resolves the
                        // promise with the converted map or the error payload.
                        promise.resolve(params);
                    }
                });
            }
        };
        activity.runOnUiThread(runnable);
    }

    /** The synthetic error payload that JS gets when no share result can be handed on: code -10003. */
    private static WritableMap shareError(String message, String errorMsg) {
        // The -10003 code is set both at the top level and inside the nested shareResult map.
        // message goes into the nested map, while errorMsg and detailErrorCode -9999 go to the top
        // level.
        WritableMap params = Arguments.createMap();
        WritableMap shareResult = Arguments.createMap();
        shareResult.putInt("code", -10003);
        shareResult.putString("message", message);
        params.putMap("shareResult", shareResult);
        params.putInt("code", -10003);
        params.putInt("detailErrorCode", -9999);
        params.putString("errorMsg", errorMsg);
        return params;
    }

    /**
     * 分享，暂未实现
     *
     * @param params  分享的内容
     * @param promise 异步callback
     */
    @ReactMethod
    public void share(@Nullable ReadableMap params, Promise promise) {
        // Rejects each call with code "0" whatever params holds; params is never read.
        promise.reject("0", "no impl");
    }

    /**
     * 获取口令
     */
    @ReactMethod
    public void getBindCode(Promise promise) {
        // Resolves an empty map after a begin report whose tag is the concatenation
        // "RNShareModulegetClipCodeInfo".
        BridgeLogUtil.reportBegin(getName() + "getClipCodeInfo", "");
        promise.resolve(Arguments.createMap());
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
