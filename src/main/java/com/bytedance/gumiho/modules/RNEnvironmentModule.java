/*
 * Answers JavaScript queries about the host app's environment, such as login state, access token,
 * device id, versions, server region and guest role and server. It reads these from BRNManager and
 * MarketConfig and packs them into bridge maps. Most promise methods wrap their work in
 * BridgeLogUtil.reportBegin and reportEnd calls, tagged with the module name plus a method suffix.
 * getConstants builds a map that JS reads without a promise, while the promise methods read fresh
 * values on each call. The no-argument getEnv is shared by both kinds to turn the BOE and sandbox
 * flags into an env string.
 */
package com.bytedance.gumiho.modules;

import android.app.Activity;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class RNEnvironmentModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "RNEnvironmentModule";
    public final static int SIG_HOST_TAG = 10;
    public final static int AMERICA_HOST_TAG = 20;
    private static final String SDK_APP_ID = "sdk_app_id";
    private static final String SDK_VERSION = "sdk_version";
    private static final String BOE = "boe";
    private static final String SANDBOX = "sandbox";
    private static final String ON_LINE = "online";
    private static final String DID = "did";
    private static final String ENV = "env";
    private static final String GUMIHO_VERSION = "gumiho_version";
    private static final String CHANNEL = "channel";
    private static final String APP_ID = "aid";
    private static final String IS_EMULATOR = "isEmulator";
    private static final String EMULATOR_BRAND = "emulatorBrand";

    public RNEnvironmentModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * 获取userInfo
     */
    @ReactMethod
    public void getUserInfo(Promise promise) {
        // Begin and end reports share the tag getName() plus "-getUserInfo". reportEnd runs after
        // promise.resolve, so it is still logged once JS already has the value.
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", "");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("access_token", BRNManager.newInstance().getAccessToken());
        promise.resolve(writableMap);
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", "");
    }

    /**
     * 获取通用参数
     */
    @ReactMethod
    public void getCommonParams(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", "");
        Map<String, Object> map = new HashMap<>();
        // The common params from BRNManager are copied first, so the did and gumiho_version
        // entries put below override any keys of the same name.
        map.putAll(BRNManager.newInstance().getCommonParams());

        map.put(DID, BRNManager.newInstance().getServerDeviceId());
        map.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        // makeNativeMap converts the plain Java map, including the copied common params, into a
        // bridge map JS can receive.
        promise.resolve(Arguments.makeNativeMap(map));
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", "");
    }


    /**
     * 获取游戏角色和服务器信息
     */
    @ReactMethod
    public void getGameRoleAndServer(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", "");
        WritableMap writableMap = Arguments.createMap();
        // Server and role fields come from MarketConfig's guest entries, not from BRNManager.
        writableMap.putString("server_id", MarketConfig.GUEST_SERVER_ID);
        writableMap.putString("server_name", MarketConfig.GUEST_SERVER_NAME);
        writableMap.putString("role_id", MarketConfig.GUEST_ROLE_ID);
        writableMap.putString("role_name", MarketConfig.GUEST_ROLE_NAME);
        promise.resolve(writableMap);
        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", "");
    }

    /**
     * 判断是否登录
     */
    @ReactMethod
    public void isLogin(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-isLogin", "");
        WritableMap writableMap = Arguments.createMap();
        // The flag is wrapped under is_login rather than resolved bare, so JS reads a field of the
        // result object.
        writableMap.putBoolean("is_login", BRNManager.newInstance().isLogin());
        promise.resolve(writableMap);
        BridgeLogUtil.reportEnd(getName() + "-isLogin", "");
    }

    /**
     * 获取环境信息
     */
    @ReactMethod
    public void getEnv(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getEnv", "");
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString(ENV, getEnv());
        // The same getServerRegion value is sent under two keys, hostLoaction and serverRegion, so
        // JS can read either.
        writableMap.putInt("hostLoaction", BRNManager.newInstance().getServerRegion());
        writableMap.putInt("serverRegion", BRNManager.newInstance().getServerRegion());
        writableMap.putString("hostUrl", BRNManager.newInstance().getGumihoHost());
        promise.resolve(writableMap);
        BridgeLogUtil.reportEnd(getName() + "-getEnv", "");
    }

    /**
     * 展示debug的bar
     */
    @ReactMethod
    public void showDebugOption(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-showDebugOption", "");
        // The application context supplies the CatalystInstance and the current activity supplies
        // the UI thread; without both, the call rejects.
        ReactApplicationContext context = getReactApplicationContext();
        final Activity activity = getCurrentActivity();
        if (context == null || activity == null) {
            promise.reject("failed");
        } else {
            final CatalystInstance catalystInstance = context.getCatalystInstance();
            if (catalystInstance != null) {
                // showDebugOption is posted to the UI thread, and the promise resolves with an
                // empty map right away, without waiting for the posted runnable to run.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        catalystInstance.showDebugOption();
                    }
                });
                WritableMap writableMap = Arguments.createMap();
                promise.resolve(writableMap);
            } else {
                promise.reject("failed");
            }
        }
        BridgeLogUtil.reportEnd(getName() + "-showDebugOption", "");
    }

    /**
     * 查询是否是真机
     */
    @ReactMethod
    public void isEmulator(@Nullable Promise promise) {
        // The report tag here is "-isRealGetModel", not the method name, so logs for this call
        // appear under that tag.
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");
        if (promise != null) {

            WritableMap writableMap = Arguments.createMap();
            // putInt means the emulator check reaches JS as a number, not a boolean, here and in
            // getConstants.
            writableMap.putInt(IS_EMULATOR, BRNManager.newInstance().isEmulator());
            promise.resolve(writableMap);
        }
        BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
    }

    /**
     * 获取加密Uid
     */
    @ReactMethod
    public void getSecretUid(Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getSecretUid", "");
        // Resolves with an empty map; no uid value is read or sent.
        promise.resolve(Arguments.createMap());
        BridgeLogUtil.reportEnd(getName() + "-getSecretUid", "");
    }


    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // The values are read from BRNManager only when this map is built, so later changes show
        // up only through the promise methods, which read again on each call.
        Map<String, Object> constants = new HashMap<>();
        constants.put(IS_EMULATOR, BRNManager.newInstance().isEmulator());
        constants.put(GUMIHO_VERSION, BRNManager.newInstance().getGumihoVersion());
        constants.put(SDK_VERSION, BRNManager.newInstance().getSDKVersion());
        constants.put(SDK_APP_ID, BRNManager.newInstance().getAppID());
        constants.put(DID, BRNManager.newInstance().getServerDeviceId());
        constants.put(ENV, getEnv());
        // "aid" and "sdk_app_id" both carry the same getAppID value, under two keys.
        constants.put(APP_ID, BRNManager.newInstance().getAppID());
        return constants;
    }

    /**
     * 获取通用信息
     */
    @ReactMethod
    public void getCommonInfo(@Nullable Promise promise) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonInfo", "");
        Map<String, Object> map = new HashMap<>();
        map.putAll(new HashMap<String, Object>());

        map.put("access_token", BRNManager.newInstance().getAccessToken());
        // Joins the default Locale's language and country with an underscore: en and US give
        // "en_US", and a locale with no country gives "en_".
        map.put("language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        map.put("sdk_language", BRNManager.newInstance().getAppLanguage());
        map.put(DID, BRNManager.newInstance().getServerDeviceId());
        map.put("sdk_app_id", BRNManager.newInstance().getAppID());
        map.put("sdk_version", new BRNManager().getSDKVersion());
        map.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());

        map.put("server_id", MarketConfig.GUEST_SERVER_ID);
        map.put("role_id", MarketConfig.GUEST_ROLE_ID);
        map.put("role_name", MarketConfig.GUEST_ROLE_NAME);

        // The friend_* fields come from MarketConfig's host entries, while the server and role
        // fields above come from its guest entries.
        map.put("friend_role_id", MarketConfig.HOST_ROLE_ID);
        map.put("friend_uid", MarketConfig.HOST_GSDK_OPEN_ID);

        // The map goes through RNUtil.getSuccessRsp before resolving, whereas getCommonParams
        // resolves its map directly through Arguments.makeNativeMap.
        promise.resolve(RNUtil.getSuccessRsp(map));
        BridgeLogUtil.reportEnd(getName() + "-getCommonInfo", "");
    }

    public String getEnv() {
        // BOE takes precedence over sandbox: with both flags set the result is "boe", and "online"
        // comes back only when neither flag is set.
        return BRNManager.newInstance().isBoe() ? BOE : BRNManager.newInstance().isSanbox() ? SANDBOX : ON_LINE;
    }

    @Nonnull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

}
