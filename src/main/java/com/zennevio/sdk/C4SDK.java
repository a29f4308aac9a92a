/*
 * Holds the process-wide SDK state and connects the host application, its activity and the server
 * account flows. When the application attaches, it reads SDK params and metadata from
 * PluginFactory and builds application listeners from class names in the metadata. init(Activity)
 * then starts the modules, collects device info, and either asks for storage permission or reports
 * code 10 at once. Login runs through a QueryUid request, whose pipe-separated "private" payload
 * fills userInfo and ends in onAuthResult, or falls back to the last stored code. Account transfer
 * must run getUserCodeFromServer, which records oldid, before oldIdBindNewId. Most other outcomes
 * reach every registered IListener through onResult(code, json).
 */
package com.zennevio.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.multidex.MultiDex;

import com.zennevio.sdk.api.C4Platform;
import com.zennevio.sdk.api.IC4AdjustListener;
import com.zennevio.sdk.api.IC4SDKListener;
import com.zennevio.sdk.base.Constant;
import com.zennevio.sdk.base.IActivityLiftCircle;
import com.zennevio.sdk.base.IApplicationListener;
import com.zennevio.sdk.base.IListener;
import com.zennevio.sdk.base.IMessageHandler;
import com.zennevio.sdk.base.PluginFactory;
import com.zennevio.sdk.device.C4DManager;
import com.zennevio.sdk.device.C4Device;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.log.LogManage;
import com.zennevio.sdk.module.C4Analytics;
import com.zennevio.sdk.module.C4Expand;
import com.zennevio.sdk.module.C4Gsdk;
import com.zennevio.sdk.module.C4Pay;
import com.zennevio.sdk.module.C4Share;
import com.zennevio.sdk.module.C4User;
import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.utils.GUtils;
import com.zennevio.sdk.utils.NativeUtil;
import com.zennevio.sdk.utils.PermissionsUtil;
import com.zennevio.sdk.utils.SDKTools;
import com.zennevio.sdk.utils.SPUtils;
import com.zennevio.sdk.utils.WebUtil;
import com.zennevio.sdk.verify.C4Proxy;
import com.zennevio.sdk.verify.C4UserInfo;
import com.zennevio.sdk.web.C4UnityInterface;
import com.zennevio.sdk.web.WebResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance per process, reached through getInstance. Network callbacks and UI callbacks all
 * write the same fields (userInfo, mUserCode, oldid, allowStorage, isInit), so each new request
 * overwrites what the last one left.
 */
public class C4SDK {

    /**
     * Set through setChannelOpenId. The one-argument-set executeMove sends this value instead of
     * mCurDeviceId as the current ID when the channel is 5 or the special sub-channel matches.
     */
    public String mChannelOpenId;

    /**
     * account 申请校验返回的Code
     */
    private String mUserCode;

    /**
     * True only when the app's targetSdkVersion and the device's SDK_INT are both 30 or higher.
     * When true, requestPermissionForInit and getAccountUserCode skip the storage permission
     * check.
     */
    public boolean mAndroid11Features = false;
    /**
     * Set to true each time result code 10 is reported: in init when no permission is needed or it
     * is already held, and in onRequestPermissionResult when the request is granted.
     */
    public boolean isInit = false;
    /**
     * Written by the permission paths. It is true when storage access is granted or not needed,
     * and false after a denial on PERMISSION_REQUEST_CODE. The init branch for channels that skip
     * the permission check leaves it as it was.
     */
    public static boolean allowStorage;//是否允许写sd卡
    /**
     * onRequestPermissionResult matches this code to the permission request made during init. A
     * grant there completes init with code 10.
     */
    public static final int PERMISSION_REQUEST_CODE = 505;
    /**
     * onRequestPermissionResult matches this code to the request made by getAccountUserCode. A
     * grant continues with getUserCodeFromServer.
     */
    public static final int PERMISSION_REQUEST_CODE_GET_ACCOUNT = 507;

    /**
     * Created the first time getInstance is called and then reused, so every module shares the
     * same fields.
     */
    public static C4SDK instance;
    /**
     * Filled from PluginFactory in onAppAttachBaseContext. Until then it is null, and the channel,
     * app id, app key and sub-channel getters return 0 or "".
     */
    private SDKParams developInfo;
    /**
     * Created empty by the getter when unset, and replaced as a whole by setWebSDKParams.
     */
    private Map<String, WebResource> WebSDKParams;
    /**
     * The activity passed to init. Later code reads it for SharedPreferences, permission requests,
     * package info and toasts, so those paths need init to have run.
     */
    private Activity context;
    private Application application;
    /**
     * Set by handleQueryUidData only on channel 1 and only when the payload has an eighth field.
     * An empty eighth field falls back to mCurDeviceId.
     */
    private String mMappedDeviceID;//Google渠道玩家的映射id
    /**
     * A new C4UserInfo is created at the start of each QueryUid request. handleQueryUidData or
     * loginFailure then fills it before doLogin hands it to listeners.
     */
    private C4UserInfo userInfo;
    /**
     * Set by init from C4DManager.collectDeviceInfo. While it is null, getUserAgent returns a
     * default string instead.
     */
    private C4Device userAgent;
    private C4UnityInterface c4UnityInterface;

    /**
     * Plugin metadata bundle read when the application attaches. Its keys name the application
     * listener classes to build.
     */
    private Bundle metaData;
    /**
     * Bound to the main looper in the constructor, so runOnMainThread can post from any thread.
     */
    private Handler mainThreadHandler;
    /**
     * Only one handler is kept; each call to setMessageHandlers replaces the previous one.
     */
    private IMessageHandler messageHandler;
    /**
     * Receivers of onResult, auth, query, logout and switch-account callbacks, in the order they
     * were registered.
     */
    private List<IListener> iListeners;
    /**
     * Activity lifecycle receivers. They are added and iterated under c4Lock, except in
     * onActivityResult.
     */
    private List<IActivityLiftCircle> activityLiftCircles;
    /**
     * Rebuilt on every onAppAttachBaseContext call. It holds the proxy listeners first and the
     * game listener last.
     */
    private List<IApplicationListener> applicationListeners;
    /**
     * Guards registration into activityLiftCircles and the lifecycle fan-out methods. iListeners
     * and applicationListeners are not guarded by it.
     */
    private final Object c4Lock = new Object();//同步锁
    /**
     * Metadata key whose value is a comma-separated list of listener class names.
     */
    private static final String APP_PROXY_NAME = "C4_APPLICATION_PROXY_NAME";
    /**
     * Metadata key that holds a single listener class name. That listener is added after all proxy
     * listeners.
     */
    private static final String APP_GAME_NAME = "C4_GAME_APPLICATION";
    /**
     * Prefix added to listener class names that begin with a dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.zennevio.sdk";

    /**
     * Static and set once per attach. It is true only when the C4_SANDBOX param is exactly the
     * lowercase string "true".
     */
    private static boolean SANDBOX = false;

    /**
     * Current device ID. QueryUid_V2 sends it, getUserCodeFromServer compares it with the old ID,
     * and the transfer and binding error logs include it.
     */
    private String mCurDeviceId;

    public String getCurDeviceId() {
        return mCurDeviceId;
    }

    public void setUserCode(String userCode) {
        this.mUserCode = userCode;
    }

    public void setCurDeviceId(String mCurDeviceId) {
        this.mCurDeviceId = mCurDeviceId;
    }

    public String getMappedDeviceID() {
        return mMappedDeviceID;
    }

    public void setMappedDeviceID(String mMappedDeviceID) {
        this.mMappedDeviceID = mMappedDeviceID;
    }

    public void setChannelOpenId(String mChannelOpenId) {
        this.mChannelOpenId = mChannelOpenId;
    }

    public Activity getContext() {
        return context;
    }

    public static boolean isSANDBOX() {
        return SANDBOX;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    /**
     * Old device ID recorded by getUserCodeFromServer. It stays "" until then, and while it is
     * empty oldIdBindNewId reports failure without sending a request.
     */
    String oldid = "";

    public String getUserAgent() {
        // The fallback string is built on every call, and it queries the channel device ID from
        // C4User. It is returned only while userAgent is still null, that is, before init has
        // collected device info.
        String baseAgent = "FZSN/1.0.0 (ANDROID;NONE;1;jp-JA;" + C4SDK.getInstance().getChannelDeviceId() + ")";
        return userAgent == null ? baseAgent : userAgent.toString();
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    /**
     * 获取WebSDKParams
     *
     * @return WebSDKParams
     */
    public Map<String, WebResource> getWebSDKParams() {
        // Creating the map on demand means callers never get null from this getter, even after
        // setWebSDKParams(null).
        if (WebSDKParams == null) {
            WebSDKParams = new HashMap<>();
        }
        return WebSDKParams;
    }

    public void setWebSDKParams(Map<String, WebResource> webSDKParams) {
        WebSDKParams = webSDKParams;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * unity设置接口
     *
     * @param unityInterface unityInterface
     */
    public void setUnityInterface(C4UnityInterface unityInterface) {
        c4UnityInterface = unityInterface;
    }

    public C4UnityInterface getUnityInterface() {
        return c4UnityInterface;
    }

    /**
     * Private, so instances come only from getInstance. Starting with empty lists means the
     * fan-out methods can loop before any listener is registered.
     */
    private C4SDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        iListeners = new ArrayList<>();
        activityLiftCircles = new ArrayList<>(1);
        applicationListeners = new ArrayList<>(2);
    }

    /**
     * C4SDK Singleton
     *
     * @return itself
     */
    public static C4SDK getInstance() {
        // No lock guards this check, so the singleton is only guaranteed unique when the first
        // call happens on one thread.
        if (instance == null) {
            instance = new C4SDK();
        }
        return instance;
    }

    /**
     * @param r r
     */
    public void runOnMainThread(Runnable r) {
        // Posting always queues r to run later, even when the caller is already on the main
        // thread. It never runs inline.
        if (mainThreadHandler != null) {
            mainThreadHandler.post(r);
        } else if (context != null) {
            context.runOnUiThread(r);
        }
    }

    /**
     * get Subchannel
     * @return subChannelValue
     */
    public String getSubChannel() {
        // Returns "" when params are not loaded or the key is missing. The callers in init and
        // executeMove call equalsIgnoreCase directly on the result.
        if (developInfo != null && developInfo.contains("C4_SUB_CHANNEL")) {
            return developInfo.getString("C4_SUB_CHANNEL");
        }
        return "";
    }

    public boolean isGoogleChannel() {
        // Channel value 1 is the one handled as the Google channel. It turns off the init
        // permission check and turns on mapped IDs in handleQueryUidData.
        return (getCurrChannel() == 1);
    }

    public int getCurrChannel() {
        // Returns 0 when params are not loaded or the key is missing, so an unconfigured build
        // takes the non-5, non-1 branches.
        if (developInfo != null && developInfo.contains("C4_CHANNEL")) {
            return developInfo.getInt("C4_CHANNEL");
        }
        return 0;
    }

    /**
     * appid
     *
     * @return appid
     */
    public int getAppID() {
        if (developInfo != null && developInfo.contains("C4_APPID")) {
            return developInfo.getInt("C4_APPID");
        }
        return 0;
    }

    /**
     * appkey
     *
     * @return appkey
     */
    public String getAppKey() {
        if (developInfo != null && developInfo.contains("C4_APPKEY")) {
            return developInfo.getString("C4_APPKEY");
        }
        return "";
    }

    //取得旧id的方法
    private String getOldDeviceId() {
        // The old ID comes from the C4User module. getUserCodeFromServer treats an empty value as
        // "no old account".
        return C4User.getInstance().getOldDeviceId();
    }

    /**
     * SPUtils gets the application before any onProxyCreate runs, so listeners can use it there.
     * The listener list is built in onAppAttachBaseContext, so calling this first reaches no
     * listeners.
     */
    public void AppCreate(Application application) {
        this.application = application;
        SPUtils.setContext(application);
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyCreate();
        }
    }

    /**
     * Application Bas eContext
     *
     * @param app  app
     * @param base base
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        // Sets up logging before anything else, and installs MultiDex before the plugin classes
        // below are loaded.
        application = app;
        LogManage.getInstance().init(base);
        int targetSdkVersion = application.getApplicationInfo().targetSdkVersion;
        // Example: targetSdkVersion 29 on an SDK 30 device gives false, so the storage permission
        // is still requested on devices from API 23 up.
        mAndroid11Features = targetSdkVersion >= 30 && Build.VERSION.SDK_INT >= 30;
        //multi dex open
        MultiDex.install(base);

        // Clearing first keeps a repeated attach from adding the same listeners a second time.
        applicationListeners.clear();
        // 初始化插件信息
        PluginFactory.getInstance().loadPluginInfo(base);
        metaData = PluginFactory.getInstance().getMetaData(base);
        developInfo = PluginFactory.getInstance().getSDKParams(base);

        if (developInfo != null) {
            String sandboxStr = developInfo.getString("C4_SANDBOX");
            // A comparison that is case-sensitive and not null-safe on the value: "TRUE", "1" or a
            // missing key all leave SANDBOX false.
            SANDBOX = (sandboxStr != null && sandboxStr.equals("true"));
            CLog.i("C4_SANDBOX = " + SANDBOX);
        }

        // Proxy listeners are added before the game listener. Because every fan-out loop walks the
        // list in order, the game listener is always called last.
        if (metaData.containsKey(APP_PROXY_NAME)) {
            // Example: the value "a.B,,.C" gives "a.B", "" and ".C". The empty entry is skipped,
            // and ".C" resolves to com.zennevio.sdk.C.
            String[] names = metaData.getString(APP_PROXY_NAME).split(",");
            for (String className : names) {
                if (!TextUtils.isEmpty(className)) {
                    CLog.d("add a new application listener:" + className);
                    IApplicationListener listener = newApplicationInstance(application, className);
                    if (listener != null) {
                        applicationListeners.add(listener);
                    }
                }
            }
        }

        if (metaData.containsKey(APP_GAME_NAME)) {
            String className = metaData.getString(APP_GAME_NAME);
            IApplicationListener listener = newApplicationInstance(application, className);
            if (listener != null) {
                CLog.e("add a game application listener:" + className);
                applicationListeners.add(listener);
            }
        }

        // Each listener receives the base context only after all listeners have been built, in
        // list order.
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyAttachBaseContext(base);
        }
        CLog.d("application init finish ");
    }

    /**
     * on App Configuration Changed
     *
     * @param application app
     * @param newConfig   config
     */
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // Forwards the new configuration to every application listener in registration order. The
        // application argument is not passed on.
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener proxy : applicationListeners) {
            proxy.onProxyTerminate();
        }
    }

    /**
     * Builds a listener through its public no-argument constructor. It returns null for an empty
     * name, an unknown class, or a class that cannot be instantiated or accessed; the caller skips
     * nulls.
     */
    private IApplicationListener newApplicationInstance(Application application, String className) {
        if (className == null || SDKTools.isNullOrEmpty(className)) {
            return null;
        }
        // A name starting with "." is resolved against com.zennevio.sdk; for example ".Foo" becomes
        // com.zennevio.sdk.Foo.
        if (className.startsWith(".")) {
            className = DEFAULT_PKG_NAME + className;
        }
        IApplicationListener listener = null;
        try {
            // Class.forName uses the caller's class loader, which is why MultiDex is installed
            // before this runs during attach.
            listener = (IApplicationListener) Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return listener;
    }

    /**
     * 设置URL信息
     *
     * @param urlInfo url信息
     */
    public void setUrlInfo(String urlInfo) {
        // The URL info is stored in Constant for the request code to use. Nothing in this class
        // reads it back.
        Constant.setUrlInfo(urlInfo);
    }

    /**
     * 初始化sdk
     *
     * @param context Activity
     */
    public void init(final Activity context) {
        // Stored first because device info collection, permission checks and later
        // SharedPreferences access all read this activity.
        this.context = context;
        CLog.i("C4SDK init Start");
        // All modules start inside one try block. If one throws, the modules after it are not
        // started, but init still goes on.
        try {
            C4User.getInstance().init();
            C4Pay.getInstance().init();
            C4Share.getInstance().init();
            C4Analytics.getInstance().init();
            C4Gsdk.getInstance().init();
            C4Expand.getInstance().init();
        } catch (Exception e) {
            CLog.e("load sdk module error");
            e.printStackTrace();
        }

        // Needs context from the first step of init and the app id and channel from developInfo.
        // Before this runs, getUserAgent returns its default.
        userAgent = C4DManager.getInstance().collectDeviceInfo(C4SDK.getInstance().getContext(), C4SDK.getInstance().getAppID(), C4SDK.getInstance().getCurrChannel());
        JSONObject jsonObject = new JSONObject();
        try {
            // Records a startup tracking event with event type 1 through LogManage.
            jsonObject.put("eventType", 1);
            jsonObject.put("eventInfo", "app start");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);

        // Only channels other than 5 and 1, with a sub-channel other than the named one, go
        // through the permission flow. The others report code 10 at once.
        if (getCurrChannel() != 5 && !getSubChannel().equalsIgnoreCase("sanguo_huawei") && !isGoogleChannel()) {
            requestPermissionForInit();
        } else {
            CLog.i("当前渠道不需要存储权限");
            // Listeners are notified before isInit is set, so a listener that checks isInit inside
            // onResult still sees false on this path.
            onResult(10, successJson());
            isInit = true;
        }

        CLog.d("C4SDK init Success");
        // When a storage path was saved under "StorageFullPath", its res_1600 and res_1700
        // subfolders are deleted on background threads. An empty path skips this.
        String path = SPUtils.getSPConfig("StorageFullPath", "");
        if (!TextUtils.isEmpty(path)) {
            String res_1600_dir = path + "/res_1600/";
            String res_1700_dir = path + "/res_1700/";
            try {
                removeDirFileAsync(res_1600_dir);
                removeDirFileAsync(res_1700_dir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs on every init, right after the permission request is issued and without waiting for
        // its result.
        requestWebResourceForInit();
    }

    public void requestWebResourceForInit() {
        // Only the returned code is passed on to C4Proxy.platformWebOTA; the boolean result is
        // ignored.
        WebUtil.getConfigVersion(context, new IC4SDKListener() {
            @Override
            public void complete(boolean bool, String code) {
                C4Proxy.platformWebOTA(code);
            }
        });
    }

    private void requestPermissionForInit() {
        // The runtime check applies only from API 23 up, and only when mAndroid11Features is
        // false. Older devices and apps that are fully on 30+ count as already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mAndroid11Features) {
            CLog.d("23 <= android < 30");
            boolean hasPermission = PermissionsUtil.isGrantedStorage(context);//读写sd卡权限
            if (hasPermission) {
                allowStorage = true;
                CLog.d("has permission ?" + hasPermission);
                onResult(10, successJson());
                isInit = true;
            } else {
                // No result is reported here. The outcome arrives later in
                // onRequestPermissionResult under PERMISSION_REQUEST_CODE, which then reports code
                // 10 or handles the denial.
                PermissionsUtil.requestPermissions(context, PERMISSION_REQUEST_CODE);
            }
        } else {
            CLog.d("Dont need permission");
            onResult(10, successJson());
            isInit = true;
            allowStorage = true;
        }
    }

    public void setSDKListener(IListener listener) {
        // Null and listeners already in the list are ignored. contains uses equals, so an equal
        // listener is not registered twice.
        if (!iListeners.contains(listener)) {
            if (listener != null) {
                iListeners.add(listener);
            }
        }
    }

    public void setActivityLiftCircles(IActivityLiftCircle lift) {
        // The same null and duplicate rule as setSDKListener, held under c4Lock so it cannot
        // interleave with a lifecycle fan-out on another thread.
        synchronized (c4Lock) {
            if (!activityLiftCircles.contains(lift)) {
                if (lift != null) {
                    activityLiftCircles.add(lift);
                }
            }
        }
    }

    public void setMessageHandlers(IMessageHandler handler) {

        // Only one handler is kept. Passing null turns sendMessage and sendSDKMessage into no-ops.
        messageHandler = handler;

    }

    public void sendMessage(String type, String message) {
        // Does nothing when no handler is set. Otherwise the type and message go unchanged to
        // onHandleMessage.
        if (messageHandler != null) {
            messageHandler.onHandleMessage(type, message);
        }
    }

    public void sendSDKMessage(String type, String message) {
        // Same as sendMessage, but routed to onHandleSDKMessage.
        if (messageHandler != null) {
            messageHandler.onHandleSDKMessage(type, message);
        }
    }

    public Application getApplication() {
        return application;
    }

    public C4UserInfo getUserInfo() {
        return userInfo;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to every lifecycle receiver without taking c4Lock, unlike the other
        // lifecycle fan-outs.
        for (IActivityLiftCircle lift : activityLiftCircles) {
            lift.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The main result channel. Each listener gets the same code and JSON string, for example 10
     * with successJson after init, or 25 with the raw code from getUserCodeFromServer.
     */
    public void onResult(int code, String msg) {
        for (IListener listener : iListeners) {
            listener.onResult(code, msg);
        }
    }

    /**
     * Hands the same params object to every registered listener in order.
     */
    public void onAdResult(IC4AdjustListener.AdjustParams adjustParams) {
        for (IListener listener : iListeners) {
            listener.onAdjustResult(adjustParams);
        }
    }

    /**
     * Binding needs a finished login: userInfo is set by a QueryUid request, and mUserCode
     * supplies the account code that openId is bound to.
     */
    public void onBindResult(final String openId, String s) {
        if (userInfo == null) {
            CLog.e("bind error userinfo null");
        } else {
            bindGooglePlusToServer(mUserCode, openId);
        }
    }

    /**
     * A cancelled channel login still logs in. After the toast and the tracking event,
     * doQueryUid_V2 runs with an empty Google id, so the server resolves the account from the
     * device id alone.
     */
    public void onLoginCancel(String s) {
        CLog.i("login cancel called");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(C4SDK.getInstance().getContext(), "cancel", Toast.LENGTH_SHORT).show();
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventType", 4);
            jsonObject.put("eventInfo", "channel Login status = Failed or Cancel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);
        // Because the Google id is empty, doQueryUid_V2 leaves userInfo.isGoogleLogin false.
        doQueryUid_V2("", s);
    }

    /**
     * Records whether the channel login succeeded. It then queries the account with the returned
     * open id, which is empty on failure.
     */
    public void onLoginResult(String s, String s1) {
        CLog.i("login result called openid:" + s);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventType", 4);
            // An empty open id is logged as a failure, but the query still runs, the same as a
            // cancel.
            if (TextUtils.isEmpty(s)) {
                jsonObject.put("eventInfo", "channel Login status = Failed");
            } else {
                jsonObject.put("eventInfo", "channel Login status = Sucess");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);

        // Passes the open id on as the Google id. A non-empty value marks the new userInfo as a
        // Google login.
        doQueryUid_V2(s, s1);
    }

    public void onQueryProductResult(final String s) {
        // Forwards the product query result unchanged to every listener.
        for (IListener iListener : iListeners) {
            iListener.onQueryResult(s);
        }
    }

    /**
     * Null, "", "-1" and "-2" are rejected silently: no listener is called and nothing is stored.
     */
    public void doLogin(String account_uid_str, String roleInfo) {
        if (account_uid_str != null && !account_uid_str.equals("") && !account_uid_str.equals("-1") && !account_uid_str.equals("-2")) {
            CLog.e("zzz:" + account_uid_str);
            // commit writes synchronously, so lastUid is on disk before listeners get the auth
            // result.
            context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("lastUid", account_uid_str).commit();
            // Needs a non-null userInfo. Every caller path goes through a QueryUid request that
            // creates one first.
            userInfo.account_nick_name = "" + account_uid_str;
            userInfo.login_session = mUserCode;
            userInfo.login_result = 0;
            //用户id加上prefix作为前缀uid
            userInfo.account_uid_str = account_uid_str;
            // Example: account code "A12" gives account_prefix_uid "sg_A12".
            userInfo.account_prefix_uid = "sg_" + account_uid_str;

            //设置roleInfo
            userInfo.roleInfo = roleInfo;

            for (IListener iListener : iListeners) {
                // Listeners get the shared userInfo object, not a copy, so later changes such as
                // setHasBindGp in the bind flow show through it.
                iListener.onAuthResult(userInfo);
            }
        }
    }

    /**
     * 处理queryUid返回数据
     * 提取封装数据处理（queryUid接口V1和V2都用了）
     *
     * @param response      String
     * @param google_gp_UID String
     * @param roleInfo      String
     */
    public void handleQueryUidData(String response, String google_gp_UID, String roleInfo) {
        // Expects a pipe-separated payload: field 0 is the result flag, field 4 the GP binding,
        // field 5 the account code, field 6 the moved flag, and an optional field 7 the mapped ID.
        // Role info is passed through to doLogin.
        CLog.d("handleQueryUidData");
        // String.split drops trailing empty fields. So a payload that ends in an empty moved flag,
        // such as "1|a|b|c|g|C9|", gives only 6 fields and takes the failure path.
        String[] ret = response.split("\\|");
        String uResult = ret[0];
        JSONObject jsonObject = new JSONObject();
        // Logs the current device id, the Google id and the raw payload as tracking event type 23,
        // whether the login succeeds or fails.
        String event_info = "call QueryUid" + " newDvid = " + mCurDeviceId + " gpId = " + google_gp_UID + " result = " + response;
        try {
            jsonObject.put("eventType", 23);
            jsonObject.put("eventInfo", event_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);

        CLog.e("googleLogin QueryUid onSuccess= :" + response);
        // Fewer than 7 fields means loginFailure, which logs in with the code saved by the last
        // successful login if one exists.
        if (ret.length < 7) {
            loginFailure(response, google_gp_UID);
            return;
        }

        // Example: "1|x|x|x|g|C9|1" sets mUserCode to "C9", bound to GP true and moved true, then
        // logs in as "C9".
        if (uResult.equals("1")) {
            //login成功
            mUserCode = ret[5];
            // An empty field 4 means the account has no GP binding; any other value, even "0",
            // counts as bound.
            boolean mWasBindGP = !ret[4].equals("");//判断用户是否绑定GP

            userInfo.setHasBindGp(mWasBindGP);
            CLog.e("googleLogin QueryUid mUserCode= :" + mUserCode);
            CLog.e("googleLogin QueryUid mWasBindGP= :" + mWasBindGP);
            //判断用户是否已移行
            if (ret[6].equalsIgnoreCase("1")) {
                userInfo.setHasMoved(true);
            } else {
                userInfo.setHasMoved(false);
            }

            //Google渠道时取映射id，为空则使用当前设备id
            if (isGoogleChannel() && ret.length >= 8) {
                String mappedID = ret[7];

                if (TextUtils.isEmpty(mappedID)) {
                    setMappedDeviceID(mCurDeviceId);
                } else {
                    setMappedDeviceID(mappedID);
                }
            }

            // Listeners are notified before the code is saved. The saved lastCode and lastBindGP
            // are what loginFailure falls back to on a later failed login.
            doLogin(mUserCode, roleInfo);
            SharedPreferences preferences = context.getSharedPreferences("lastLoginPuidInfo", Context.MODE_PRIVATE);
            if (preferences != null) {
                // Two separate edits, each committed on its own. A crash between them can leave
                // lastCode updated while lastBindGP is not.
                preferences.edit().putString("lastCode", mUserCode).commit();
                preferences.edit().putBoolean("lastBindGP", mWasBindGP).commit();
            }
        } else {
            loginFailure(response, google_gp_UID);
        }
    }

    /**
     * sdk调用QueryUid接口 ，对接V2接口
     *
     * @param google_gp_UID
     */
    public void doQueryUid_V2(final String google_gp_UID, String s) {
        // userInfo is replaced before the request is sent, so the callback and loginFailure both
        // work on this new object.
        userInfo = new C4UserInfo();
        if (!TextUtils.isEmpty(google_gp_UID)) {
            userInfo.isGoogleLogin = true;
        }
        CLog.i("doQueryUid start + " + google_gp_UID);

        // The app's versionName from package info is sent as the client version.
        String clientVersion = GUtils.getPackageInfo(context).versionName;

        // The V2 request sends the current device id together with the Google id. An empty Google
        // id asks for the device-bound account.
        C4Proxy.QueryUid_V2(mCurDeviceId, google_gp_UID, clientVersion, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            if (jsonObject.has("private")) {
                                // The token is stored in NativeUtil only when tokenFlag is present
                                // and true and a token field exists. This happens before the
                                // payload is parsed, so a failed parse afterwards does not undo
                                // it.
                                if (jsonObject.has("tokenFlag") && (jsonObject.getBoolean("tokenFlag") && jsonObject.has("token"))) {
                                    String sToken = jsonObject.getString("token");
                                    NativeUtil.setToken(sToken);
                                }
                                String mResult = jsonObject.getString("private");
                                // A missing roleInfo is replaced by {"status":true,"roleList":[]},
                                // so doLogin always gets role JSON in the same shape.
                                if (!jsonObject.has("roleInfo")) {
                                    JSONObject roleJson = new JSONObject();
                                    try {
                                        roleJson.put("status", true);
                                        roleJson.put("roleList", new JSONArray());
                                    } catch (JSONException e) {
                                        CLog.e("doQueryUid roleJson error");
                                        e.printStackTrace();
                                    }
                                    handleQueryUidData(mResult, google_gp_UID, roleJson.toString());
                                } else {
                                    handleQueryUidData(mResult, google_gp_UID, jsonObject.getString("roleInfo"));
                                }
                            } else {
                                // onFailure here is the listener's own method, so every rejected
                                // response ends in loginFailure with a reason string for the
                                // tracking log.
                                onFailure("response data  = " + s + ",reason :code =" + code + "|ret has not -private-");
                            }
                        } else {
                            onFailure("response data  = " + s + ",reason: code =" + code);
                        }
                    } else {
                        onFailure("response data  = " + s + ",reason: not have code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-numeric code, a non-string private field or invalid JSON all land here
                    // and take the same fallback login path.
                    onFailure("response data  = " + s + ",reason: json error");
                }
            }

            @Override
            public void onFailure(String e) {
                loginFailure(e, google_gp_UID);
            }
        }));
    }

    /**
     * sdk调用QueryUid接口
     * V1
     *
     * @param google_gp_UID
     */
    public void doQueryUidByChannel(final String google_gp_UID) {
        // Unlike V2, this V1 request sends the given id as the first argument and an empty second
        // argument, and it never sets isGoogleLogin.
        userInfo = new C4UserInfo();
        CLog.i("doQueryUid start + " + google_gp_UID);

        String clientVersion = GUtils.getPackageInfo(context).versionName;

        // The callback below parses the response the same way as in doQueryUid_V2, sending a good
        // payload to handleQueryUidData and everything else to loginFailure.
        C4Proxy.QueryUid(google_gp_UID, "", clientVersion, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            if (jsonObject.has("private")) {
                                if (jsonObject.has("tokenFlag") && (jsonObject.getBoolean("tokenFlag") && jsonObject.has("token"))) {
                                    String sToken = jsonObject.getString("token");
                                    NativeUtil.setToken(sToken);
                                }
                                String mResult = jsonObject.getString("private");
                                if (!jsonObject.has("roleInfo")) {
                                    JSONObject roleJson = new JSONObject();
                                    try {
                                        roleJson.put("status", true);
                                        roleJson.put("roleList", new JSONArray());
                                    } catch (JSONException e) {
                                        CLog.e("doQueryUid roleJson error");
                                        e.printStackTrace();
                                    }
                                    handleQueryUidData(mResult, google_gp_UID, roleJson.toString());
                                } else {
                                    handleQueryUidData(mResult, google_gp_UID, jsonObject.getString("roleInfo"));
                                }
                            } else {
                                onFailure("response data  = " + s + ",reason :code =" + code + "|ret has not -private-");
                            }
                        } else {
                            onFailure("response data  = " + s + ",reason: code =" + code);
                        }
                    } else {
                        onFailure("response data  = " + s + ",reason: not have code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure("response data  = " + s + ",reason: json error");
                }
            }

            @Override
            public void onFailure(String e) {
                loginFailure(e, google_gp_UID);
            }
        }));
    }

    /**
     * Shows a toast, then logs in with the code saved by the last successful login when one
     * exists. With no saved code, mUserCode keeps its current value, and doLogin ignores it if it
     * is null or empty.
     */
    public void loginFailure(String response, String google_id) {
        CLog.e("loginFailure :" + response);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(C4SDK.getInstance().getContext(), "登録失敗", Toast.LENGTH_SHORT).show();
            }
        });

        //是否需要使用上次成功登录值填充
        String bUseLastLoginInfo = null;
        SharedPreferences preferences = context.getSharedPreferences("lastLoginPuidInfo", Context.MODE_PRIVATE);
        if (preferences != null) {
            bUseLastLoginInfo = preferences.getString("lastCode", null);
            // Defaults to true when nothing has been saved, so a first-ever failed login reports
            // the account as GP-bound.
            boolean lastBindGP = preferences.getBoolean("lastBindGP", true);
            userInfo.setHasBindGp(lastBindGP);
            if (bUseLastLoginInfo != null) {
                mUserCode = bUseLastLoginInfo;
            }
        }

        JSONObject roleJson = new JSONObject();
        try {
            roleJson.put("status", true);
            roleJson.put("roleList", new JSONArray());
        } catch (JSONException e) {
            CLog.e("roleJson error");
            e.printStackTrace();
        }
        // Cleared even when the failed attempt used a Google id, because the fallback login is not
        // a Google login.
        userInfo.isGoogleLogin = false;
        // The fallback login always carries an empty role list, since no server role info is
        // available.
        doLogin(mUserCode, roleJson.toString());

        JSONObject jsonObject = new JSONObject();
        // Event type 23 records whether a saved code was used and which code was used in the end,
        // together with the failure reason.
        String event_info = "call QueryUid" + " newDvid = " + mCurDeviceId + " gpId = " + google_id + " result = onError" + " bUseLastLoginInfo = " + bUseLastLoginInfo + " mUserCode = " + mUserCode + " response =" + response;
        try {
            jsonObject.put("eventType", 23);
            jsonObject.put("eventInfo", event_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);
        CLog.e("googleLogin call mWaitView= : remove");
        //errorCallback
        jsonObject = new JSONObject();
        try {
            // A second event, type 39, records the same failure with the raw reason under
            // infoDetailed.
            jsonObject.put("eventType", 39);
            jsonObject.put("eventInfo", "Account server login failed");
            jsonObject.put("infoDetailed", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogBean errorlogBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(errorlogBean);
    }

    /**
     * 向服务端申请进行GooglePlus和quickUid的绑定
     *
     * @param google_id
     */
    public void bindGooglePlusToServer(final String myCode, final String google_id) {
        // An empty Google id is treated as a cancel: a toast is shown and -20031 is reported with
        // state "10". No request is sent.
        if (TextUtils.isEmpty(google_id)) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(C4SDK.getInstance().getContext(), "cancel", Toast.LENGTH_SHORT).show();
                }
            });
            onResult(-20031, errorJson("10"));
            return;
        }
        CLog.e("bindGooglePlusToServer | " + google_id);
        // Sends the account code and Google id to the server. The callback below reports 40 on
        // success and -20030 on any other outcome.
        C4Proxy.BindGoogle(myCode, google_id, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    CLog.e("bindGooglePlusToServer :" + s);
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        if (jsonObject.has("private")) {
                            String data = jsonObject.getString("private");
                            String[] result = data.split("\\|");
                            // Expects exactly two fields, status and state. Example: "1|S" reports
                            // 40 with {"code":"success","state":"S"}, and "0|S" reports -20030
                            // with code "failed" and state "S".
                            if (result.length == 2) {
                                if (result[0].equals("1")) {
                                    if (userInfo != null) {
                                        // Updates the userInfo object that listeners already hold,
                                        // so they see the new binding without another auth
                                        // callback.
                                        userInfo.setHasBindGp(true);
                                    }
                                    JSONObject jsonObject1 = new JSONObject();
                                    try {
                                        jsonObject1.put("code", "success");
                                        jsonObject1.put("state", result[1]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    onResult(40, jsonObject1.toString());
                                } else {
                                    //绑定失败处理
                                    JSONObject jsonObject1 = new JSONObject();
                                    try {
                                        jsonObject1.put("code", "failed");
                                        jsonObject1.put("state", result[1]);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    onResult(-20030, jsonObject1.toString());
                                    //上传绑定失败的几率事件
                                    onBindFailUpload(myCode, google_id, "response data =" + s + "|error:" + "state = " + result[1]);
                                }
                            } else {
                                //上传绑定失败的几率事件
                                onBindFailUpload(myCode, google_id, "response data =" + s + "|error:" + "result length != 2");
                                // Any field count other than 2 is reported as -20030 with error
                                // state "11", the same as a network or JSON failure.
                                onResult(-20030, errorJson("11"));
                            }
                        }
                    } else {
                        //上传绑定失败的几率事件
                        onBindFailUpload(myCode, google_id, "response data =" + s + "|error:" + "result has not code ");
                        onResult(-20030, errorJson("11"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //上传绑定失败的几率事件
                    onBindFailUpload(myCode, google_id, "response data =" + s + "|error:" + " bind json error ");
                    onResult(-20030, errorJson("11"));
                }
            }

            @Override
            public void onFailure(String e) {//上传绑定失败的几率事件
                onBindFailUpload(myCode, google_id, "error: " + e);
                // A transport failure is logged through onBindFailUpload and reported with the
                // same -20030 code and state "11" as a malformed response.
                onResult(-20030, errorJson("11"));
            }
        }));
    }

    /***********
     * 上传绑定失败的几率事件
     *
     * @param myCode       玩家自己的申请校验code
     * @param google_id    Google UID
     * @param callResponse 执行结果状态与接口报文
     */
    public void onBindFailUpload(String myCode, String google_id, String callResponse) {
        // Writes a tracking event of type 23 with the account code, the Google id and the failure
        // detail given by the caller.
        JSONObject jsonObject = new JSONObject();
        String event_info = "call bind gp" + "| usercode = " + myCode + " gpId = " + google_id + " result = onError" + " =" + callResponse;
        try {
            jsonObject.put("eventType", 23);
            jsonObject.put("eventInfo", event_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);
    }


    /**
     * 验证并执行移动
     *
     * @param code     String
     * @param pwd      String
     * @param listener IC4SDKListener
     */
    public void executeMove(String code, String pwd, IC4SDKListener listener) {
        //根据渠道型号调用
        if (getCurrChannel() != 5 && !getSubChannel().equalsIgnoreCase("sanguo_huawei")) {
            // For channels other than 5 and sub-channels other than the named one, the current
            // device ID is sent; otherwise the channel open id is sent.
            CLog.i("move other");
            executeMove(code, pwd, mCurDeviceId, listener);
        } else {
            CLog.i("move huawei");
            executeMove(code, pwd, mChannelOpenId, listener);
        }
    }

    /**
     * 验证并执行移动
     *
     * @param code     String
     * @param pwd      String
     * @param curID    String
     * @param listener IC4SDKListener
     */
    public void executeMove(final String code, final String pwd, final String curID, final IC4SDKListener listener) {
        // Returns without calling the listener when the code or password is empty, so the caller
        // gets no completion in that case.
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
            CLog.e("code or pwd is null");
            return;
        }
        CLog.d("executeMove start：" + code);
        // curID is sent to the server as the device that should take over the account.
        C4Proxy.executeMove(code, pwd, curID, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String response) {
                CLog.e("UidBindMange moveAccountEnter - callback onSuccess = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        if (jsonObject.has("private")) {
                            String data = jsonObject.getString("private");
                            String[] result = data.split("\\|");
                            // Exactly two fields are accepted; they are passed to the listener as
                            // {"result":…, "code":…}.
                            if (result.length == 2) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("result", result[0]);
                                    item.put("code", result[1]);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (result[0].equals("1")) {
                                    // The listener is told of success first, and then login is
                                    // rerun on the main thread so the app switches to the
                                    // transferred account.
                                    listener.complete(true, item.toString());
                                    //申请绑定成功
                                    runOnMainThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            C4User.getInstance().login();
                                        }
                                    });
                                } else {
                                    // A non-"1" result is logged through executeErrorUpload with
                                    // the parsed item, and the listener gets false with the same
                                    // item.
                                    executeErrorUpload(code, pwd, mCurDeviceId, "response data =" + response + "|" + "item =" + item.toString());
                                    listener.complete(false, item.toString());
                                }
                            } else {
                                // A payload that does not have exactly two fields gives the
                                // listener false with the generic errorJson, not the parsed item.
                                listener.complete(false, errorJson());
                                executeErrorUpload(code, pwd, mCurDeviceId, "response data =" + response + "result.length !=2");
                            }
                        }
                    } else {
                        executeErrorUpload(code, pwd, mCurDeviceId, "response data =" + response + "|" + "not has code or code !=0");
                        listener.complete(false, errorJson());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    executeErrorUpload(code, pwd, mCurDeviceId, "response data =" + response + "|" + "json error");
                    listener.complete(false, errorJson());
                }

            }

            @Override
            public void onFailure(String e) {
                executeErrorUpload(code, pwd, mCurDeviceId, "error = " + e);
                // Network failures are logged and end as false with the generic errorJson.
                listener.complete(false, errorJson());
            }
        }));

    }

    /**
     * 上报执行移动时的几率错误
     *
     * @param code
     * @param pwd
     * @param curID
     * @param result
     */
    private void executeErrorUpload(String code, String pwd, String curID, String result) {
        JSONObject jsonObject = new JSONObject();
        // 密码不写入上报日志
        String event_info = "call execute account" + "| usercode = " + code + " pwd = ***" + " curdeviceid = " + curID + " result = onError" + " =" + result;
        try {
            jsonObject.put("eventType", 23);
            jsonObject.put("eventInfo", event_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);
    }

    /**
     * 设置移动密码
     *
     * @param myCode   usercode
     * @param pwd      passward
     * @param listener IC4SDKListener
     */
    public void setMovePwd(final String myCode, final String pwd, final IC4SDKListener listener) {
        // Unlike executeMove, empty input reports false to the listener right away.
        if (TextUtils.isEmpty(myCode) || TextUtils.isEmpty(pwd)) {
            listener.complete(false, errorJson());
            return;
        }
        C4Proxy.setMovePwd(myCode, pwd, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String response) {
                CLog.e("UidBindMange changePassWord - callback onSuccess = " + response);
                CLog.e("UidBindMange moveAccountEnter - callback onSuccess = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        if (jsonObject.has("private")) {
                            String data = jsonObject.getString("private");
                            String[] result = data.split("\\|");
                            // Needs exactly two fields. On success the listener gets
                            // {"result","code","pwd"} built from the response and the password
                            // passed in.
                            if (result.length == 2) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("result", result[0]);
                                    item.put("code", result[1]);
                                    item.put("pwd", pwd);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (result[0].equals("1")) {
                                    listener.complete(true, item.toString());
                                } else {
                                    //记录返回的错误信息
                                    setPassErrorUpload(myCode, pwd, "response data =" + response + "|" + "item =" + item.toString());
                                    // A server result other than "1" is logged and then reported
                                    // as false with the parsed item.
                                    listener.complete(false, item.toString());
                                }
                            } else {
                                //记录返回的错误信息
                                setPassErrorUpload(myCode, pwd, "response data =" + response + "|" + "result.length !=2");
                                listener.complete(false, errorJson());
                            }
                        }
                    } else {
                        //记录返回的错误信息
                        setPassErrorUpload(myCode, pwd, "response data =" + response + "|" + "not has code or code ！=0");
                        listener.complete(false, errorJson());
                    }
                } catch (Exception e) {
                    //记录返回的错误信息
                    setPassErrorUpload(myCode, pwd, "response data =" + response + "|" + "json error ");
                    listener.complete(false, errorJson());
                }
            }

            @Override
            public void onFailure(String e) {
                //记录返回的错误信息
                setPassErrorUpload(myCode, pwd, " error :" + e);
                // Transport errors are logged and then reported as false with the generic
                // errorJson.
                listener.complete(false, errorJson());
            }
        }));
    }

    /**
     * 获取移动码从服务器
     */
    public void getAccountUserCode() {

        // Uses the same permission gate as requestPermissionForInit, but with request code 507.
        // The granted case goes on in onRequestPermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mAndroid11Features) {
            CLog.d("需要申请权限");
            boolean hasPermission = PermissionsUtil.isGrantedStorage(context);//读写sd卡权限
            if (hasPermission) {
                allowStorage = true;
                CLog.d("has permission ?" + hasPermission);
                getUserCodeFromServer();
            } else {
                PermissionsUtil.requestPermissions(context, PERMISSION_REQUEST_CODE_GET_ACCOUNT);
            }
        } else {
            CLog.d("Dont need permission");
            allowStorage = true;
            getUserCodeFromServer();
        }
    }

    /**
     * 申请移动码
     */
    private void getUserCodeFromServer() {
        // The old id is kept in a field so that oldIdBindNewId can use it later, which means this
        // method must run before that call.
        oldid = getOldDeviceId();
        String newid = mCurDeviceId;
        // No old device id means there is no earlier account to transfer, so -25002 is reported at
        // once.
        if (TextUtils.isEmpty(oldid)) {
            //返回旧id没有值
            onResult(-25002, errorJson());
            return;
        }

        // The ids are compared without regard to case. Equal ids are logged and reported as
        // -25002, because the old and new device are the same.
        if (!oldid.equalsIgnoreCase(newid)) {//旧id不等于新id
            //获取versionName
            String clientVersion = GUtils.getPackageInfo(context).versionName;
            // Asks for the account bound to the old id and leaves userInfo and mUserCode alone:
            // this path never calls handleQueryUidData.
            C4Proxy.QueryUid_V2(oldid, "", clientVersion, new IHttpCallBack(new DisposeDataListener() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code == 0) {
                                if (jsonObject.has("private")) {
                                    String data = jsonObject.getString("private");
                                    String[] result = data.split("\\|");
                                    // Uses the same 7-field layout as handleQueryUidData. Field 5
                                    // is the old account's code, and it is reported as code 25
                                    // when it differs from the current one.
                                    if (result.length >= 7) {
                                        String uResult = result[0];
                                        if (uResult.equals("1")) {
                                            //login成功
                                            String returnCode = result[5];
                                            // mUserCode is normally set by a completed login; if it
                                            // is null the returned code counts as a different
                                            // code.
                                            if (!returnCode.equalsIgnoreCase(mUserCode)) {
                                                //申请移動成功
                                                onResult(25, returnCode);
                                            } else {
                                                // Getting back the current account's own code means
                                                // nothing can be transferred. It ends in the failure
                                                // callback and -25001.
                                                onFailure("newusercode = oldusercode");
                                            }
                                        } else {
                                            onFailure("result !=1");
                                        }

                                    } else {
                                        onFailure("callresult length <7");
                                    }
                                } else {
                                    onFailure("private is not exist");
                                }
                            } else {
                                onFailure("code != 0");
                            }
                        } else {
                            onFailure("ret has not code");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Every rejection above goes through onFailure, so each one becomes an
                        // event of type 23 and a -25001 result.
                        onFailure(e.getMessage());
                    }
                }

                @Override
                public void onFailure(String e) {
                    JSONObject jsonObject = new JSONObject();
                    String event_info = "getAccount code call QueryUid" + " newDvid = " + mCurDeviceId + " oldid = " + oldid + " response =" + e;
                    try {
                        jsonObject.put("eventType", 23);
                        jsonObject.put("eventInfo", event_info);
                    } catch (JSONException error) {
                        error.printStackTrace();
                    }
                    LogBean logBean = new LogBean(jsonObject.toString());
                    LogManage.getInstance().eventTracker(logBean);
                    //失败 返回原因未知
                    onResult(-25001, errorJson());
                }
            }));

        } else {
            JSONObject jsonObject = new JSONObject();
            String event_info = "getAccount client error" + " newDvid = " + mCurDeviceId + " oldid = " + oldid;
            try {
                jsonObject.put("eventType", 23);
                jsonObject.put("eventInfo", event_info);
            } catch (JSONException error) {
                error.printStackTrace();
            }
            LogBean logBean = new LogBean(jsonObject.toString());
            LogManage.getInstance().eventTracker(logBean);
            //返回旧id与当前id相同
            onResult(-25002, errorJson());
        }
    }


    /**
     * ID移行 旧ID->新ID
     *
     * @param listener listener
     */
    public void oldIdBindNewId(final IC4SDKListener listener) {
        // Needs a current device id and the old id recorded by getUserCodeFromServer. Without them
        // the listener gets false and no request is sent.
        if (TextUtils.isEmpty(mCurDeviceId) || TextUtils.isEmpty(oldid)) {
            listener.complete(false, errorJson());
            return;
        }
        // Sends the current id and the old id so the server can bind the old account to this
        // device. Success gives the listener {"result","code"}.
        C4Proxy.oldBindNewLogic(mCurDeviceId, oldid, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 0) {
                        if (jsonObject.has("private")) {
                            String data = jsonObject.getString("private");
                            String[] result = data.split("\\|");
                            if (result.length == 2) {
                                JSONObject item = new JSONObject();
                                try {
                                    item.put("result", result[0]);
                                    item.put("code", result[1]);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (result[0].equals("1")) {
                                    listener.complete(true, item.toString());
                                } else {
                                    // A non-"1" result, a wrong field count or bad JSON all go
                                    // through onFailure, which logs type 23 and tells the listener
                                    // false.
                                    onFailure("response data =" + response + "|" + "item =" + item.toString());
                                }
                            } else {
                                onFailure("response data =" + response + "|" + "result.length !=2");
                            }
                        }
                    } else {
                        onFailure("response data =" + response + "|" + "not has code or code ！=0");
                    }
                } catch (Exception e) {
                    onFailure("response data =" + response + "|" + "json error ");
                }
            }

            @Override
            public void onFailure(String e) {
                JSONObject jsonObject = new JSONObject();
                String event_info = "oldIdBindNewId v2 error" + " newDvid = " + mCurDeviceId + " oldid = " + oldid + "  error=" + e;
                try {
                    jsonObject.put("eventType", 23);
                    jsonObject.put("eventInfo", event_info);
                } catch (JSONException error) {
                    error.printStackTrace();
                }
                LogBean logBean = new LogBean(jsonObject.toString());
                LogManage.getInstance().eventTracker(logBean);
                listener.complete(false, errorJson());
            }
        }));
    }


    /**
     * 上报设置移动密码失败的几率错误
     *
     * @param code   玩家申请校验API返回的code
     * @param pwd    玩家设置的密码
     * @param result 错误原因
     */
    public void setPassErrorUpload(String code, String pwd, String result) {
        // Writes a tracking event of type 23. The password argument is accepted but only a masked
        // placeholder appears in the text.
        JSONObject jsonObject = new JSONObject();
        // 密码不写入上报日志
        String event_info = "call set pass" + "| usercode = " + code + " pwd = ***" + " result = onError" + " =" + result;
        try {
            jsonObject.put("eventType", 23);
            jsonObject.put("eventInfo", event_info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogBean logBean = new LogBean(jsonObject.toString());
        LogManage.getInstance().eventTracker(logBean);
    }

    //同步删除
    public void removeDirFileSync(String dir) {
        // Deletes on the calling thread and does nothing when the path does not exist. The flag
        // passed to GUtils differs from the async version.
        File file = new File(dir);
        if (file.exists()) {//如果文件或文件夹存在
            GUtils.removeFileDirectory(file, false);
        }
    }

    //异步删除
    public void removeDirFileAsync(String dir) {
        // Starts a new thread on each call and returns before the deletion has finished. A missing
        // path starts no thread.
        final File file = new File(dir);
        if (file.exists()) {//如果文件或文件夹存在
            //开线程删除文件夹
            new Thread(new Runnable() {
                public void run() {
                    GUtils.removeFileDirectory(file, true);
                }
            }).start();
        }
    }

    public String getChannelDeviceId() {
        // The channel device id comes from the C4User module. getUserAgent's default string uses
        // it.
        return C4User.getInstance().getDeviceId();
    }

    //切换账号的回调
    public void onSwitchAccount() {
        // Tells every listener in order, with no reason given.
        for (IListener iListener : iListeners) {
            iListener.onSwitchAccount();

        }
    }

    //切换账号的回调
    public void onSwitchAccount(String reason) {
        // Same as the overload without arguments, but the reason string goes to each listener.
        for (IListener iListener : iListeners) {
            iListener.onSwitchAccount(reason);

        }
    }

    public void onLogout() {
        // Forwards logout to every listener; no SDK state is cleared here.
        for (IListener iListener : iListeners) {
            iListener.onLogout();

        }
    }

    public void onBackPressed() {
        // Lifecycle fan-outs hold c4Lock while they iterate. A receiver must not register another
        // receiver from inside a callback, because adding to the list during the loop makes the
        // iterator throw.
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onBackPressed();
                }
            }
        }
    }

    /**
     * Forwards onCreate to each lifecycle receiver in registration order while holding c4Lock.
     */
    public void onCreate() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onCreate();
                }
            }
        }
    }

    public void onStart() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onStart();
                }
            }
        }
    }

    public void onPause() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onPause();
                }
            }
        }
    }

    public void onResume() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onResume();
                }
            }
        }
    }

    /**
     * The intent goes unchanged to each receiver in registration order.
     */
    public void onNewIntent(Intent intent) {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onNewIntent(intent);
                }
            }
        }
    }

    public void onStop() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onStop();
                }
            }
        }
    }

    public void onDestroy() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onDestroy();
                }
            }
        }
    }

    public void onRestart() {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onRestart();
                }
            }
        }
    }

    /**
     * Forwards the new configuration to activity receivers; application listeners get theirs
     * through onAppConfigurationChanged.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Lifecycle receivers see every permission result first. After that the SDK handles only its
     * own two request codes.
     */
    public void onRequestPermissionResult(int requestCode, String permissions[], int[] grantResults) {
        synchronized (c4Lock) {
            if (activityLiftCircles != null) {
                for (IActivityLiftCircle lifeModel : activityLiftCircles) {
                    lifeModel.onRequestPermissionResult(requestCode, permissions, grantResults);
                }
            }
        }
        /*系统权限返回处理 start*/
        if (PERMISSION_REQUEST_CODE == requestCode) {
            boolean allow = true;
            boolean mCanShowRequestPermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                // Any value other than 0 (granted) counts as denied for that permission.
                if (grantResults[i] != 0) {
                    allow = false;
                    boolean denyOnce = false;
                    try {
                        // After a denial, false here means the system will not show the prompt
                        // again, so the user can only grant it in app settings.
                        denyOnce = ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!denyOnce) {
                        mCanShowRequestPermission = false;
                    }
                }
                CLog.d("permissions = " + permissions[i] + " allow = " + allow + " mCanShowRequestPermission = " + mCanShowRequestPermission);
            }
            // If grantResults is empty, the loop does nothing and allow stays true, so init is
            // completed with code 10.
            if (allow) {
                allowStorage = true;
                onResult(10, successJson());
                isInit = true;
                //权限状态只需要记录一次
                if (SPUtils.getSPConfig("permission_log_status", false) == false) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("eventType", 4);
                        jsonObject.put("eventInfo", "Permission status = true");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogBean logBean = new LogBean(jsonObject.toString());
                    LogManage.getInstance().eventTracker(logBean);
                    SPUtils.setSPConfig("permission_log_status", true);
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("event", "guide_flow");
                        jsonObject.put("phase", "start");
                        jsonObject.put("step", "permission result");
                        jsonObject.put("is_success", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The guide_flow JSON is sent through C4Platform's sendTeaLogByAdjust, with
                    // is_success "1" for a grant.
                    C4Platform.getInstance().sendTeaLogByAdjust(jsonObject.toString());
                }
            } else {
                allowStorage = false;
                //权限状态只需要记录一次
                if (SPUtils.getSPConfig("permission_log_status", false) == false) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("eventType", 4);
                        jsonObject.put("eventInfo", "Permission status = false");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LogBean logBean = new LogBean(jsonObject.toString());
                    LogManage.getInstance().eventTracker(logBean);
                    jsonObject = new JSONObject();
                    try {
                        jsonObject.put("event", "guide_flow");
                        jsonObject.put("phase", "start");
                        jsonObject.put("step", "permission result");
                        jsonObject.put("is_success", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    C4Platform.getInstance().sendTeaLogByAdjust(jsonObject.toString());
                }
                // At least one permission can no longer be requested in-app, so the app details
                // settings screen is opened and -10006 is reported.
                if (!mCanShowRequestPermission) {
                    Intent serivce = new Intent();
                    serivce.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    serivce.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse("package:" + getContext().getPackageName());
                    serivce.setData(uri);
                    context.startActivity(serivce);
                    onResult(-10006, errorJson());
                }
                // Any denial finishes the activity, whether or not settings were opened. Init
                // completion (code 10) is not reported on this path.
                context.finish();
            }
        }
        // In the account-code flow, a grant goes on to getUserCodeFromServer. A denial reports
        // -25002 and, unlike the init flow, does not open settings.
        if (requestCode == PERMISSION_REQUEST_CODE_GET_ACCOUNT) {
            boolean allow = true;
            boolean mCanShowRequestPermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != 0) {
                    allow = false;
                    boolean denyOnce = false;
                    try {
                        denyOnce = ActivityCompat.shouldShowRequestPermissionRationale(context, permissions[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!denyOnce) {
                        mCanShowRequestPermission = false;
                    }
                }
                CLog.d("permissions = " + permissions[i] + " allow = " + allow + " mCanShowRequestPermission = " + mCanShowRequestPermission);
            }
            if (allow) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", 4);
                    jsonObject.put("eventInfo", "getAccountCode Permission allow = true");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogBean logBean = new LogBean(jsonObject.toString());
                LogManage.getInstance().eventTracker(logBean);
                getUserCodeFromServer();
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", 4);
                    jsonObject.put("eventInfo", "getAccountCode Permission allow = false");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogBean logBean = new LogBean(jsonObject.toString());
                LogManage.getInstance().eventTracker(logBean);
                onResult(-25002, errorJson());
            }
        }
        /*系统权限返回处理 end*/
    }


    /**
     * Gives {"result":"0","code":"0"}, the generic failure payload for listeners and onResult.
     */
    public String errorJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", "0");
            json.put("code", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * The same failure payload with an added state. Example: errorJson("11") gives
     * {"result":"0","code":"0","state":"11"}.
     */
    public String errorJson(String state) {
        JSONObject json = new JSONObject();
        try {
            json.put("result", "0");
            json.put("code", "0");
            json.put("state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Gives {"result":"1","code":"0"}, used when init completes with code 10.
     */
    public String successJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("result", "1");
            json.put("code", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * sdk调用QueryUid接口
     * V1版本
     *
     * @param google_gp_UID 玩家GoogleP id
     */
    @Deprecated
    public void doQueryUid(final String google_gp_UID, String s) {
        // Works like doQueryUid_V2 but calls C4Proxy.QueryUid with the device id and Google id. It
        // does not mark the login as a Google login.
        userInfo = new C4UserInfo();
        CLog.i("doQueryUid start + " + google_gp_UID);

        String clientVersion = GUtils.getPackageInfo(context).versionName;
        C4Proxy.QueryUid(mCurDeviceId, google_gp_UID, clientVersion, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            if (jsonObject.has("private")) {
                                if (jsonObject.has("tokenFlag") && (jsonObject.getBoolean("tokenFlag") && jsonObject.has("token"))) {
                                    String sToken = jsonObject.getString("token");
                                    NativeUtil.setToken(sToken);
                                }
                                String mResult = jsonObject.getString("private");
                                if (!jsonObject.has("roleInfo")) {
                                    JSONObject roleJson = new JSONObject();
                                    try {
                                        roleJson.put("status", true);
                                        roleJson.put("roleList", new JSONArray());
                                    } catch (JSONException e) {
                                        CLog.e("doQueryUid roleJson error");
                                        e.printStackTrace();
                                    }
                                    handleQueryUidData(mResult, google_gp_UID, roleJson.toString());
                                } else {
                                    handleQueryUidData(mResult, google_gp_UID, jsonObject.getString("roleInfo"));
                                }
                            } else {
                                onFailure("response data  = " + s + ",reason :code =" + code + "|ret has not -private-");
                            }
                        } else {
                            onFailure("response data  = " + s + ",reason: code =" + code);
                        }
                    } else {
                        onFailure("response data  = " + s + ",reason: not have code");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    onFailure("response data  = " + s + ",reason: json error");
                }
            }

            @Override
            public void onFailure(String e) {
                loginFailure(e, google_gp_UID);
            }
        }));
    }

    /**
     * getGameName
     *
     * @return getGameName
     */
    public String getGameName() {
        // A fixed name, the same prefix that getUserAgent's default string starts with.
        return "FZSN";
    }


}
