/*
 * Implements the framework's ExtendCallbackImpl for the RN pages by forwarding to the game's SDK
 * objects. C4SDK supplies the app, application, user and channel, and C4Platform the device id,
 * share and pay. JiuWeiSDK supplies region, sandbox flag, ids and custom info, and
 * UnityRegisterManager carries page messages to the game. The only state held here is the static
 * Gumiho host and the per-instance device level, each falling back to the superclass value when
 * empty. The monitor and scene overrides only write to Logcat under TAG.
 */
package com.zennevio.gsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.gumiho.ExtendCallbackImpl;
import com.bytedance.gumiho.UnityRegisterManager;
import com.bytedance.react.framework.core.PayResultListener;
import com.bytedance.react.framework.model.ShareEventCallback;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.PayParams;
import com.zennevio.sdk.ShareParams;
import com.zennevio.sdk.api.C4Platform;
import com.zennevio.sdk.web.OTAWebHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The game's side of the JiuWei RN pages: who plays (app, device, role, region), where the Gumiho
 * API is, and the game's services the pages use (web view, share, pay, messages to the game).
 */
public class BRNExtendAPI extends ExtendCallbackImpl {
    private static final String TAG = "BRNExtendAPI";
    /** The Gumiho API base URL the game sets; none: the region's default host. */
    private static String gumihoHost;
    private String deviceLevel;

    public static void setGumihoHost(String host) {
        // Normalises the host to end with a slash so relative paths can be appended, e.g.
        // "host/api" becomes "host/api/". Null or "" is stored as is, which makes getGumihoHost
        // fall back.
        gumihoHost = TextUtils.isEmpty(host) || host.endsWith("/") ? host : host + "/";
    }

    @Override
    public String getGumihoHost() {
        // An unset or empty host uses the superclass's default.
        return TextUtils.isEmpty(gumihoHost) ? super.getGumihoHost() : gumihoHost;
    }

    @Override
    public String getDefinedPackageName() {
        return getApplication().getPackageName();
    }

    /** RN events for the game ("refresh_icon", "show_icon"...) go to JiuWeiSDK's listener. */
    @Override
    public void sendMessageToGame(String event, Map data, String route) {
        UnityRegisterManager.notifyUnityListener(UnityRegisterManager.produceMessage(event, data, route));
    }

    /** An event a page tracks goes to the game (P2G_GSDK_GMRN_SENDLOG) as {"event", "params"}. */
    @Override
    public void sendLog(String eventName, JSONObject jsonObject) {
        try {
            // A null eventName makes put throw JSONException; it is caught and logged, and the
            // event is dropped rather than sent.
            JiuWeiSDK.getInstance().sendLog(new JSONObject().put("event", eventName).put("params", jsonObject).toString());
        } catch (JSONException e) {
            Log.e(TAG, "sendLog " + eventName, e);
        }
    }

    @Override
    public void postReactException(Exception e, HashMap extra) {
        Log.e(TAG, "react exception " + extra, e);
    }

    @Override
    public String getAppID() {
        // String.valueOf turns whatever C4SDK returns into the text form the framework expects.
        return String.valueOf(C4SDK.getInstance().getAppID());
    }

    @Override
    public Application getApplication() {
        return C4SDK.getInstance().getApplication();
    }

    @Override
    public void sendMonitorCommonLog(JSONObject jsonParams) {
        Log.d(TAG, "monitor " + jsonParams);
    }

    @Override
    public String getServerDeviceId() {
        // This and getServerDeviceIdAgent both return the same C4Platform device id.
        return getCPDid();
    }

    @Override
    public String getServerDeviceIdAgent() {
        return getCPDid();
    }

    @Override
    public void reportMonitor(String serviceName, JSONObject metric, JSONObject attr, JSONObject value) {
        Log.d(TAG, "monitor " + serviceName + " " + metric + " " + attr + " " + value);
    }

    /** Opens the page; the callers pass its URL in the interface's webViewTitle slot and the orientation third. */
    @Override
    public boolean showWebView(Context context, String url, String orientation, boolean useWebView) {
        // When the context is not an Activity, the SDK's current activity is used. When neither
        // gives an activity or the URL is empty, it returns false without opening anything.
        Activity activity = context instanceof Activity ? (Activity) context : C4SDK.getInstance().getContext();
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        OTAWebHelper.getInstance().openOTAActivity(activity, url);
        return true;
    }

    @Override
    public Context getApplicatonContext() {
        return getApplication();
    }

    @Override
    public boolean isDebug() {
        // Reads the FLAG_DEBUGGABLE bit of the application's flags, which is set for debuggable
        // builds.
        return (getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public Context getAppContext() {
        return getApplication();
    }

    @Override
    public boolean isCnFlavor() {
        return false;
    }

    @Override
    public boolean isSanbox() {
        return JiuWeiSDK.SANDBOX;
    }

    @Override
    public boolean isBoe() {
        return false;
    }

    @Override
    public String getGumihoCustom() {
        return JiuWeiSDK.customInfo;
    }

    @Override
    public Map<String, Object> getCommonParams() {
        // The values come from this class's own getters, so overriding one of them also changes
        // these params; server_region is stored as a boxed Integer.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", getAppID());
        params.put("device_id", getCPDid());
        params.put("channel", getChannel());
        params.put("language", getAppLanguage());
        params.put("os", "android");
        params.put("server_region", getServerRegion());
        return params;
    }

    @Override
    public void logSceneEvent(String label, String eventName) {
        Log.d(TAG, "scene event " + label + " " + eventName);
    }

    @Override
    public void logMemoryUsage() {
        Runtime rt = Runtime.getRuntime();
        // This is total minus free memory of the Java heap in bytes; native memory is not
        // included.
        Log.d(TAG, "memory used " + (rt.totalMemory() - rt.freeMemory()));
    }

    @Override
    public void logSceneStart(Map<String, Object> extra) {
        Log.d(TAG, "scene start " + extra);
    }

    @Override
    public void logSceneEnd() {
        Log.d(TAG, "scene end");
    }

    @Override
    public void setDeviceLevel(String level) {
        deviceLevel = level;
    }

    @Override
    public String getDeviceLevel() {
        // An empty level set through setDeviceLevel falls back to the superclass's value.
        return TextUtils.isEmpty(deviceLevel) ? super.getDeviceLevel() : deviceLevel;
    }

    /** The game has no token of its own for the pages: the framework makes its signed one. */
    @Override
    public String getAccessToken() {
        return "";
    }

    @Override
    public Bundle getCommonRiskInfo() {
        // Carries the same device id and app id as getCommonParams, but as a Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", getCPDid());
        bundle.putString("app_id", getAppID());
        return bundle;
    }

    /** Shares the page's text and picture ("content", "image") the game's way; the result goes back to the page. */
    @Override
    public void onShareStart(Map<String, Object> map, final ShareEventCallback shareEventCallback) {
        ShareParams params = new ShareParams();
        // A missing key gives "", but a present key with a null value gives the text "null"
        // through String.valueOf.
        params.setContent(String.valueOf(map.containsKey("content") ? map.get("content") : ""));
        params.setBitmapPath(String.valueOf(map.containsKey("image") ? map.get("image") : ""));
        // The page receives a map with "success" and "message" from the game's share result.
        C4Platform.getInstance().share(C4SDK.getInstance().getContext(), params, (success, msg) -> {
            HashMap<String, Object> result = new HashMap<>();
            result.put("success", success);
            result.put("message", msg);
            shareEventCallback.onShareResultEvent(result);
        });
    }

    @Override
    public boolean isLogin() {
        // Counts as logged in whenever C4SDK holds user info.
        return C4SDK.getInstance().getUserInfo() != null;
    }

    @Override
    public int getServerRegion() {
        return JiuWeiSDK.serverRegion;
    }

    @Override
    public String getAppLanguage() {
        // The language and country come from the device's default locale, not the account, e.g.
        // "en" and "US"; the country can be "" when the locale has none.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public String getRegisterCountry() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public String getChannel() {
        return C4SDK.getInstance().getSubChannel();
    }

    @Override
    public String getChannelOp() {
        // Returns the same sub-channel as getChannel.
        return getChannel();
    }

    /** Buys the page's product the game's way (orderId, productId, productName, price, serverId, roleId, roleName, extra). */
    @Override
    public void pay(HashMap<String, Object> map, final PayResultListener listener) {
        PayParams params = new PayParams();
        params.setOrderId(text(map, "orderId"));
        params.setProductId(text(map, "productId"));
        params.setProductName(text(map, "productName"));
        params.setServerId(text(map, "serverId"));
        params.setRoleId(text(map, "roleId"));
        params.setRoleName(text(map, "roleName"));
        params.setExtra(text(map, "extra"));
        Object price = map.get("price");
        // A price that is not a Number, such as the string "6.99", becomes 0; an Integer 6 becomes
        // 6.0.
        params.setPrice(price instanceof Number ? ((Number) price).doubleValue() : 0);
        C4Platform.getInstance().pay(C4SDK.getInstance().getContext(), params, (success, msg) -> {
            Map<String, Object> result = new HashMap<>();
            result.put("success", success);
            result.put("message", msg);
            listener.onPayResult(result);
        });
    }

    private static String text(Map<String, Object> map, String key) {
        Object value = map.get(key);
        // A null or missing value gives ""; other values go through String.valueOf, e.g. 123 gives
        // "123".
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public String getRealId() {
        return JiuWeiSDK.realId;
    }

    @Override
    public String getPuid() {
        return JiuWeiSDK.puid;
    }

    @Override
    public String getCPDid() {
        // This is the single source for every device id this class hands out, including those in
        // the common params and the risk info.
        return C4Platform.getInstance().getGsdkDid();
    }
}
