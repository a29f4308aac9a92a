/*
 * Exposes native helpers to React Native JavaScript under the module name "RNUtilsModule": toasts,
 * AES string encryption and decryption, clearing Fresco's memory cache, forwarding messages to
 * Unity, opening web views, URLs and in-game pages, and reading bundle, device and risk
 * information. Most methods follow one pattern: log the start with BridgeLogUtil, validate input
 * and the current Activity, reject the promise with code "-1" on failure, and post any UI work to
 * the Activity's UI thread, where the promise is resolved. Because reportEnd is logged right after
 * posting, it can be recorded before the posted runnable has run.
 */
package com.bytedance.gumiho.modules;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.gumiho.UnityRegisterManager;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.react.framework.core.BRNBundleManager;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.RNBaseServiceModule;
import com.bytedance.ttgame.module.rn.utils.RNBridgeMapUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.fresco.FrescoModule;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class RNUtilsModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this, so it is both the key JavaScript uses to find the module and the
     * prefix of every bridge log tag written here.
     */
    private static final String MODULE_NAME = "RNUtilsModule";
    private static final String TAG = MODULE_NAME;

    public RNUtilsModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * A null or empty string is rejected before any UI work. Otherwise the toast is shown on the
     * UI thread, and the promise resolves true only after show() has been called there.
     */
    @ReactMethod
    public void toast(String request, Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        if (TextUtils.isEmpty(request)) {
            promise.reject("-1", "request is empty");
            return;
        }

        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            promise.reject("-1", "activity is null");
            return;
        }
        // Toast has to be created on a thread with a Looper, which is why both the toast and the
        // resolve happen inside this runnable rather than on the bridge thread.
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(currentActivity, request, Toast.LENGTH_SHORT).show();

                promise.resolve(true);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    /**
     * A null input is rejected and logged with an empty request. An empty string is still passed
     * to AesCbcUtils.encrypt. Any exception from the cipher becomes an "encode fail" rejection.
     * reportEnd runs after the try/catch, so it is logged on both the success and failure paths.
     */
    @ReactMethod
    public void aesEncrypt(String rnRequest, Promise promise) {
        if (rnRequest == null) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", "", "params is null");
            promise.reject("-1", "rnRequest is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", rnRequest);
        try {
            String result = AesCbcUtils.encrypt(rnRequest);
            promise.resolve(result);
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", rnRequest, "encode fail");
            promise.reject("-1", "encode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", rnRequest);
    }

    /**
     * Counterpart of aesEncrypt. It resolves with AesCbcUtils.decrypt's output, and rejects on
     * null input or on any exception thrown while decrypting.
     */
    @ReactMethod
    public void aesDecrypt(String rnRequest, Promise promise) {
        if (rnRequest == null) {
            promise.reject("-1", "rnRequest is null");
            BridgeLogUtil.reportError(getName() + "-aesDecrypt", "", "params is null");
            return;
        }
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", rnRequest);
        try {
            String result = AesCbcUtils.decrypt(rnRequest);
            promise.resolve(result);
        } catch (Exception e) {
            BridgeLogUtil.reportError(getName() + "-aesEncrypt", rnRequest, "decode fail");
            promise.reject("-1", "decode fail");
        }
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", rnRequest);
    }

    /**
     * Runs synchronously on the calling bridge thread. It resolves true once the Fresco memory
     * cache clear returns, and any exception becomes a "clear fail" rejection.
     */
    @ReactMethod
    public void clearFrescoMemory(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory", "");
        try {
            FrescoModule.clearMemoryCache();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("-1", "clear fail");
        }
    }

    @ReactMethod
    public void openAccountManagementPanel(Promise promise) {
    }

    /**
     * Only action is required. Null params become an empty map, and message is passed on as given,
     * even when null. The ReadableMap is copied into a HashMap on the bridge thread before the
     * runnable is posted, so the Unity side receives plain Java collections.
     */
    @ReactMethod
    public void sendMessageToUnity(final String action, ReadableMap params, String message,
        final Promise promise) {
        if (TextUtils.isEmpty(action)) {
            promise.reject("-1", "action is null");
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", "", "action is null");
            return;
        }
        String paramsStr = "";
        if (params != null) {
            paramsStr = params.toString();
        }
        // For example, action "login", null params and message "hi" give
        // "action:login&params:&message:hi".
        String bridgeLogStr = "action:" + action + "&params:" + paramsStr + "&message:" + message;
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", bridgeLogStr);
        final Map<String, Object> map = params != null ? params.toHashMap() : new HashMap<String, Object>();
        // As in toast and openUrl, a missing foreground activity rejects the promise.
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            BridgeLogUtil.reportError(getName() + "-sendMessageToUnity", bridgeLogStr, "activity is null");
            promise.reject("-1", "activity is null");
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // produceMessage combines action, map and message into a single message, and
                // notifyUnityListener delivers it on the UI thread. The promise resolves true only
                // after delivery returns.
                UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(action, map, message));
                promise.resolve(true);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", bridgeLogStr);
    }


    /**
     * Has no promise, so the JavaScript caller gets no result. A null map or a missing activity is
     * logged as an error and returns; a missing "url" key returns without an error log. When
     * "orientation" is absent it defaults to 0, and its value is passed to showWebView as a
     * decimal string, so 1 becomes "1".
     */
    @ReactMethod
    public void openWebView(ReadableMap readableMap) {
        if (null == readableMap) {
            BridgeLogUtil.reportError(getName() + "-openWebView", "", "params is null");
            return;
        }
        String bridgeLogStr =  readableMap.toString();
        BridgeLogUtil.reportBegin(getName() + "-openWebView", bridgeLogStr);
        if (!readableMap.hasKey("url")) {
            return;
        }
        final String title = RNBridgeMapUtils.getString(readableMap, "title");
        final String url = RNBridgeMapUtils.getString(readableMap, "url");
        final int orientation = readableMap.hasKey("orientation") ? readableMap.getInt("orientation") : 0;
        final Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            BridgeLogUtil.reportError(getName() + "-openWebView", bridgeLogStr, "activity is null");
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BRNManager.newInstance().showWebView(getCurrentActivity(), url,String.valueOf(orientation),true);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-openWebView", bridgeLogStr);
    }

    /**
     * A missing activity and an empty url share the same "openUrlFail" rejection. On success, the
     * url is handed to appOpenMarketUrl with the in-game id, params and last argument all null,
     * and the promise resolves 1 on the UI thread.
     */
    @ReactMethod
    public void openUrl(final String url, final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-openUrl", url);
        final Activity currentActivity = getCurrentActivity();
        if (null == currentActivity || TextUtils.isEmpty(url)) {
            BridgeLogUtil.reportError(getName() + "-openUrl", url, "params is null");
            promise.reject("-1", "openUrlFail");
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RNBaseServiceModule.getInstance().appOpenMarketUrl(currentActivity, url, null, null, null);
                promise.resolve(1);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-openUrl", url);
    }

    /**
     * Targets a page by in_game_id instead of a url. It calls appOpenMarketUrl with an empty url,
     * the id and the optional nested params. The checks run in order (activity present, key
     * present, value non-empty), and the first one that fails rejects with code "-1".
     */
    @ReactMethod
    public void jumpPage(ReadableMap readableMap, final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-jumpPage", "");
        final Activity currentActivity = getCurrentActivity();
        if (null == currentActivity) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            promise.reject("-1", "jumpPage");
            return;
        }
        if (!readableMap.hasKey("in_game_id")) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "activity is null");
            promise.reject("-1", "jumpPageFail");
            return;
        }

        final String in_game_id = readableMap.getString("in_game_id");
        if (TextUtils.isEmpty(in_game_id)) {
            BridgeLogUtil.reportError(getName() + "-jumpPage", "", "ingameID is null");
            promise.reject("-1", "jumpPage");
            return;
        }
        // Always non-null. It stays empty when "params" is absent or maps to null, so
        // appOpenMarketUrl never receives a null map from this method.
        final Map<String, Object> params = new HashMap<>();
        if (readableMap.hasKey("params")) {
            ReadableMap extraParams = readableMap.getMap("params");
            if (extraParams != null) {
                params.putAll(extraParams.toHashMap());
            }
        }

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RNBaseServiceModule.getInstance().appOpenMarketUrl(currentActivity, "", in_game_id, params, null);
                promise.resolve(1);
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-jumpPage", "");
    }

    /**
     * Starts a bundle update check using RNBaseServiceModule.newVersion and the flag false, then
     * resolves "1" as soon as checkupdate returns. The check's outcome is not reported back to
     * JavaScript.
     */
    @ReactMethod
    public void checkBundlePackages(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-checkBundlePackages", "");

        BRNBundleManager.checkupdate(RNBaseServiceModule.newVersion, false);
        promise.resolve("1");
        BridgeLogUtil.reportEnd(getName() + "-checkBundlePackages", "");
    }

    /**
     * Resolves with the device level string from BRNManager, unchanged.
     */
    @ReactMethod
    public void getDeviceLevel(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getDeviceLevel", "");
        String deviceLevel = BRNManager.newInstance().getDeviceLevel();
        promise.resolve(deviceLevel);
        BridgeLogUtil.reportEnd(getName() + "-getDeviceLevel", "");
    }

    /**
     * The risk info Bundle is converted to a HashMap and then to a native map, because a promise
     * can only carry values the bridge can serialize, such as a WritableMap, and not an Android
     * Bundle.
     */
    @ReactMethod
    public void getCommonRiskInfo(final Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonRiskInfo", "");
        Map<String, Object> riskInfoMap = Arguments.fromBundle(BRNManager.newInstance().getCommonRiskInfo()).toHashMap();
        promise.resolve(Arguments.makeNativeMap(riskInfoMap));
        BridgeLogUtil.reportEnd(getName() + "-getCommonRiskInfo", "");
    }

    @Override
    @Nonnull
    public String getName() {
        return MODULE_NAME;
    }

}
