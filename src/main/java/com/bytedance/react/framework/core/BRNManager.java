/*
 * Gives the React Native layer one shared entry point to host-app services. Most public methods
 * forward to a BRNExtendCallBack registered through setExtendCallBack, and the bundle lookups
 * forward to a BRNActiveManager registered through setActiveActivtManager. Both of these, the
 * logger and a cached device level are kept in static fields, so every caller shares whatever was
 * registered last, while the role and server ids sit on the instance that newInstance hands out.
 * Until a callback is registered, each forwarder does nothing or returns a fixed fallback such as
 * an empty string, false, -1, null, or an empty Bundle or map. getDeviceLevel and getAccessToken
 * add their own local fallbacks when the host gives back an empty value.
 */
package com.bytedance.react.framework.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.react.framework.acitive.BRNActiveManager;
import com.bytedance.react.framework.acitive.ResultCallback;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.bytedance.ttgame.rn.network.GumihoCalls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BRNManager {

    /**
     * Shared instance created lazily by newInstance and reused by every later call.
     */
    private static BRNManager mBRNAPIManager;
    /**
     * Target of getCommonBundle, getActivityBundle and getActivityBundleV2; while it is null,
     * those calls never hand their ResultCallback on.
     */
    private static BRNActiveManager mBRNActiveManager;
    /**
     * Host bridge behind most methods here; it is static, so the last value passed to
     * setExtendCallBack applies to every caller.
     */
    private static BRNExtendCallBack mBRNExtendCallBack;
    /**
     * Only written by setLogger and read by getLogger; no method in this class logs through it.
     */
    private static LoggerHelper mBRNLogger;
    /**
     * Process-wide cache of the stored device level. An empty string means nothing is cached yet,
     * so getDeviceLevel reads preferences again until it has cached a non-empty value.
     */
    private static String mSavedDeviceLevel = "";

    /**
     * Role and server ids feed the token that getAccessToken builds locally. They start empty and
     * belong to the instance, so getAccessToken sees values from setGameInfo only when both are
     * called on the same instance.
     */
    private String mRoleId = "";
    private String mServerId = "";

    /**
     * Returns the same object on every call after the first and creates it only when none exists
     * yet.
     */
    public static BRNManager newInstance() {
        if (mBRNAPIManager == null) {
            mBRNAPIManager = new BRNManager();
        }
        return mBRNAPIManager;
    }

    /**
     * Replaces both ids together; null is stored as given and becomes an empty string only when
     * getAccessToken writes it into its JSON.
     */
    public void setGameInfo(String gameRoleID, String serverId) {
        mRoleId = gameRoleID;
        mServerId = serverId;
    }

    /**
     * Logging hooks at debug, info and error level, supplied by the host through setLogger.
     */
    public interface LoggerHelper {
        void d(String tag, String msg);

        void i(String tag, String msg);

        void e(String tag, String msg);
    }

    /**
     * Contract the host implements to serve the React Native layer; most of its methods have a
     * same-named forwarder in BRNManager, and onShareStart is reached through startShare.
     */
    public interface BRNExtendCallBack {
        void setFreshMode(boolean useFreshMode);

        void setCommonPackage(String commonPackage);

        void setPrelodPackage(ArrayList<String> preloadPackage);

        String getGumihoVersion();

        String[] getVersionCode(String bundleName, String rnVersionName);

        boolean isRNSupported();

        void updateLocalBundleVersion(VersionCheckCallBack versionCheckCallBack);

        String getDefinedPackageName();

        String getRegexpRule(String url);

        void setRegexpRule(String url, String regexp);

        int getBundleMode();

        void setBundleMode(int mode);

        /**
         * 发送消息给游戏
         */
        void sendMessageToGame(String event, Map data, String route);

        /**
         * 记录异常
         */
        void postReactException(Exception e, HashMap extra);

        /**
         * 发送日志
         */
        void sendLog(String label, JSONObject jsonObject);

        <T> T createRetrofit(Class<T> service);

        <T> GumihoCalls requestNetwork(boolean getJson, boolean isFeSend, String url, Map<String, Object> queryParam,
                                       Map<String, String> headers, Map<String, Object> postData, Class<T> serviceClass,
                                       Object service, Map<String, String> params, String url1, boolean encrypt,
                                       boolean isBoe);

        String getGumihoHost();

        String encrypt(String data);

        String getClipboardText();

        void clearClipboardText();

        String getAppID();

        Application getApplication();

        void parserRoute(String url);

        boolean downloadPackage(List<String> packageNames);

        void handleShareResultOnActivityResult(int requestcode,int resultcode,Intent data);

        void sendMonitorCommonLog(JSONObject jsonParams);

        String getServerDeviceId();

        String getServerDeviceIdAgent();

        void reportMonitor(String serviceName, JSONObject metric, JSONObject attr, JSONObject value);

        String getSDKVersion();

        boolean showWebView(Context context, String webViewTitle, String url, boolean useWebView);

        String getGlobalVersion();

        /**
         * BRNManager.getDeviceLevel opens shared preferences with this context; returning null
         * skips the stored-level lookup.
         */
        Context getApplicatonContext();

        boolean isDebug();

        Context getAppContext();

        boolean isCnFlavor();

        boolean isSanbox();

        boolean isBoe();

        String getGumihoCustom();

        void handleError(Exception exception, Bundle jsonObject);

        int isEmulator();

        Map<String, Object> getCommonParams();

        void logSceneEvent(String label, String eventName);

        void logMemoryUsage();

        void logSceneStart(Map<String, Object> extra);

        void logSceneEnd();

        Bundle getCommonDeviceInfo();

        void setDeviceLevel(String level);

        /**
         * An empty or null result makes BRNManager.getDeviceLevel fall back to its cached or
         * stored level.
         */
        String getDeviceLevel();

        /**
         * An empty or null result makes BRNManager.getAccessToken build and encrypt a token of its
         * own.
         */
        String getAccessToken();

        Bundle getCommonRiskInfo();

        void onShareStart(Map<String, Object> map, final ShareEventCallback shareEventCallback);

        boolean isLogin();

        int getServerRegion();

        String getAppLanguage();

        String getRegisterCountry();

        String getChannel();

        String getChannelOp();

        void pay(HashMap<String, Object> map, final PayResultListener listener);

        String getRealId();

        /**
         * getPuid and getCPDid supply the puid and cp_did fields of the token built in
         * BRNManager.getAccessToken.
         */
        String getPuid();

        String getCPDid();
    }

    /**
     * Returns whatever setLogger stored last, or null if it was never called.
     */
    public LoggerHelper getLogger() {
        return mBRNLogger;
    }

    public void setLogger(LoggerHelper logger) {
        BRNManager.mBRNLogger = logger;
    }

    /**
     * 设置环境变化管理器
     */
    public void setActiveActivtManager(BRNActiveManager brnActiveManager) {
        // Static assignment, so replacing the manager redirects all later bundle requests from
        // every caller.
        BRNManager.mBRNActiveManager = brnActiveManager;
    }

    /**
     * 获取通用包的基础信息
     */
    public void getCommonBundle(ResultCallback resultCallback) {
        // With no manager registered the request is dropped and resultCallback is never handed on,
        // so a caller waiting on it gets no answer.
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getCommonBundle(resultCallback);
        }
    }

    /**
     * 获取某业务包
     */
    public void getActivityBundle(ResultCallback resultCallback) {
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getActivityBundle(resultCallback);
        }
    }

    /**
     * Same guard as getActivityBundle, but routed to the manager's V2 lookup.
     */
    public void getActivityBundleV2(ResultCallback resultCallback) {
        if (mBRNActiveManager != null) {
            mBRNActiveManager.getActivityBundleV2(resultCallback);
        }
    }

    /**
     * 设置回传对象
     */
    public void setExtendCallBack(BRNExtendCallBack brnCallBack) {
        // Passing null sends every forwarder back to its fallback value.
        BRNManager.mBRNExtendCallBack = brnCallBack;
    }

    /**
     * Passes event, data and route through unchanged; with no callback the message is dropped
     * without notice.
     */
    public void sendMessageToGame(String event, Map data, String route) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMessageToGame(event, data, route);
        }
    }

    public void setFreshMode(boolean useFreshMode) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.setFreshMode(useFreshMode);
        }
    }

    /**
     * The VersionCheckCallBack goes to the host only; with no callback it is never handed on.
     */
    public void updateLocalBundleVersion(VersionCheckCallBack versionCheckCallBack) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.updateLocalBundleVersion(versionCheckCallBack);
        }
    }

    public void setCommonPackage(String commonPackage) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.setCommonPackage(commonPackage);
        }
    }

    /**
     * Falls back to an empty string, not null.
     */
    public String getGumihoVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoVersion();
        }
        return "";
    }

    /**
     * Returns null with no callback, and the host may return null too, so check the result before
     * indexing it.
     */
    public String[] getVersionCode(String bundleName, String rnVersionName) {
        String[] versionCode = null;
        if (mBRNExtendCallBack != null) {
            versionCode = mBRNExtendCallBack.getVersionCode(bundleName, rnVersionName);
            return versionCode;
        }
        return versionCode;
    }

    public void setPrelodPackage(ArrayList<String> commonPackage) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.setPrelodPackage(commonPackage);
        }
    }

    /**
     * Returns false with no callback, so React Native counts as unsupported until the host
     * registers.
     */
    public boolean isRNSupported() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isRNSupported();
        }
        return false;
    }

    public String getDefinedPackageName() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getDefinedPackageName();
        }
        return "";
    }

    /**
     * Returns null with no callback, unlike most string getters here, which fall back to an empty
     * string.
     */
    public String getRegexpRule(String name) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getRegexpRule(name);
        }
        return null;
    }

    /**
     * Mode 1 is reported whenever no callback is set.
     */
    public int getBundleMode() {
        if(mBRNExtendCallBack != null){
            return mBRNExtendCallBack.getBundleMode();
        }
        return 1;
    }

    public void setBundleMode(int mode){
        if(mBRNExtendCallBack != null){
            mBRNExtendCallBack.setBundleMode(mode);
        }
    }

    public String getServerDeviceId() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceId();
        }
        return "";
    }

    public String getServerDeviceIdAgent() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerDeviceIdAgent();
        }
        return "";
    }

    public void setRegexpRule(String url, String regexp) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.setRegexpRule(url, regexp);
        }
    }

    public void postReactException(Exception e, HashMap extra) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.postReactException(e, extra);
        }
    }

    public void sendLog(String label, JSONObject params) {

        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendLog(label, params);
        }
    }

    /**
     * Returns null with no callback; the type argument only sets the static return type, and the
     * host decides which object comes back.
     */
    public <T> T createRetrofit(final Class<T> service) {
        T object = null;
        if (mBRNExtendCallBack != null) {
            object = mBRNExtendCallBack.createRetrofit(service);
            return object;
        }
        return object;
    }

    /**
     * Passes all twelve arguments through in the same order; returns null with no callback, so
     * guard before using the GumihoCalls result.
     */
    public <T> GumihoCalls requestNetwork(boolean getJson, boolean isFeSend, String url, Map<String, Object> queryParam,
                                          Map<String, String> headers, Map<String, Object> postData, Class<T> serviceClass,
                                          Object service, Map<String, String> params, String url1, boolean encrypt,
                                          boolean isBoe) {

        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.requestNetwork(getJson, isFeSend,url,queryParam,headers,postData,serviceClass,service,
                    params,url1,encrypt,isBoe);
        }
        return null;
    }

    public String getGumihoHost() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGumihoHost();
        }
        return null;
    }

    /**
     * Encryption is left entirely to the host and gives null with no callback; it is a separate
     * path from the AesCbcUtils call in getAccessToken.
     */
    public String encrypt(String key) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.encrypt(key);
        }
        return null;
    }

    /**
     * Returns null with no callback, so a missing host and empty clipboard content can look
     * different to callers.
     */
    public String getClipboardText() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getClipboardText();
        }
        return null;
    }

    public void clearClipboardText() {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.clearClipboardText();
        }
    }

    public String getAppID() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppID();
        }
        return "";
    }

    public Application getApplication() {
        if (mBRNExtendCallBack != null) {
           return mBRNExtendCallBack.getApplication();
        }
        return null;
    }

    public void parserRoute(String url) {
            if (mBRNExtendCallBack != null) {
                mBRNExtendCallBack.parserRoute(url);
            }
    }

    /**
     * Returns false both when no callback is set and when the host reports false, so callers
     * cannot tell the two cases apart.
     */
    public boolean downloadPackage(List<String> packageNames) {
        if (mBRNExtendCallBack != null) {
           return mBRNExtendCallBack.downloadPackage(packageNames);
        }
        return false;
    }

    /**
     * Hands the raw request code, result code and intent to the host unchanged.
     */
    public void handleShareResultOnActivityResult(int requestcode, int resultcode, Intent data) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleShareResultOnActivityResult(requestcode, resultcode, data);
        }
    }

    public void sendMonitorCommonLog(JSONObject params) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.sendMonitorCommonLog(params);
        }
    }

    public void reportMonitor(String serviceName, JSONObject metric, JSONObject attr, JSONObject value) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.reportMonitor(serviceName, metric, attr, value);
        }
    }

    public String getSDKVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getSDKVersion();
        }
        return "";
    }

    public boolean showWebView(Context context, String webViewTitle, String url, boolean useWebView) {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.showWebView(context, webViewTitle, url, useWebView);
        }
        return false;
    }

    public String getGlobalVersion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getGlobalVersion();
        }
        return "";
    }

    /**
     * getDeviceLevel also uses this callback method to reach shared preferences.
     */
    public Context getApplicatonContext() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getApplicatonContext();
        }
        return null;
    }

    public boolean isDebug() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isDebug();
        }
        return false;
    }

    public Context getAppContext() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppContext();
        }
        return null;
    }

    //是否为cn类型
    public boolean isCnFlavor() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isCnFlavor();
        } else {
            return false;
        }
    }

    /**
     * isSanbox and isBoe follow the same pattern, returning false with no callback, so no special
     * environment is reported until a host registers.
     */
    public boolean isSanbox() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isSanbox();
        } else {
            return false;
        }
    }

    public boolean isBoe() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isBoe();
        } else {
            return false;
        }
    }

    public void handleError(Exception exception, Bundle extraInfo) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.handleError(exception, extraInfo);
        }
    }

    /**
     * Returns -1 with no callback; any other value comes from the host.
     */
    public int isEmulator() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isEmulator();
        }
        return -1;
    }
    /**
     * Returns a new empty HashMap on each unset call, so changes a caller makes to it do not carry
     * over to later calls.
     */
    public Map<String, Object> getCommonParams() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getCommonParams();
        }
        return new HashMap<>();
    }

    //日志api
    public void logSceneEvent(String label, String eventName) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEvent(label, eventName);
        }
    }


    public void logMemoryUsage() {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logMemoryUsage();
        }
    }

    /**
     * logSceneStart and logSceneEnd are forwarded on their own; nothing here checks that they come
     * in pairs.
     */
    public void logSceneStart(Map<String, Object> extra) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneStart(extra);
        }
    }

    public void logSceneEnd() {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.logSceneEnd();
        }
    }

    /**
     * Returns a new empty Bundle when unset, so this branch never gives null.
     */
    public Bundle getCommonDeviceInfo(){
        if(mBRNExtendCallBack != null){
            return mBRNExtendCallBack.getCommonDeviceInfo();
        }
        return new Bundle();
    }

    /**
     * Forwards only to the host and touches neither mSavedDeviceLevel nor the stored preference,
     * so getDeviceLevel sees the new level only if the host then returns it.
     */
    public void setDeviceLevel(String level) {
        if (mBRNExtendCallBack != null) {
            mBRNExtendCallBack.setDeviceLevel(level);
        }
    }

    /**
     * Tries the host value first, then the cached level, loaded once from the ReactKVConfig
     * preferences under device_level, and finally default. Example: the host returns empty and the
     * preference holds high, so the first call caches and returns high, and later calls reuse it
     * without reading preferences. With no callback, the result is default.
     */
    public String getDeviceLevel() {
        String level = "default";
        if (mBRNExtendCallBack != null) {
            String deviceLevel = mBRNExtendCallBack.getDeviceLevel();
            if (TextUtils.isEmpty(deviceLevel)) {
                if (TextUtils.isEmpty(mSavedDeviceLevel)) {
                    Context applicatonContext = mBRNExtendCallBack.getApplicatonContext();
                    if (applicatonContext != null) {
                        // The value sits in a static cache once non-empty, so a later change to
                        // the stored preference is not picked up again in this process.
                        SharedPreferences mSharedPreferences = applicatonContext.getSharedPreferences("ReactKVConfig", Context.MODE_PRIVATE);
                        mSavedDeviceLevel = mSharedPreferences.getString("device_level", "default");
                    }
                }
                // An empty stored string fails this check and leaves level at default.
                if (!TextUtils.isEmpty(mSavedDeviceLevel)) {
                    level = mSavedDeviceLevel;
                }

            } else {
                level = deviceLevel;
            }
        }
        return level;
    }
    /**
     * 获取访问令牌，未提供时本地生成加密令牌
     */
    public String getAccessToken() {
        // Returns an empty string with no callback; a non-empty token from the host is returned as
        // is.
        if (mBRNExtendCallBack != null) {
            String accesToken = mBRNExtendCallBack.getAccessToken();
            // Builds JSON with puid, server_id, role_id, time_stamp and cp_did, writing each empty
            // or null id as an empty string, then encrypts it with AesCbcUtils. Example: role
            // 1001, server 7 and empty ids give puid "", server_id "7", role_id "1001", the
            // current milliseconds and cp_did "" before encryption.
            if (TextUtils.isEmpty(accesToken)) {
                //sdk token
                long time_stamp = System.currentTimeMillis();
                // Both values go through the callback, which the enclosing check has already
                // confirmed is set.
                String puid = getPuid();
                String cpDid = getCPDid();
                JSONObject req_json = new JSONObject();
                try {
                    req_json.put("puid", TextUtils.isEmpty(puid) ? "" : puid);
                    req_json.put("server_id", TextUtils.isEmpty(mServerId) ? "" : mServerId);
                    req_json.put("role_id", TextUtils.isEmpty(mRoleId) ? "" : mRoleId);
                    req_json.put("time_stamp", time_stamp);
                    req_json.put("cp_did", TextUtils.isEmpty(cpDid) ? "" : cpDid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // If AesCbcUtils.encrypt throws, the exception is only printed and accesToken
                // keeps the empty or null value the host returned.
                try {
                    accesToken = AesCbcUtils.encrypt(req_json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return accesToken;
        }
        return "";
    }

    public Bundle getCommonRiskInfo(){
        if(mBRNExtendCallBack != null){
            return mBRNExtendCallBack.getCommonRiskInfo();
        }
        return new Bundle();
    }
    /**
     * Goes to the interface's onShareStart; with no callback, shareEventCallback is never handed
     * on.
     */
    public void startShare(Map<String,Object> data, final ShareEventCallback shareEventCallback) {
            if (mBRNExtendCallBack != null) {
                mBRNExtendCallBack.onShareStart(data,shareEventCallback);
            }
    }

    public boolean isLogin() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.isLogin();
        } else {
            return false;
        }
    }

    /**
     * Returns -1 with no callback.
     */
    public int getServerRegion() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getServerRegion();
        } else {
            return -1;
        }
    }

    /**
     * Falls back to en rather than an empty string when no callback is set.
     */
    public String getAppLanguage() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getAppLanguage();
        }
        return "en";
    }

    public String getRegisterCountry() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getRegisterCountry();
        }
        return "";
    }

    public String getChannel() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannel();
        }
        return "";
    }

    public String getChannelOp() {
        if (mBRNExtendCallBack != null) {
            return mBRNExtendCallBack.getChannelOp();
        }
        return "";
    }

    /**
     * With no callback the listener is never handed on, so it receives no pay result through this
     * path.
     */
    public void pay(HashMap<String, Object> params, final PayResultListener listener) {
        if (mBRNExtendCallBack != null){
            mBRNExtendCallBack.pay(params,listener);
        }
    }

    public String getRealId(){
        if (mBRNExtendCallBack != null){
           return mBRNExtendCallBack.getRealId();
        }
        return "";
    }
    /**
     * getAccessToken reads this; returns an empty string with no callback.
     */
    public String getPuid(){
        if (mBRNExtendCallBack != null){
            return mBRNExtendCallBack.getPuid();
        }
        return "";
    }

    /**
     * getAccessToken uses this as cp_did; returns an empty string with no callback.
     */
    public String getCPDid(){
        if (mBRNExtendCallBack != null){
            return mBRNExtendCallBack.getCPDid();
        }
        return "";
    }
}
