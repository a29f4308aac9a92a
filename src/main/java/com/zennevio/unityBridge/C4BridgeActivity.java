/*
 * Bridges a Unity game to the platform SDK. Static methods called from Unity forward each request
 * to C4Platform or C4SDK, and each asynchronous listener result is wrapped by packageToJson into a
 * {success, data, error} JSON string. AndroidMessageToUnity then posts that string on the UI
 * thread to the "C4AndroidCallback" object. Every static method reads currentActivity, which
 * onCreate sets, so onCreate must run before Unity calls any of them. The class also owns at most
 * one embedded web view at a time, placed over the content frame from coordinates the caller
 * supplies, together with loading overlays and a deferred-hide state held in static fields;
 * lifecycle callbacks are passed through to the SDK.
 */
package com.zennevio.unityBridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.MessageHandler;
import com.zennevio.sdk.PayParams;
import com.zennevio.sdk.ShareParams;
import com.zennevio.sdk.api.C4Platform;
import com.zennevio.sdk.api.IC4SDKListener;
import com.zennevio.sdk.api.IC4SDKLoginListener;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.utils.DeviceUtil;
import com.zennevio.sdk.utils.GUtils;
import com.zennevio.sdk.utils.TraceUtil;
import com.zennevio.sdk.utils.WaitView;
import com.zennevio.sdk.verify.C4UserInfo;
import com.zennevio.sdk.web.C4UnityInterface;
import com.zennevio.sdk.web.OTAWebHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity player activity whose static members hold all bridge state, so that state is shared by
 * every caller regardless of which thread Unity calls from.
 */
public class C4BridgeActivity extends UnityPlayerActivity {

    /**
     * Log tag for this class's own Log calls, although some calls log under "SDK" instead.
     */
    private static String TAG = "C4SDK";
    /**
     * The single embedded web view; each show* call replaces it, while closeNotice and onDestroy
     * set it to null, so every method that touches it checks for null first.
     */
    private static C4WebView c4WebView;
    /**
     * Set in onCreate and used by almost every static method, both as the Context and for
     * runOnUiThread; a static call made before onCreate would dereference null.
     */
    private static C4BridgeActivity currentActivity;
    /**
     * Marked volatile because traceNetwork's caller writes it and the trace callback clears it;
     * while it is true, a second traceNetwork call returns without starting another trace.
     */
    private static volatile boolean isTracingNet;
    /**
     * Set by stopTrace; when the running trace finishes, its result is dropped instead of being
     * sent to Unity, and the flag is reset.
     */
    private static boolean stopTraceNet;
    /**
     * Spinner overlay driven by the load listener of the showNoticeByProgress web view.
     */
    private static WaitView mLoadView;
    /**
     * Overlay with loading and error layouts used by the type-3 web view; its position and
     * visibility follow that view.
     */
    private static ImageLoadView mImageLoadView;
    /**
     * The android.R.id.content frame that embedded web views are added to as children.
     */
    private static FrameLayout mainLayout;
    /**
     * Records a hide request that arrived while no web view was open; checkHasVis applies it to
     * the next type-3 view.
     */
    private static boolean shouldHide;
    /**
     * Set together with shouldHide, so the next time a web view is made visible it is reloaded
     * once.
     */
    private static boolean canReload;
    /**
     * Display size in pixels, captured once in onCreate from the default display.
     */
    public static int screenWidth;
    public static int screenHeight;

    /**
     * Account prefix uid from the last successful login, returned by getToken; it stays an empty
     * string until then.
     */
    public static String token = "";
    /**
     * Account uid string from the last successful login; copyToClipboard and getMoveCode both hand
     * it out, giving an empty string before any login.
     */
    public static String moveCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Assigned first because the handler registered below and every static call that follows
        // depend on it.
        currentActivity = this;
        mainLayout = (FrameLayout)this.findViewById(android.R.id.content);
        // The OTA helper draws into the same content frame as the embedded web view.
        OTAWebHelper.getInstance().setParentView(mainLayout);
        mLoadView = new WaitView(this);
        mImageLoadView = new ImageLoadView(this);
        // Registers the shared handler so SDK messages reach Unity as A2U_SdkToGameMsg or
        // A2U_Message.
        C4SDK.getInstance().setMessageHandlers(messageHandler);

        DisplayMetrics dm = new DisplayMetrics();

        // getMetrics fills dm in place, and the width and height are copied out below.
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;

        screenHeight = dm.heightPixels;
    }

    /**
     * A null argument is ignored, so calling with null keeps any interface set earlier instead of
     * clearing it.
     */
    public static void setUnityProxy(final C4UnityInterface cui){
        if(cui != null){
            C4SDK.getInstance().setUnityInterface(cui);
        }
    }

    /**
     * If the SDK is already initialised, replies at once with success and the SDK success JSON and
     * does not initialise again; otherwise the platform init runs and its listener reports the
     * outcome, so every call gets an A2U_InitResult reply.
     */
    public static void init(){

        if(C4SDK.getInstance().isInit){
            C4BridgeActivity.AndroidMessageToUnity("A2U_InitResult", C4BridgeActivity.packageToJson(true, null, C4SDK.getInstance().successJson()));
        }else{
            C4Platform.getInstance().init(C4BridgeActivity.currentActivity, new IC4SDKListener() {
                @Override
                public void complete(boolean success, String err) {
                    C4BridgeActivity.AndroidMessageToUnity("A2U_InitResult", C4BridgeActivity.packageToJson(success, null, err));
                }
            });
        }
    }

    /**
     * Same as init(), but first sets the URL info when url is not null or empty. The URL is
     * applied only on the not-initialised path, so after init it is ignored here, whereas
     * setUrlInfo applies it unconditionally.
     */
    public static void init(String url){

        if(C4SDK.getInstance().isInit){
            C4BridgeActivity.AndroidMessageToUnity("A2U_InitResult", C4BridgeActivity.packageToJson(true, null, C4SDK.getInstance().successJson()));
        }else{
            if (!TextUtils.isEmpty(url))
                C4SDK.getInstance().setUrlInfo(url);
            C4Platform.getInstance().init(C4BridgeActivity.currentActivity, new IC4SDKListener() {
                @Override
                public void complete(boolean success, String err) {
                    C4BridgeActivity.AndroidMessageToUnity("A2U_InitResult", C4BridgeActivity.packageToJson(success, null, err));
                }
            });
        }
    }

    public static void setUrlInfo(String url){
        C4SDK.getInstance().setUrlInfo(url);
    }

    public static String getGsdkDid(){
        return C4Platform.getInstance().getGsdkDid();
    }

    /**
     * On success stores the account fields in token and moveCode before replying, so getToken,
     * getMoveCode and copyToClipboard already return the new account when A2U_LoginResult arrives.
     * The data object holds accessToken, roleInfo and isGoogle; on failure data is an empty
     * object.
     */
    public static void login(){
        C4Platform.getInstance().login(currentActivity, new IC4SDKLoginListener() {
            @Override
            public void complete(boolean success, C4UserInfo userInfo, String err) {
                if(success){
                    token = userInfo.account_prefix_uid;
                    moveCode = userInfo.account_uid_str;
                    boolean isGoogle = userInfo.isGoogleLogin;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("accessToken", token);
                        json.put("roleInfo", userInfo.roleInfo);
                        json.put("isGoogle",userInfo.isGoogleLogin);
                    } catch (Exception e) {
                        Log.e("SDK","login  complete JSON error");
                    }
                    C4BridgeActivity.AndroidMessageToUnity("A2U_LoginResult", C4BridgeActivity.packageToJson(success, json, err));
                }else{
                    C4BridgeActivity.AndroidMessageToUnity("A2U_LoginResult", C4BridgeActivity.packageToJson(success, null, err));
                }
            }
        });
    }

    /**
     * Same flow as login(), with hasaccount passed through to the platform; the success handling
     * is a separate copy, so any change to the reply payload must be made in both methods.
     */
    public static void login(final boolean hasaccount){
        C4Platform.getInstance().login(currentActivity, hasaccount, new IC4SDKLoginListener() {
            @Override
            public void complete(boolean success, C4UserInfo userInfo, String err) {
                if(success){
                    token = userInfo.account_prefix_uid;
                    moveCode = userInfo.account_uid_str;
                    boolean isGoogle = userInfo.isGoogleLogin;
                    JSONObject json = new JSONObject();
                    try {
                        json.put("accessToken", token);
                        json.put("roleInfo", userInfo.roleInfo);
                        json.put("isGoogle",userInfo.isGoogleLogin);
                    } catch (Exception e) {
                        Log.e("SDK","login  complete JSON error");
                    }
                    C4BridgeActivity.AndroidMessageToUnity("A2U_LoginResult", C4BridgeActivity.packageToJson(success, json, err));
                }else{
                    C4BridgeActivity.AndroidMessageToUnity("A2U_LoginResult", C4BridgeActivity.packageToJson(success, null, err));
                }
            }
        });
    }

    /**
     * On success the user code arrives in the listener's err argument and is sent as
     * data.userCode. The error part is the SDK success JSON in both branches, so Unity must read
     * the success field to tell the two cases apart.
     */
    public static void getOldAccountUserCode(){
        C4Platform.getInstance().getOldAccountUserCode(new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {
                if(success) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("userCode", err);
                    } catch (Exception e) {
                        CLog.i("getOldAccountUserCode son error");
                    }
                    C4BridgeActivity.AndroidMessageToUnity("A2U_GetAccountResult", C4BridgeActivity.packageToJson(true, json, C4SDK.getInstance().successJson()));
                } else {
                    C4BridgeActivity.AndroidMessageToUnity("A2U_GetAccountResult", C4BridgeActivity.packageToJson(false, null, C4SDK.getInstance().successJson()));
                }
            }
        });
    }

    /**
     * Reports only the platform's success flag and error under A2U_OldBindNewResult, with an empty
     * data object.
     */
    public static void oldCodeBindNewCode(){
        C4Platform.getInstance().useOldAccountInfo(new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_OldBindNewResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
     }

    public static void bind(){

        C4Platform.getInstance().bindThird(currentActivity, new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_BindResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    /**
     * Plain read of the static field, so it is empty before the first successful login.
     */
    public static String getToken(){
        return token;
    }

    /**
     * Each PayParams field is set only when its key is present; the description key fills the
     * server id and extras fills the extra field. If parsing fails partway, for example
     * {"productId":"p1","productPrice":"x"} where getDouble throws on the last key, the stack
     * trace is printed and pay still runs with the fields set so far.
     */
    public static void pay(final String payOrderInfo){
        CLog.i("pay for :" + payOrderInfo);

        PayParams payParams = new PayParams();

        try {
            JSONObject jsonObject = new JSONObject(payOrderInfo);
            if(jsonObject.has("cooOrderSerial")){
                payParams.setOrderId(jsonObject.getString("cooOrderSerial"));
            }

            if (jsonObject.has("productId"))
                payParams.setProductId(jsonObject.getString("productId"));
            if(jsonObject.has("productName"))
                payParams.setProductName(jsonObject.getString("productName"));
            if(jsonObject.has("description"))
                payParams.setServerId(jsonObject.getString("description"));
            if(jsonObject.has("extras"))
                payParams.setExtra(jsonObject.getString("extras"));

            if(jsonObject.has("productPrice"))
                payParams.setPrice(jsonObject.getDouble("productPrice"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse failure, so malformed JSON still produces an A2U_PayResult from
        // the platform rather than from this method.
        C4Platform.getInstance().pay(currentActivity, payParams, new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {

                C4BridgeActivity.AndroidMessageToUnity("A2U_PayResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    /**
     * Sets every field from the arguments without checks; showPrice is passed into the currency
     * field.
     */
    public static void pay(String orderid,String productid, String roleid, String role, String serverid, double price, String showPrice){

        PayParams payParams = new PayParams();
        payParams.setOrderId(orderid);
        payParams.setPrice(price);
        payParams.setProductId(productid);
        payParams.setRoleId(roleid);
        payParams.setRoleName(role);
        payParams.setServerId(serverid);
        payParams.setCurrency(showPrice);

        C4Platform.getInstance().pay(currentActivity, payParams, new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_PayResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    /**
     * Returns false when no user info exists yet.
     */
    public static boolean getBindState(){
        boolean state = false;
        if (C4SDK.getInstance().getUserInfo() != null) {
            state = C4SDK.getInstance().getUserInfo().hasBindGp;
        }

        return state;
    }

    public static void setMovePassWord(String oldpwd, String pwd){
        C4Platform.getInstance().setMovePwd(oldpwd,pwd,new IC4SDKListener(){
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_SetMovePwdResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    public static void executeMovePassWord(String code, String pwd){
        C4Platform.getInstance().executeMove(code, pwd,new IC4SDKListener(){
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_ExecuteMoveResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    /**
     * Defaults to true when no user info exists, the opposite default to getBindState.
     */
    public static boolean getMoveStatus(){
        boolean state = true;
        if(C4SDK.getInstance().getUserInfo() == null){
            state = true;
        }else{
            state = C4SDK.getInstance().getUserInfo().isHasMoved();
        }
        return state;
    }

    /**
     * A null or empty photo path fails at once with the SDK error JSON and never reaches the
     * platform; the text may be empty.
     */
    public static void share(String text, String photoPath){
        if(TextUtils.isEmpty(photoPath)) {
            C4BridgeActivity.AndroidMessageToUnity("A2U_ShareResult", C4BridgeActivity.packageToJson(false, null, C4SDK.getInstance().errorJson()));
            return;
        }
        ShareParams shareParams = new ShareParams();
        shareParams.setBitmapPath(photoPath);
        shareParams.setContent(text);
        C4Platform.getInstance().share(currentActivity, shareParams, new IC4SDKListener() {
            @Override
            public void complete(boolean success, String err) {
                C4BridgeActivity.AndroidMessageToUnity("A2U_ShareResult", C4BridgeActivity.packageToJson(success, null, err));
            }
        });
    }

    /**
     * The tracking calls from here on are fire-and-forget: none of them sends a reply to Unity.
     */
    public static void sendLogToC4(String json){
        C4Platform.getInstance().onCustomTrack(json);
    }

    public static void sendTeaLog(String json){
        C4Platform.getInstance().sendTeaLogByAdjust(json);
    }

    public static void adjustEvent(String eventID, String value){
        C4Platform.getInstance().onAdjustEvent(eventID, value);
    }

    public static void adjustPayEvent(String orderID, double value){
        C4Platform.getInstance().onAdjustPayEvent(orderID, value);
    }

    public static void firebaseEvent(String eventName, String params){
        C4Platform.getInstance().onFirebaseEvent(eventName, params);
    }

    public static void firebasePayEvent(String orderID, double value){
        C4Platform.getInstance().onFirebasePayEvent(orderID, value);
    }

    /**
     * Copies moveCode as plain text under the label "Label" and then reports success, even when
     * moveCode is still empty.
     */
    public static void copyToClipboard(){
        ClipboardManager clipboard = (ClipboardManager) currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", moveCode);
        clipboard.setPrimaryClip(clip);
        C4BridgeActivity.AndroidMessageToUnity("A2U_CopySuccess", C4BridgeActivity.packageToJson(true, null, C4SDK.getInstance().successJson()));
    }

    /**
     * Always reports success; data.moveCode is empty before login.
     */
    public static void getMoveCode(){
        JSONObject json = new JSONObject();
        try {
            json.put("moveCode",moveCode);
        } catch (Exception e) {
            Log.e("SDK","getMoveCode json err");
        }
        C4BridgeActivity.AndroidMessageToUnity("A2U_GetMoveCode", C4BridgeActivity.packageToJson(true, json, C4SDK.getInstance().successJson()));

    }

    /**
     * Runs one trace at a time: a call made while isTracingNet is true logs and returns without
     * notifying Unity. The JSON is parsed on a new thread, and if parsing fails, domain and server
     * stay empty and the trace still runs with them.
     */
    public static  void traceNetwork(final String json){
        if (isTracingNet){
            CLog.e("正在测速 请稍后");
            return;
        }
        // Resets the stop flag before starting, so a stopTrace issued when no trace was running
        // cannot cancel this one.
        stopTraceNet = false;
        isTracingNet = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String domain = "";
                String server = "";
                try {
                    JSONObject tracejson = new JSONObject(json);
                    if (tracejson.has("netDomain")) {
                        domain = tracejson.optString("netDomain", "");
                    }
                    if (tracejson.has("server")) {
                        server = tracejson.optString("server", "");
                    }
                }catch (Exception e){
                    CLog.e("traceNetwork json error " + json);
                    e.printStackTrace();
                }
                C4Platform.getInstance().traceNet(currentActivity,domain, server, new TraceUtil.TraceCallback() {
                    @Override
                    public void traceResult(String result) {
                        // Cleared before the stop check, so a new trace can start even when this
                        // result is dropped.
                        isTracingNet = false;
                        if(stopTraceNet){
                            stopTraceNet = false;
                        }else {
                            try {
                                // The result string must itself be a JSON object; if it is not,
                                // the exception is logged and Unity receives nothing.
                                C4BridgeActivity.AndroidMessageToUnity("A2U_TraceResult", C4BridgeActivity.packageToJson(true, new JSONObject(result), C4SDK.getInstance().successJson()));
                            } catch (Exception e) {
                                e.printStackTrace();
                                CLog.e("traceNet json error:" + result);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Does not end the running trace; it only stops that trace's result from being delivered.
     */
    public static void stopTrace(){
        stopTraceNet = true;
    }

    public static  void setAppVersion(String version){
        C4Platform.getInstance().setAppVersion(version);
    }

    public static String getClientChannel(){
        return C4SDK.getInstance().getSubChannel();
    }

    public static void queryProduct(){
        Log.e(TAG,"no queryProduct");
    }

    public static void getBindInfo(){
        Log.e(TAG,"no getBindInfo");
    }

    /**
     * filepaths must be a JSON array string; if it does not parse, the email is still sent, with
     * an empty attachment list.
     */
    public static void sendEmail(String emailTo, String subject, String content, String emailCc, String emailBcc, String filepaths, String chooserTitle){
        try {
            JSONArray filejsons = new JSONArray(filepaths);
            C4Platform.getInstance().SendEmail(currentActivity, emailTo, subject, content,emailCc, emailBcc, filejsons, chooserTitle);
        } catch (JSONException e) {
            CLog.d("send Email content is not jsonarray");
            C4Platform.getInstance().SendEmail(currentActivity, emailTo, subject, content,emailCc, emailBcc, new JSONArray(), chooserTitle);
        }
    }

    public static void shareGameLog(String title){
        C4Platform.getInstance().ShareGameLog(currentActivity,title);
    }

    public static String getDeviceID(){
        return C4Platform.getInstance().getDeviceID(currentActivity);
    }

    /**
     * Reads versionName from the package info of the current activity.
     */
    public static String getPacketVersion(){
        return  GUtils.getPackageInfo(currentActivity).versionName;
    }


    public static void reportCrash(String message,String device,String other){
        C4Platform.getInstance().reportCrash(message,device, other);
    }

    public static int getDeviceEnd(){
        return C4Platform.getInstance().getDeviceEnd(currentActivity);
    }

    public static void removeDir(String path, boolean recursive){
        C4Platform.getInstance().removeDirFile(path,recursive);
    }

    public static void traceRoute_Bytedance(String domain, String ttnetAddr){
        C4Platform.getInstance().traceNet_Bytedance(domain, ttnetAddr);
    }

    public static void netDiagnosis_Bytedance(String domain, String ttnetAddr){
        C4Platform.getInstance().diagnosisNet_Bytedance(domain, ttnetAddr);
    }

    public static void addTags(String key,String value){
        C4Platform.getInstance().addTags(key, value);
    }

    public static String getMemoryInfo(){
        DeviceUtil.getMemoryInfo();
        return "0" ;
    }

    /**
     * Relays SDK messages to Unity. onHandleSDKMessage puts tag and the raw params string into
     * data under A2U_SdkToGameMsg. onHandleMessage requires params to be a JSON object, adds tag
     * to it and sends it as data under A2U_Message; params that fail to parse are only logged.
     */
    static MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void onHandleSDKMessage(String tag, String params) {
            try {
                JSONObject json = new JSONObject();
                json.put("tag", tag);
                json.put("params", params);

                C4BridgeActivity.AndroidMessageToUnity("A2U_SdkToGameMsg", C4BridgeActivity.packageToJson(true, json, C4SDK.getInstance().successJson()));
            }catch (Exception ex){
                CLog.e("sdk onHandleSDKMessage error :" + params);
                ex.printStackTrace();
            }
        }

        @Override
        public void onHandleMessage(String tag, String params) {
            try{
                JSONObject json = new JSONObject(params);
                json.put("tag", tag);

                //九威初始化事件
                if(tag.equalsIgnoreCase("P2G_GSDK_GMRN_INIT")){
                    // Example: params {"code":0} with this tag sets jwinit, so later JW_init calls
                    // reply without initialising again; {"code":1}, or no code key, leaves it
                    // false.
                    if(json.has("code") && json.getInt("code") == 0){
                        jwinit = true;
                    }
                }

                C4BridgeActivity.AndroidMessageToUnity("A2U_Message", C4BridgeActivity.packageToJson(true, json, C4SDK.getInstance().successJson()));
            } catch (JSONException e) {
                e.printStackTrace();
                CLog.e("jiuwei messageHandler error :" + params);
            }
        }
    };

    /**
     * Always returns JSON of the form {"success":…,"data":{…},"error":{…}}, with a null json
     * becoming {}.
     */
    public static String packageToJson(boolean success, JSONObject json, String error){
        JSONObject msg = new JSONObject();
        if(json == null){
            json = new JSONObject();
        }
        // An error that is empty or contains no "{" is replaced by the SDK success JSON, so plain
        // text such as "timeout" never reaches Unity; Unity has to rely on the success field.
        if(TextUtils.isEmpty(error) || !error.contains("{")){
            error = C4SDK.getInstance().successJson();
        }
        try {
            msg.put("success", success);
            msg.put("data", json);
            // If error contains "{" but does not parse, success and data are already stored, so
            // the message goes out without an error key.
            msg.put("error", new JSONObject(error));
        } catch (Exception e) {
            Log.e("SDK", "packageToJson error");
        }
        return msg.toString();
    }
    /**
     * Runs on the UI thread; finish only schedules the teardown, and killProcess ends the process
     * immediately after it, so lifecycle callbacks such as onDestroy may not run.
     */
    public static void exitGame(){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "exitGame ");
                currentActivity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Posts to the UI thread, so any thread can call it, including listener callbacks and the
     * trace thread; methodName names the receiving method on the Unity object "C4AndroidCallback".
     */
    public static void AndroidMessageToUnity(final String methodName,final String paramJson)
    {
        currentActivity.runOnUiThread(new Runnable(){

            @Override
            public void run() { UnityPlayer.UnitySendMessage("C4AndroidCallback", methodName, paramJson);}});
    }


    public static void udpStart(String address){
        C4Platform.getInstance().udpStart(address);
    }

    public static void udpEnd(){
        C4Platform.getInstance().udpEnd();
    }

    public static void localPush(String title, String content, int sendDate, boolean repeat){
        // The caller's title is used only when the app label is empty, for example when the label
        // lookup fails; otherwise the label always replaces it.
        String appname = getApplicationName();
        title = TextUtils.isEmpty(appname) ? title : appname;
        C4Platform.getInstance().localPush(title, content, sendDate, repeat);
    }

    /**
     * Returns an empty string when the package info is missing or the lookup throws, so callers
     * can test the result with TextUtils.isEmpty.
     */
    private static String getApplicationName() {
        String applicationName = "";
        try {
            PackageManager packageManager = currentActivity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(currentActivity.getPackageName(), 0);
            if (applicationInfo == null) {
                return "";
            }

            applicationName = applicationInfo.loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e("getApplicationName :" + e.getMessage());
            return "";
        }
        return applicationName;
    }

    public static void cleanPush(){
        C4Platform.getInstance().cleanPush();
    }

    public static String getAdvertiseId(){
        return C4Platform.getInstance().getAdvertiseId();
    }

    public static String getAdjustId(){
        return C4Platform.getInstance().getAdjustId();
    }

    public static String getDeviceBrand(){
        return Build.BRAND;
    }

    public static String getDeviceClass(){
        String classType = "";
        // The emulator check comes first, so an emulator reports "simulator" even when it is
        // tablet-sized.
        if(DeviceUtil.isEmulator()){
            classType = "simulator";
        }else{
            classType = DeviceUtil.isTabletDevice(currentActivity) ? "tablet" : "smart_phone";
        }
        CLog.d("getDeviceClass: " + classType);
        return classType;
    }

    public static String getOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String getNetworkCarrier(){
        return GUtils.getNetWorkCarrier(currentActivity);
    }

    public static String getNetworkType(){
        return GUtils.GetNetworkType(currentActivity);
    }

    public static void verifyOrders(){
        C4Platform.getInstance().offsetOrder();
    }

    public static void sendMsgToGame(String tag, String params){
        C4SDK.getInstance().sendSDKMessage(tag, params);
    }

    public static void uploadAlog(String tag, String params){
        C4Platform.getInstance().uploadAlog(tag, params);
    }

    /**
     * Must run on the UI thread after c4WebView has been created. The rectangle is read from x1
     * and y1 (top-left), x2 (right edge) and y3 (bottom edge) and applied as margins in the
     * content frame. Example: x1=100, y1=50, x2=700, y3=450 gives a 600×400 view at (100,50), with
     * fractions truncated by the int casts.
     */
    private static void openWeb(String json,String url,int type){
        try {
            JSONObject jsonObject = new JSONObject(json);
            double x1 = jsonObject.getDouble("x1");
            double y1 = jsonObject.getDouble("y1");
            double x2 = jsonObject.getDouble("x2");
            double y3 = jsonObject.getDouble("y3");
            double realWidth = x2 - x1;
            double realHeight = y3 - y1;
            CLog.i("游戏传参:" + json + " |realX1=" + x1 + " |realY1=" +y1 + " |realWidth=" +realWidth+" |realHeight=" + realHeight);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            params.leftMargin = (int) x1;
            params.topMargin = (int) y1;
            params.width = (int) realWidth;
            params.height = (int) realHeight;
            params.gravity = Gravity.TOP | Gravity.START;

            // If any coordinate key is missing, getDouble throws before this line, so the view is
            // never added but loadUrl below still runs.
            mainLayout.addView(c4WebView, params);
            // Only the type-3 overlay is sized to the view, and it takes the view's current
            // visibility, so a view already hidden by checkHasVis keeps its overlay hidden after
            // show().
            if(type == 3){
                mImageLoadView.setViewXY(x1,y1,realWidth,realHeight);
                mImageLoadView.show();
                mImageLoadView.setVisibility(c4WebView.getVisibility());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e3) {
            e3.printStackTrace();
        }
        c4WebView.loadUrl(url);
    }

    /**
     * Dispatches on webviewType 1, 2 or 3; a missing key or any other value does nothing. The same
     * json is passed on to openWeb, so it must also carry the rectangle keys.
     */
    public static void showWebByType(String json,String url){
        try {
            JSONObject jsonObject = new JSONObject(json);
            int type;
            if (jsonObject.has("webviewType")) {
                type = jsonObject.getInt("webviewType") ;
            }else {
                return;
            }

            if(type == 1){
                showNotice(json,url);
            }else if(type == 2){
                showNoticeByProgress(json,url);
            }else if(type == 3){
                showWatchActivityWeb(json,url);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // A web view still open is taken down before the next one replaces the reference, so that
    // closeNotice reaches the one on screen.
    private static void dropOpenWeb(){
        if(c4WebView != null){
            c4WebView.mPageLoadListener = null;
            mainLayout.removeView(c4WebView);
            c4WebView.destroy();
        }
    }

    /**
     * Replaces any open view with a plain one that has no load listener, so no overlay is shown
     * while it loads.
     */
    public static void showNotice(final String json,final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dropOpenWeb();
                c4WebView = new C4WebView(currentActivity);
                openWeb(json,url,1);
            }
        });
    }
    /**
     * The listener drives the mLoadView spinner only while the web view is actually on screen
     * (isShown), so a hidden view loads without a spinner. On timeout a toast is shown and the
     * spinner is removed, while LoadFinish removes it unconditionally.
     */
    @Deprecated
    public static void showNoticeByProgress(final String json,final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dropOpenWeb();
                c4WebView = new C4WebView(currentActivity,new C4WebView.PageLoadListener() {
                    @Override
                    public void LoadStart() {
                        if((mLoadView != null && c4WebView != null && c4WebView.isShown())) {
                            mLoadView.setVisibility(View.VISIBLE);
                            mLoadView.show();
                        }

                    }

                    @Override
                    public void LoadFinish() {
                        mLoadView.remove();
                    }

                    @Override
                    public void LoadTimeOut() {
                        if((mLoadView != null && c4WebView != null && c4WebView.isShown())) {
                            mLoadView.setVisibility(View.VISIBLE);
                            Toast.makeText(currentActivity,"接続がタイムアウトしました",Toast.LENGTH_SHORT).show();
                            mLoadView.remove();
                        }
                    }
                });
                openWeb(json,url,2);
            }
        });

    }

    /**
     * The new view is assigned before checkHasVis, and runOnUiThread runs at once when already on
     * the UI thread, so a stored hide request is applied to this new view right away. On timeout
     * the overlay switches to its error layout instead of being removed.
     */
    public static void showWatchActivityWeb(final String json,final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dropOpenWeb();
                c4WebView = new C4WebView(currentActivity,new C4WebView.PageLoadListener() {
                    @Override
                    public void LoadStart() {
                        if((mImageLoadView != null && c4WebView != null && c4WebView.isShown())) {
                            mImageLoadView.setVisibility(View.VISIBLE);
                            mImageLoadView.show();
                        }

                    }

                    @Override
                    public void LoadFinish() {
                        mImageLoadView.remove();
                    }

                    @Override
                    public void LoadTimeOut() {
                        if((mImageLoadView != null && c4WebView != null && c4WebView.isShown())) {
                            mImageLoadView.setVisibility(View.VISIBLE);
                            mImageLoadView.showErrorLayout();
                        }
                    }
                });
                checkHasVis();
                openWeb(json,url,3);
            }
        });
    }

    /**
     * Removes both overlays and the view, then sets the reference to null, so later
     * CallBackJSString, loadWebViewURL and showWebViewVis calls find no open view.
     */
    public static void closeNotice(){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mLoadView != null){
                    mLoadView.remove();
                }

                if(mImageLoadView != null){
                    mImageLoadView.remove();
                }

                if(c4WebView != null) {

                    c4WebView.mPageLoadListener = null;
                    c4WebView.removeAllViews();
                    mainLayout.removeView(c4WebView);
                    c4WebView.destroy();
                    c4WebView = null;
                }
            }
        });
    }

    /**
     * With a view open, shows or hides it together with the type-3 overlay. With no view open, a
     * hide is stored in shouldHide and canReload for the next type-3 view; a show with no view
     * open does nothing and does not clear a stored hide.
     */
    public static void showWebViewVis(final boolean vis){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(c4WebView != null){
                    if(vis){
                        c4WebView.setVisibility(View.VISIBLE);
                        // Example: hide with no view sets both flags; showWatchActivityWeb then
                        // opens hidden and clears shouldHide; a later show makes it visible,
                        // reloads it once and clears canReload.
                        if(canReload){
                            CLog.i("webview reload");
                            c4WebView.reload();
                            canReload = false;
                        }
                        // The overlay is brought back only if it is still waiting on a load, so a
                        // finished page does not reappear covered.
                        if(mImageLoadView != null && mImageLoadView.mIsWaiting){
                            mImageLoadView.setVisibility(View.VISIBLE);
                        }

                    }else{
                        if(mImageLoadView != null){
                            mImageLoadView.setVisibility(View.GONE);
                        }
                        c4WebView.setVisibility(View.GONE);
                    }
                }else {
                    if(!vis){
                        shouldHide = true;
                        canReload = true;
                    }
                }
            }
        });
    }

    /**
     * Clears the flag before hiding, so a stored request applies to exactly one new view.
     */
    private static void checkHasVis(){
        if(shouldHide){
            CLog.i("webview should hide");
            shouldHide = false;
            showWebViewVis(false);
        }
    }

    /**
     * Loads about:blank first so the old page is not left showing, then fires LoadStart itself so
     * the overlay appears for the new URL; does nothing when no view is open.
     */
    public static void loadWebViewURL(final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(c4WebView != null) {
                    CLog.i("switch lable");
                    c4WebView.loadUrl("about:blank");
                    if(c4WebView.mPageLoadListener != null)
                        c4WebView.mPageLoadListener.LoadStart();
                    c4WebView.loadUrl(url);
                }
            }
        });
    }
    public static void CallBackJSString(final String functionName, final String string){
        // The null check runs on the caller's thread, but the web view can be closed before the
        // posted task runs, so the task checks again.
        if(c4WebView == null){
            return;
        }
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: functionName "onResult" with string it's ok gives
                // javascript:onResult('it\'s ok'). functionName is inserted as it stands, so it
                // must be a valid JavaScript callee.
                String js = "javascript:" + functionName + "('" + escapeJsString(string) + "')";
                CLog.i(js);
                if(c4WebView == null){
                    return;
                }
                c4WebView.loadUrl(js);
            }
        });

    }

    // Keeps the argument inside the single-quoted JavaScript string literal
    private static String escapeJsString(String value){
        // Null becomes the text null inside the quotes, so the JavaScript side receives the string
        // "null" rather than a null value.
        if(value == null){
            return "null";
        }
        // Backslashes are doubled first; doing it after the quote step would also double the
        // backslashes added for quotes. Example: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * The OTA methods from here on only move onto the UI thread and forward to OTAWebHelper, which
     * draws into the content frame set in onCreate; they never touch c4WebView or the overlays.
     */
    public static void OpenOtaWebviewInWindow(String json,String url){

        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().openOtaWeb(currentActivity,json,url);
            }
        });

    }


    public static void SwitchOtaWebviewUrl(final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().loadWebViewURL(url);
            }
        });

    }

    public static void SetOtaWebviewVisible(final boolean isVisible){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().showWebViewVis(isVisible);
            }
        });

    }

    public static void CloseOtaWebviewInWindow(){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().closeOtaWebView();
            }
        });

    }

    public static void OpenOtaWebViewInActivity(final String url){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().openOTAActivity(currentActivity,url);
            }
        });
    }

    public static void CloseOtaWebViewInActivity(){
        currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                OTAWebHelper.getInstance().closeOTAActivity();
            }
        });
    }

    /**
     * Set only by the message handler on a P2G_GSDK_GMRN_INIT message with code 0; nothing in this
     * class clears it.
     */
    private static boolean jwinit = false;

    /**
     * Once initialised, does not call the platform again but sends through the SDK a
     * P2G_GSDK_GMRN_INIT message with code 0 and message success, the same shape the handler
     * checks.
     */
    public static void JW_init(boolean isDefaultRed){
        if(!jwinit){
            C4Platform.getInstance().jw_init(isDefaultRed);
        }else{
            //返回成功事件
            JSONObject json = new JSONObject();
            try {
                json.put("code", 0);
                json.put("message","success");
            } catch (Exception e) {
                Log.e(TAG,"packageErrorJson json err");
                e.printStackTrace();
            }

            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_INIT",json.toString());
        }
    }

    /**
     * All seven keys are required. getString throws if any one is missing, for example an info
     * without custom, and then no update is made; instead a P2G_GSDK_GMRN_UPDATE_ROLE message with
     * code -1 is sent through the SDK.
     */
    public static void JW_updateGameInfo(String info){
        try {
            JSONObject json = new JSONObject(info);
            String roleId = json.getString("roleId");
            String serverId = json.getString("serverId");
            String rolename = json.getString("roleName");
            String serverName = json.getString("serverName");
            String girlId = json.getString("realGirlId");
            String pid = json.getString("girlPuid");
            String custom = json.getString("custom");
            C4Platform.getInstance().jw_updateInfo(roleId,serverId,rolename,serverName,girlId,pid,custom);
        } catch (JSONException e) {
            e.printStackTrace();
            JSONObject json = new JSONObject();
            try {
                json.put("code", -1);
                json.put("message","packageErrorJson JW_updateConfigInfo error");
            } catch (Exception ex) {
                Log.e(TAG,"packageErrorJson json err");
                ex.printStackTrace();
            }

            C4SDK.getInstance().sendMessage("P2G_GSDK_GMRN_UPDATE_ROLE",json.toString());
        }
    }

    public static void JW_openHomeShow(){
        C4Platform.getInstance().jw_openHomeShow();
    }

    public static void JW_getIconClick(){
        C4Platform.getInstance().jw_getIconClick();
    }

    public static void JW_openMarketUrl(String url,String packageName){
        C4Platform.getInstance().jw_openMarketUrl(url, packageName);
    }

    public static void JW_close(){
        C4Platform.getInstance().jw_close();
    }

    public static void JW_getCountById(String actCode){
        C4Platform.getInstance().jw_getRedById(actCode);
    }



    /**
     * Each lifecycle override calls super first and then forwards the same event to the SDK.
     */
    @Override
    protected void onStart() {
        super.onStart();
        C4SDK.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "UnityActivity onResume");
        C4SDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "UnityActivity onPause");
        C4SDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        C4SDK.getInstance().onStop();
    }

    /**
     * Tears down the overlays and the web view before the SDK's onDestroy, and sets c4WebView to
     * null so static calls made afterwards see no open view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mLoadView != null){
            mLoadView.remove();
        }

        if(mImageLoadView != null){
            mImageLoadView.remove();
        }

        if(c4WebView != null) {
            c4WebView.removeAllViews();
            c4WebView.destroy();
            c4WebView = null;
        }

        C4SDK.getInstance().onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        C4SDK.getInstance().onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        C4SDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        C4SDK.getInstance().onActivityResult(requestCode, resultCode, data);
        // Passes the current web view, which is null when no notice is open, so the helper
        // receives the activity result along with it.
        OTAWebHelper.getInstance().onActivityResult(requestCode, resultCode, data, c4WebView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        C4SDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        C4SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
