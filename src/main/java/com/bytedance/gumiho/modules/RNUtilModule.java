/*
 * Exposes native helpers to React Native JavaScript, each taking a JSON request string and a
 * Callback and answering with RNUtil success or error responses. Most methods wrap their work in
 * BridgeLogUtil begin and end reports keyed by the module name plus the method name. Values come
 * from BRNManager, MarketConfig constants and request fields, and go out through
 * RNHttpRequestUtil, AES helpers, Unity notifications, analytics, monitoring and window managers.
 * Work that touches the UI is posted through runOnMainThread, which drops the task when no
 * activity is current, so those callbacks then never fire.
 */
package com.bytedance.gumiho.modules;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.gumiho.UnityRegisterManager;
import com.bytedance.ttgame.sdk.module.utils.AesCbcUtils;
import com.bytedance.gumiho.utils.MapUtil;
import com.bytedance.react.framework.RNUtil;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.react.framework.modules.BridgeLogUtil;
import com.bytedance.ttgame.module.rn.RNBaseServiceModule;
import com.bytedance.ttgame.module.rn.utils.RNHttpRequestUtil;
import com.bytedance.ttgame.rn.market.MarketConfig;
import com.bytedance.ttgame.rn.model.RnLoginBean;
import com.bytedance.ttgame.rn.model.RnRoleAndServerResponse;
import com.bytedance.ttgame.rn.model.RnUserInfo;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.fresco.FrescoModule;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RNUtilModule extends ReactContextBaseJavaModule {

    private static final String TAG = RNUtilModule.class.getSimpleName();
    private static final HashMap<String, String> mPreloadData = new HashMap<>();
    /**
     * JavaScript looks this module up by the string getName returns, so callers must use this
     * exact name.
     */
    private static final String UTIL_MODULE_NAME = "AndroidUtil";

    /**
     * Keys read from the top-level JSON that getRequest decodes; params and headers hold nested
     * JSON strings, not objects.
     */
    private static final String RN_URL_KEY = "url";
    private static final String RN_TYPE_KEY = "type";
    private static final String RN_TYPE_PARAMS = "params";
    private static final String RN_TYPE_HEADERS = "headers";
    /**
     * Its value must parse as an integer; anything else leaves getRequest's flag at 0.
     */
    private static final String RN_CONTENT_TYPE_JSON = "isJson";
    /**
     * Labels returned by getEnv; trackEvent uses only the sandbox and online labels.
     */
    private static final String BOE = "boe";
    private static final String ON_LINE = "online";
    private static final String SANDBOX = "sandbox";

    public RNUtilModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return UTIL_MODULE_NAME;
    }

    /**
     * Decodes the request into a string map, then decodes the nested params and headers strings.
     * An empty request, or one RNUtil cannot decode, gets an error reply before any network work.
     */
    @ReactMethod
    public void getRequest(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getRequest", request);
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        final Map<String, String> rnRequest = RNUtil.decodeFromJson(request);
        if (rnRequest == null) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        String url = rnRequest.get(RN_URL_KEY);
        String type = rnRequest.get(RN_TYPE_KEY);
        String jsonParams = rnRequest.get(RN_TYPE_PARAMS);
        String jsonHeaders = rnRequest.get(RN_TYPE_HEADERS);
        Map<String, String> headers;
        Map<String, String> params;

        // A missing or empty params or headers string becomes null rather than an empty map.
        if (!TextUtils.isEmpty(jsonParams)) {
            params = RNUtil.decodeFromJson(jsonParams);
        } else {
            params = null;
        }

        if (!TextUtils.isEmpty(jsonHeaders)) {
            headers = RNUtil.decodeFromJson(jsonHeaders);
        } else {
            headers = null;
        }

        // Defaults to 0. For example "1" parses to 1. "yes", or a present key with a null value,
        // throws NumberFormatException, which is swallowed and leaves 0.
        int isJson = 0;
        if (rnRequest.containsKey(RN_CONTENT_TYPE_JSON)) {
            try {
                isJson = Integer.parseInt(rnRequest.get(RN_CONTENT_TYPE_JSON));
            } catch (NumberFormatException e) {

            }
        }

        // The raw params JSON is passed along with its decoded map, so sendRequest gets both
        // forms. The reply comes from whichever listener method is called; only onSuccess reports
        // an end, the others report an error.
        RNHttpRequestUtil.sendRequest(url, type, params, headers, jsonParams, isJson, new RNHttpRequestUtil.HttpRequestListener() {
            @Override
            public void onSuccess(Object response) {
                callback.invoke(response);
                BridgeLogUtil.reportEnd(getName() + "-getRequest", request);
            }

            @Override
            public void onFail(String msg) {
                callback.invoke(RNUtil.getErrorRsp(msg));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, msg);
            }

            @Override
            public void onError(Exception e) {
                // A null exception is answered and logged with an empty message instead of being
                // dereferenced.
                callback.invoke(RNUtil.getErrorRsp(e == null ? "" : e.getMessage()));
                BridgeLogUtil.reportError(getName() + "-getRequest", request, e == null ? "" : e.getMessage());
            }

        });
    }

    @ReactMethod
    public void changePage(final String rnRequestJson, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-changePage", rnRequestJson);
        final Bundle rnRequest = RNUtil.convertJsonToBundle(rnRequestJson);
        // The page is opened only when both an activity and a decoded bundle exist. The success
        // report is logged before openPage runs on the UI thread, so it does not confirm that the
        // page opened. The callback is invoked after openPage returns, or on the error path.
        if (getCurrentActivity() != null && rnRequest != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is read again on the UI thread, so it can differ from the one
                    // checked before posting, or be null by then.
                    Activity activity = getCurrentActivity();
                    RNBaseServiceModule.getInstance().openPage(activity, rnRequest);
                    callback.invoke(RNUtil.getSuccessRsp("changePage success"));
                }
            });
            BridgeLogUtil.reportEnd(getName() + "-changePage", rnRequestJson);
        } else {
            BridgeLogUtil.reportError(getName() + "-changePage", rnRequestJson, "params is null");
            callback.invoke(RNUtil.getErrorRsp());
        }
    }

    @ReactMethod
    public void getUserInfo(String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getUserInfo", rnRequest);
        // Each field calls BRNManager.newInstance() again; the request string is used only for
        // logging.
        RnUserInfo userInfo = new RnUserInfo();
        userInfo.access_token = BRNManager.newInstance().getAccessToken();
        userInfo.channel = BRNManager.newInstance().getChannel();
        userInfo.channelOp = BRNManager.newInstance().getChannelOp();
        callback.invoke(RNUtil.getSuccessRsp(userInfo));
        BridgeLogUtil.reportEnd(getName() + "-getUserInfo", rnRequest);
    }

    @ReactMethod
    public void toast(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-toast", request);
        if (TextUtils.isEmpty(request)) {
            callback.invoke(RNUtil.getErrorRsp("request is empty"));
            return;
        }
        Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is null"));
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, request, Toast.LENGTH_SHORT).show();
            }
        });
        // Success is sent as soon as the toast is posted, before it shows on screen.
        callback.invoke(RNUtil.getSuccessRsp("toast success"));
        BridgeLogUtil.reportEnd(getName() + "-toast", request);
    }

    @ReactMethod
    public void pop(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-pop", rnRequest);
        // Captured before posting, so finish acts on the activity current at call time. If
        // getCurrentActivity turns null before runOnMainThread checks it, nothing runs and no
        // reply is sent.
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            callback.invoke(RNUtil.getErrorRsp("activity is empty"));
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                callback.invoke(RNUtil.getSuccessRsp("pop success"));
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-pop", rnRequest);
    }

    @ReactMethod
    public void getCommonParams(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getCommonParams", request);
        // Copies the BRNManager common params, then adds did and gumiho_version, which overwrite
        // any keys of the same name from that copy.
        Map<String, Object> commonParams = new HashMap<>();
        commonParams.putAll(BRNManager.newInstance().getCommonParams());
        commonParams.put("did", BRNManager.newInstance().getServerDeviceId());
        commonParams.put("gumiho_version", BRNManager.newInstance().getGumihoVersion());
        callback.invoke(RNUtil.getSuccessRsp(commonParams));
        BridgeLogUtil.reportEnd(getName() + "-getCommonParams", request);
    }

    @ReactMethod
    public void getGameRoleAndServer(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getGameRoleAndServer", rnRequest);
        // Every field is a fixed MarketConfig constant: guest server and role, with the host role
        // id and open id as the friend fields. The request string only goes to the log.
        RnRoleAndServerResponse roleAndServerResponse = new RnRoleAndServerResponse();
        roleAndServerResponse.server_id = MarketConfig.GUEST_SERVER_ID;
        roleAndServerResponse.server_name = MarketConfig.GUEST_SERVER_NAME;
        roleAndServerResponse.role_id = MarketConfig.GUEST_ROLE_ID;
        roleAndServerResponse.role_name = MarketConfig.GUEST_ROLE_NAME;
        roleAndServerResponse.friend_role_id = MarketConfig.HOST_ROLE_ID;
        roleAndServerResponse.friend_uid = MarketConfig.HOST_GSDK_OPEN_ID;
        callback.invoke(RNUtil.getSuccessRsp(roleAndServerResponse));
        BridgeLogUtil.reportEnd(getName() + "-getGameRoleAndServer", rnRequest);
    }

    @ReactMethod
    public void getDouYinAuthCode(String rnRequest, Callback callback) {

    }

    @ReactMethod
    public void trackEvent(final String trackEventStr, final Callback callback) {
        try {
            JSONObject trackEventJsonObj = new JSONObject(trackEventStr);
            String eventName = (String) trackEventJsonObj.get("eventName");
            JSONObject propertyObj = (JSONObject) trackEventJsonObj.get("params");
            Map<String, Object> extraParams = new HashMap<>();
            extraParams.put("sGumiho", "1");
            extraParams.put("Environment", BRNManager.newInstance().isSanbox() ? SANDBOX : ON_LINE);
            // Added last, so a caller key named sGumiho or Environment overrides the values set
            // above.
            extraParams.putAll(MapUtil.toMap(propertyObj));
            JSONObject newProperty = new JSONObject(extraParams);
            BRNManager.newInstance().sendLog(eventName, newProperty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The success reply is sent even when parsing failed and nothing was logged, and this
        // method makes no BridgeLogUtil reports.
        callback.invoke(RNUtil.getSuccessRsp("trackEvent success"));
    }

    @ReactMethod
    public void isLogin(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-isLogin", rnRequest);
        // Wraps the BRNManager login flag in an RnLoginBean so JavaScript reads it as is_login.
        RnLoginBean isLogin = new RnLoginBean();
        isLogin.is_login = BRNManager.newInstance().isLogin();
        callback.invoke(RNUtil.getSuccessRsp(isLogin));
        BridgeLogUtil.reportEnd(getName() + "-isLogin", rnRequest);
    }

    @ReactMethod
    public void share(String rnRequest, Callback callback) {

    }

    @ReactMethod
    public void monitorEvent(final String rnRequest, final Callback callback) {
        try {
            JSONObject monitorEventJsonObj = new JSONObject(rnRequest);
            String serviceName = (String) monitorEventJsonObj.get("service_name");
            JSONObject category = (JSONObject) monitorEventJsonObj.get("category");
            JSONObject metric = (JSONObject) monitorEventJsonObj.get("metric");
            BRNManager.newInstance().reportMonitor(serviceName, category, metric, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent whether or not reportMonitor was reached.
        callback.invoke(RNUtil.getSuccessRsp("monitor send success"));
    }

    /**
     * When need_encrypt_data is absent or encryption throws, the map stays empty but the reply is
     * still a success, so JavaScript must check for encrypt_data.
     */
    @ReactMethod
    public void aesEncrypt(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-aesEncrypt", rnRequest);
        Bundle request = RNUtil.convertJsonToBundle(rnRequest);
        if (request == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String need_encrypt_data = request.getString("need_encrypt_data");
        Map map = new HashMap();
        if (need_encrypt_data != null) {
            try {
                String data = AesCbcUtils.encrypt(need_encrypt_data);
                map.put("encrypt_data", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.invoke(RNUtil.getSuccessRsp(map));
        BridgeLogUtil.reportEnd(getName() + "-aesEncrypt", rnRequest);
    }

    /**
     * Mirrors aesEncrypt: a missing need_decrypt_data or a decrypt failure yields an empty success
     * map without decrypt_data.
     */
    @ReactMethod
    public void aesDecrypt(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-aesDecrypt", rnRequest);
        Bundle request = RNUtil.convertJsonToBundle(rnRequest);
        if (request == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        String need_decrypt_data = request.getString("need_decrypt_data");
        Map map = new HashMap();
        if (need_decrypt_data != null) {
            try {
                String data = AesCbcUtils.decrypt(need_decrypt_data);
                map.put("decrypt_data", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callback.invoke(RNUtil.getSuccessRsp(map));
        BridgeLogUtil.reportEnd(getName() + "-aesDecrypt", rnRequest);
    }

    @ReactMethod
    public void sendMessageToUnity(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-sendMessageToUnity", rnRequest);
        Bundle request = RNUtil.convertJsonToBundle(rnRequest);
        if (request == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        final String action = request.getString("action");
        // params is itself a JSON string inside the request and is turned into a map separately
        // from the bundle.
        final Map<String, Object> params = RNUtil.jsonToMap(request.getString("params"));
        final String message = request.getString("message");
        // The callback is invoked after Unity is notified. The message and the reply are both
        // dropped when no activity is current.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(action, params, message));
                callback.invoke(RNUtil.getSuccessRsp("sendMessageToUnity success"));
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-sendMessageToUnity", rnRequest);
    }

    @ReactMethod
    public void getEnv(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-getEnv", rnRequest);
        // Both hostLoaction and serverRegion carry the same getServerRegion value; env comes from
        // the getEnv helper below.
        Map<String, Object> envResp = new HashMap<>();
        envResp.put("env", getEnv());
        envResp.put("hostLoaction", BRNManager.newInstance().getServerRegion());
        envResp.put("serverRegion", BRNManager.newInstance().getServerRegion());
        envResp.put("hostUrl", BRNManager.newInstance().getGumihoHost());
        callback.invoke(RNUtil.getSuccessRsp(envResp));
        BridgeLogUtil.reportEnd(getName() + "-getEnv", rnRequest);
    }

    @ReactMethod
    public void openWebView(final String rnRequest, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-openWebView", rnRequest);
        Bundle request = RNUtil.convertJsonToBundle(rnRequest);
        if (request == null) {
            callback.invoke(RNUtil.getErrorRsp("rnRequest is null"));
            return;
        }
        request.getString("title");
        final String url = request.getString("url");
        // Bundle.getInt returns 0 when the key is absent or stored with another type, so
        // orientation then reaches showWebView as "0"; a value of 1 becomes "1".
        final Integer orientation = request.getInt("orientation");

        final Bundle bundle = new Bundle();
        bundle.putString("from_source", "rn-android");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The activity is read on the UI thread, after the request was parsed.
                BRNManager.newInstance().showWebView(getCurrentActivity(), url, String.valueOf(orientation), true);
                callback.invoke(RNUtil.getSuccessRsp("openWebView success"));
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-openWebView", rnRequest);
    }

    @ReactMethod
    public void openAccountManagementPanel(String rnRequest, Callback callback) {

    }

    @ReactMethod
    public void getBindCode(String rnRequest, Callback callback) {

    }

    @ReactMethod
    public void getSecretUid(String rnRequest, Callback callback) {

    }

    /**
     * Activity.runOnUiThread runs the task at once when already on the UI thread and queues it
     * otherwise. With no current activity the task, and any callback inside it, is dropped.
     */
    private void runOnMainThread(Runnable runnable) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(runnable);
        }
    }

    /**
     * 关闭RN窗口
     *
     * @param form     未使用
     * @param callback
     */
    @ReactMethod
    public void closeRNWindow(final String form, final Callback callback) {
        // form only goes to the log; the window is closed with an empty window id.
        BridgeLogUtil.reportBegin(getName() + "-closeRNWindow", form);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BRNWindowManager.closeWindow(getCurrentActivity(), "", new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean result) {
                        if (callback != null) {
                            // The OS result is wrapped in a success reply, so a false result still
                            // arrives as a success response carrying false.
                            callback.invoke(RNUtil.getSuccessRsp(result));
                        }
                    }
                });
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-closeRNWindow", form);
    }

    @ReactMethod
    public void hideRNWindow(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-hideRNWindow", request);
        String tempWindowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject jSONObject = new JSONObject(request);
                if (jSONObject.has("windowId")) {
                    tempWindowId = jSONObject.getString("windowId");
                }
            } catch (JSONException e) {
                tempWindowId = null;
            }
        }
        final String windowId = tempWindowId;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BRNWindowManager.hide(getCurrentActivity(), windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean result) {
                        if (callback != null) {
                            callback.invoke(RNUtil.getSuccessRsp(result));
                        }
                    }
                });
            }
        });
        BridgeLogUtil.reportEnd(getName() + "-hideRNWindow", request);
    }

    /**
     * 展示RN窗口
     *
     * @param request
     * @param callback
     */
    @ReactMethod
    public void showRNWindow(final String request, final Callback callback) {
        BridgeLogUtil.reportBegin(getName() + "-showRNWindow", request);
        String tempWindowId = null;
        if (!TextUtils.isEmpty(request)) {
            try {
                JSONObject json = new JSONObject(request);
                if (json.has("windowId")) {
                    tempWindowId = json.getString("windowId");
                }
            } catch (JSONException e) {
                tempWindowId = null;
            }
        }
        final String windowId = tempWindowId;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                BRNWindowManager.show(getCurrentActivity(), windowId, new BRNWindowManager.IOperationWindowListener() {
                    @Override
                    public void onOperationResult(boolean result) {
                        if (callback != null) {
                            callback.invoke(RNUtil.getSuccessRsp(result));
                        }
                    }
                });
                BridgeLogUtil.reportEnd(getName() + "-showRNWindow", request);
            }
        });
    }

    /**
     * 返回是否是模拟器
     * @param rnRequest
     * @param callback
     */
    @ReactMethod
    public void isEmulator(final String rnRequest, final Callback callback) {
        // Logged under the name isRealGetModel. BRNManager returns an int, and only 1 maps to
        // true; any other value answers false.
        BridgeLogUtil.reportBegin(getName() + "-isRealGetModel", "");
        if (callback != null) {
            callback.invoke(RNUtil.getSuccessRsp(BRNManager.newInstance().isEmulator() == 1));
        }
        BridgeLogUtil.reportEnd(getName() + "-isRealGetModel", "success");
    }

    @ReactMethod
    public void clearFrescoMemory(final String rnRequest, final Callback callback) {
        // No end report is made. Any exception from clearing the cache is answered with a bare
        // error response.
        BridgeLogUtil.reportBegin(getName() + "clearFrescoMemory","");
        try {
            FrescoModule.clearMemoryCache();
            if(callback != null){
                callback.invoke(RNUtil.getSuccessRsp());
            }
        }catch (Exception e){
            if(callback != null){
                callback.invoke(RNUtil.getErrorRsp());
            }
        }
    }

    /**
     * boe is checked first, so when both the boe and sandbox flags are set the result is boe;
     * online is chosen only when neither is set.
     */
    public String getEnv() {
        String env;
        if (BRNManager.newInstance().isBoe()) {
            env = BOE;
        } else if (BRNManager.newInstance().isSanbox()) {
            env = SANDBOX;
        } else {
            env = ON_LINE;
        }
        return env;
    }
}
