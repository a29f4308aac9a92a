/*
 * Wraps the Adjust and Firebase SDKs in a lazily created singleton that forwards game events to
 * both and builds JSON log records sent through C4Proxy.sendTeaLog. initSDK starts the
 * asynchronous Google ad id read, Firebase setup, the push-token hand-off and the Firebase app
 * instance id fetch. It then schedules a MyTimerTask on the shared timer, which polls until Adjust
 * reports an adid and then sends one guide_flow record. The ad id, app instance id and timer are
 * fields that callbacks and lifecycle hooks fill or clear, so getters can return an earlier value
 * before those callbacks run. initSDK must run before doStringEvent, doPayEvent, firebasetrackLog
 * or firebasetrackPay, since all four log through the FirebaseAnalytics instance it stores.
 */
package com.zennevio.adjust;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnDeviceIdsRead;
import com.zennevio.sdk.ActivtyLifeCircle;
import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.api.C4Platform;
import com.zennevio.sdk.base.Constant;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.utils.DeviceUtil;
import com.zennevio.sdk.utils.GUtils;
import com.zennevio.sdk.utils.GsonUtil;
import com.zennevio.sdk.verify.C4Proxy;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AdjustSDK {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AdjustSDK instance;
    /**
     * Static and shared by every caller; it is overwritten only by OnDeviceIdsRead callbacks and
     * only with a non-null id, so it keeps its initial value until a read succeeds.
     */
    public static String GoogleAdId = "00000000-0000-0000-0000-000000000000";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set only in the success branch of getFirebaseAppInstanceId's callback; it stays null until
     * then, and sendTeaLog adds app_instance_id only once it is non-empty.
     */
    private String firebaseAppInstanceId;

    /**
     * Lazy creation with no lock, so the first call creates the one instance that every later call
     * returns.
     */
    public static AdjustSDK getInstance() {
        if (instance == null) {
            instance = new AdjustSDK();
        }
        return instance;
    }

    /**
     * Returns the Adjust adid when Adjust is enabled, otherwise an empty string; MyTimerTask and
     * sendTeaLog read the adid the same way.
     */
    public String getSdkId() {
        if (Adjust.isEnabled()) {
            return Adjust.getAdid();
        }
        return "";
    }

    public String getFirebaseId() {
        return firebaseAppInstanceId;
    }

    /**
     * Returns the cached ad id when it is neither the initial value nor empty; otherwise it starts
     * an asynchronous read and returns the current field at once.
     */
    public String getGoogleAdId() {
        if (!GoogleAdId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000") && !TextUtils.isEmpty(GoogleAdId)) {
            return GoogleAdId;
        }
        // The callback fires later, so this call still returns the initial value, and only a later
        // call sees the id it stores.
        Adjust.getGoogleAdId(C4SDK.getInstance().getContext(), new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (googleAdId != null) {
                    GoogleAdId = googleAdId;
                }
            }
        });
        return GoogleAdId;
    }

    /**
     * Kicks off several asynchronous reads and returns before any of them finish; only the
     * FirebaseAnalytics instance is ready when the method returns.
     */
    public void initSDK() {
        CLog.d("adjust init start");
        Adjust.getGoogleAdId(C4SDK.getInstance().getContext(), new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                CLog.d("adjust getGoogleAdId init callback");
                if (googleAdId != null) {
                    GoogleAdId = googleAdId;
                }
            }
        });

        // The event methods call logEvent on this field, so any of them called before initSDK
        // finds it null.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(C4SDK.getInstance().getContext());

        // On success the FCM token goes to Adjust as its push token; on failure only a warning is
        // logged and nothing is retried.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("C4SDK", "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Adjust.setPushToken(token, C4SDK.getInstance().getContext());
                        CLog.d("firebase init callback");
                    }
                });
        // The returned value is ignored; the call only starts the app instance id fetch, which
        // later caches the id and sends the mgame_firebase_to_server record.
        getFirebaseAppInstanceId();
        CLog.d("adjust初始化成功");

        // Same monitor as getAttribution, MyTimerTask and onDestroy, so creating, scheduling and
        // cancelling the shared timer do not interleave. This task polls every 500 ms, starting at
        // once, until an adid appears.
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
            }
            MyTimerTask myTimerTask = new MyTimerTask();
            timer.schedule(myTimerTask, 0, 500);
        }
    }

    /**
     * Returns the cached id when one exists and sends nothing. Otherwise it starts a Firebase
     * fetch and returns the current field, which is null or empty on this path because the
     * callback has not run yet.
     */
    public String getFirebaseAppInstanceId() {
        CLog.d("getFirebaseAppInstanceId =" + firebaseAppInstanceId);
        if (!TextUtils.isEmpty(firebaseAppInstanceId)) {
            return firebaseAppInstanceId;
        }
        FirebaseAnalytics.getInstance(C4SDK.getInstance().getContext())
                .getAppInstanceId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        // A failed task or a null result goes to the else branch, which retries
                        // after a delay instead of caching anything.
                        if (task.isSuccessful() && task.getResult() != null) {
                            String instanceId = task.getResult();
                            CLog.i("firebase reason = " + task.getException());
                            firebaseAppInstanceId = instanceId;
                            JSONObject eventParams = new JSONObject();
                            try {
                                eventParams.put("event", "mgame_firebase_to_server");
                                eventParams.put("app_instance_id", instanceId);
                                eventParams.put("growth_deepevent", "3");
                            } catch (Exception e) {
                                CLog.i("firebase reason = "+e.getMessage());
                                compensateAppInstanceId();
                                e.printStackTrace();
                            }
                            CLog.d("send to tea getFirebaseAppInstanceId =" + firebaseAppInstanceId);
                            sendTeaLog(eventParams.toString());
                        } else {
                            // Each failure schedules another attempt 20 s later, so fetching
                            // repeats until one succeeds.
                            compensateAppInstanceId();
                        }
                    }
                });

        return firebaseAppInstanceId;
    }

    /**
     * Posts to the main looper so the retry runs on the main thread 20,000 ms (20 * 1000) later;
     * with a cached id by then, the retried call returns early.
     */
    public void compensateAppInstanceId() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                getFirebaseAppInstanceId();
            }
        }, 20 * 1000);
    }

    /**
     * Links Adjust session tracking to activity start and stop and stops the polling timer on
     * destroy; it must be called for Adjust to get onResume and onPause.
     */
    public void initLife() {
        C4SDK.getInstance().setActivityLiftCircles(new ActivtyLifeCircle() {
            @Override
            public void onStop() {
                super.onStop();
                Adjust.onPause();
            }

            @Override
            public void onStart() {
                super.onStart();
                Adjust.onResume();
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Locks the same instance as initSDK and getAttribution, so a timer being
                // scheduled is not cancelled halfway; setting it to null lets a later schedule
                // call create a fresh Timer.
                synchronized (AdjustSDK.this) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            }
        });

    }


    /**
     * Sends one event to Adjust under eventName and to Firebase as "event_" + eventName. Any
     * exception, including a null mFirebaseAnalytics or malformed data, is caught and only
     * printed.
     */
    public void doStringEvent(String eventName, String data) {
        try {

            AdjustEvent eventAdjust = new AdjustEvent(eventName);
            Bundle bdFirebase = new Bundle();
            JSONObject obj = new JSONObject();
            String strKey;
            // When data is not JSON, both events carry only the fixed device and app fields added
            // below.
            if (GsonUtil.isJson(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    strKey = (String) iterator.next();
                    // Only the eventName and eventType keys become Adjust callback parameters;
                    // other keys go into obj, which is not sent anywhere.
                    if (!strKey.equals("eventName") && !strKey.equals("eventType")) {
                        obj.put(strKey, jsonObject.getString(strKey));
                    } else {
                        eventAdjust.addCallbackParameter(strKey, jsonObject.getString(strKey));
                    }
                    // Every key reaches Firebase as a string (getString turns a number such as 5
                    // into "5"). Keys named like a fixed field below, for example device_id, are
                    // overwritten by the later putString.
                    bdFirebase.putString(strKey, jsonObject.getString(strKey));
                }
            }
            // Read from the system's secure settings each call; the same value goes to both SDKs.
            String c_android_id = Settings.Secure.getString(C4SDK.getInstance().getContext().getContentResolver(), "android_id");//设备id
            String os_time = String.valueOf(System.currentTimeMillis());
            int version = GUtils.getPackageInfo(C4SDK.getInstance().getContext()).versionCode;
            String versionName = GUtils.getPackageInfo(C4SDK.getInstance().getContext()).versionName;
            String device_id = C4SDK.getInstance().getChannelDeviceId();


            eventAdjust.addCallbackParameter("device_id", device_id);
            eventAdjust.addCallbackParameter("os_model", Build.MODEL);
            eventAdjust.addCallbackParameter("os_sdk", Build.VERSION.SDK);
            eventAdjust.addCallbackParameter("os_version", Build.VERSION.RELEASE);
            eventAdjust.addCallbackParameter("os_time", os_time);
            eventAdjust.addCallbackParameter("client_channel", C4SDK.getInstance().getSubChannel());
            eventAdjust.addCallbackParameter("c_android_id", c_android_id);
            eventAdjust.addCallbackParameter("apk_version", Integer.toString(version));
            eventAdjust.addCallbackParameter("app_version", Constant.LOG_APP_VERSION);
            eventAdjust.addCallbackParameter("engineVersion", "Unity");
            eventAdjust.addCallbackParameter("network_type", GUtils.GetNetworkType(C4SDK.getInstance().getContext()));


            // Adjust is tracked before Firebase, so an exception while logging to Firebase still
            // leaves the Adjust event sent.
            Adjust.trackEvent(eventAdjust);
            CLog.d("adjust_trackEvent :" + eventName);


            // The Firebase bundle repeats the Adjust callback fields except network_type and
            // app_version, and also records eventName under token.
            bdFirebase.putString("token", eventName);
            bdFirebase.putString("device_id", device_id);
            bdFirebase.putString("os_model", Build.MODEL);
            bdFirebase.putString("os_sdk", Build.VERSION.SDK);
            bdFirebase.putString("os_version", Build.VERSION.RELEASE);
            bdFirebase.putString("os_time", os_time);
            bdFirebase.putString("client_channel", C4SDK.getInstance().getSubChannel());
            bdFirebase.putString("c_android_id", c_android_id);
            bdFirebase.putString("apk_version", Integer.toString(version));
            bdFirebase.putString("engineVersion", "Unity");
            mFirebaseAnalytics.logEvent("event_" + eventName, bdFirebase);
            CLog.d("firebase_trackEvent :" + eventName);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike doStringEvent this has no try/catch, so a missing mFirebaseAnalytics throws to the
     * caller after the Adjust revenue event has already been tracked.
     */
    public void doPayEvent(String eventName, double money) {
        AdjustEvent eventAdjust = new AdjustEvent(eventName);
        // The currency code is fixed, so money is always reported as JPY.
        eventAdjust.setRevenue(money, "JPY");
        Adjust.trackEvent(eventAdjust);
        CLog.d("adjust_trackPayEvent :" + eventName);

        Bundle bundle = new Bundle();
        bundle.putString("token", eventName);
        // Double.toString formats the amount, e.g. 120 becomes "120.0", stored under the key JPY.
        bundle.putString("JPY", Double.toString(money));
        mFirebaseAnalytics.logEvent("event_" + eventName, bundle);
        CLog.d("firebase_trackPayEvent :" + eventName);
    }


    /**
     * Firebase-only version of doStringEvent: every JSON key from data is copied, then the fixed
     * device fields override any key with the same name, and the event is logged under eventName
     * with no "event_" prefix.
     */
    public void firebasetrackLog(String eventName, String data) {
        try {
            Bundle bdFirebase = new Bundle();
            String strKey;
            if (GsonUtil.isJson(data)) {
                JSONObject jsonObject = new JSONObject(data);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    strKey = (String) iterator.next();
                    bdFirebase.putString(strKey, jsonObject.getString(strKey));
                }
            }
            String c_android_id = Settings.Secure.getString(C4SDK.getInstance().getContext().getContentResolver(), "android_id");//设备id
            String os_time = String.valueOf(System.currentTimeMillis());
            int version = GUtils.getPackageInfo(C4SDK.getInstance().getContext()).versionCode;
            String android_id = C4SDK.getInstance().getChannelDeviceId();


            bdFirebase.putString("token", eventName);
            bdFirebase.putString("device_id", android_id);
            bdFirebase.putString("os_model", Build.MODEL);
            bdFirebase.putString("os_sdk", Build.VERSION.SDK);
            bdFirebase.putString("os_version", Build.VERSION.RELEASE);
            bdFirebase.putString("os_time", os_time);
            bdFirebase.putString("client_channel", C4SDK.getInstance().getSubChannel());
            bdFirebase.putString("c_android_id", c_android_id);
            bdFirebase.putString("apk_version", Integer.toString(version));
            bdFirebase.putString("engineVersion", "Unity");
            // No Adjust event is sent here; failures, including invalid data JSON that passed
            // isJson, are caught and logged as errors.
            mFirebaseAnalytics.logEvent(eventName, bdFirebase);
        } catch (Exception e) {
            e.printStackTrace();
            CLog.e("doStringEvent firebasetrackLog error");
        }
    }

    /**
     * Firebase-only version of doPayEvent's second half, logged under eventName without a prefix,
     * with no exception handling.
     */
    public void firebasetrackPay(String eventName, double money) {
        Bundle bundle = new Bundle();
        bundle.putString("token", eventName);
        bundle.putString("JPY", Double.toString(money));
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Shared by initSDK, getAttribution, MyTimerTask and onDestroy; each access holds this
     * instance's monitor, and null means no timer is running.
     */
    Timer timer;

    /**
     * Adds a second polling task to the same timer every 10 s; when any task finds an adid it
     * cancels the whole timer, stopping every task on it.
     */
    public void getAttribution() {
        synchronized (this) {
            if (timer == null) {
                timer = new Timer();
            }
            MyTimerTask myTimerTask = new MyTimerTask();
            timer.schedule(myTimerTask, 0, 10000);
        }
    }

    /**
     * Polls for the Adjust adid; the first run that finds one sends a single guide_flow record and
     * stops polling, while runs without an adid do nothing.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            String adjustId = "";
            // TextUtils.isEmpty below treats a null and an empty adid alike, so polling continues
            // until a real value is returned.
            if (Adjust.isEnabled()) {
                adjustId = Adjust.getAdid();
            }
            // Timer runs tasks on its own background thread, so this normally logs false;
            // sendTeaLog is therefore called off the main thread here.
            boolean isMainThread = (Thread.currentThread() == Looper.getMainLooper()
                    .getThread());

            CLog.i("Thread  = " + Thread.currentThread().getName() + "| is main : " + isMainThread);
            // guide_flow also makes sendTeaLog add a duration field measured from newLogTime.
            if (!TextUtils.isEmpty(adjustId)) {
                JSONObject eventJson = new JSONObject();
                try {
                    eventJson.put("event", "guide_flow");
                    eventJson.put("phase", "start");
                    eventJson.put("step", "app start tea");
                    eventJson.put("is_success", "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sendTeaLog(eventJson.toString());
                // Cancelling the Timer drops every task scheduled on it, including one added by
                // getAttribution, and clearing the field lets a later call start a new Timer.
                synchronized (AdjustSDK.this) {
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }
                }
                // Also cancels this task itself in case the timer field was already null.
                cancel();
            }
        }
    }

    /**
     * Per-instance counter appended to each uuid so that records built within the same second
     * still get distinct uuids.
     */
    private int newLogAddNum = (int) 0;
    /**
     * Starts at instance creation, so the first guide_flow duration counts seconds since
     * getInstance first created the object.
     */
    private long newLogTime = System.currentTimeMillis();

    /**
     * Builds one flat record from msgInfo, a JSON string that may be invalid or null, plus device,
     * app, Adjust and Firebase data, with a _header object holding OS and app metadata. It then
     * hands the record to C4Proxy.sendTeaLog, whose callback only logs the outcome.
     */
    public void sendTeaLog(String msgInfo) {
        //获取一些公共数据，
        CLog.i("Tealog_msgInfo:" + msgInfo);
        String deviceId = C4SDK.getInstance().getChannelDeviceId();
        String deviceInfo = Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
        // Whole seconds: 12,345,678 ms divided by 1000 with long division gives 12345, so the
        // floor changes nothing.
        String nowTime = (int) Math.floor(System.currentTimeMillis() / 1000) + "";
        String appVer = "";
        try {
            appVer = GUtils.getPackageInfo(C4SDK.getInstance().getContext()).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String networkType = "";
        networkType = GUtils.GetNetworkType(C4SDK.getInstance().getContext());

        String countryCode = "";
        // API 24 and above read the first locale of the configuration; older versions use the
        // single locale field, so both give a country code such as "JP".
        if(C4SDK.getInstance().getContext()!=null)
        {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            {
                countryCode = C4SDK.getInstance().getContext().getResources().getConfiguration().getLocales().get(0).getCountry();
            }
            else
            {
                Locale systemLocale = C4SDK.getInstance().getContext().getResources().getConfiguration().locale;
                countryCode = systemLocale.getCountry();
            }
        }

        // googlePlay only when user info exists and reports a bound Google Play account; otherwise
        // guest, including when no user is logged in.
        String loginWay = "guest";
        if (C4SDK.getInstance().getUserInfo() != null && C4SDK.getInstance().getUserInfo().hasBindGp) {
            loginWay = "googlePlay";
        }
        String g_id = "00000000-0000-0000-0000-000000000000";
        String adjustId = "";
        // With Adjust disabled, both ad_id and adjust_id keep their defaults, the all-zero string
        // and an empty string.
        if (Adjust.isEnabled()) {
            adjustId = Adjust.getAdid();
            // Starts an asynchronous read only while the shared id still has its initial value;
            // this record uses the current value, so only later records get the new id.
            if (GoogleAdId != null && GoogleAdId.equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
                Adjust.getGoogleAdId(C4SDK.getInstance().getContext(), new OnDeviceIdsRead() {
                    @Override
                    public void onGoogleAdIdRead(String googleAdId) {
                        if (googleAdId != null) {
                            GoogleAdId = googleAdId;
                        }
                    }
                });
            }
            g_id = GoogleAdId;
        }

        String operatorName = GUtils.getNetWorkCarrier(C4SDK.getInstance().getContext());

        // Invalid msgInfo leaves infoJson null, so event, user_unique_id and role fields fall back
        // to their defaults below.
        JSONObject infoJson = null;
        try {
            infoJson = new JSONObject(msgInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //最终send给tea的数据
        JSONObject finalLogJson = new JSONObject(new LinkedHashMap());
        try {
            String clientIP = DeviceUtil.getIpAddress(C4SDK.getInstance().getContext());
            String clientTime = System.currentTimeMillis() / 1000 + "";
            String environment = "online";
            String userUniqueId = "";
            String eventName = "";
            String roleId = "";
            String roleName = "";
            String gameUID = "";
            int serverId = -1;
            int current_server_id = -1;
            int roleLevel = -1;
            int rolevip = -1;
            // Each recognised key is read into a variable and removed, so the loop further down
            // copies only keys not already handled. A wrongly typed value makes getInt throw,
            // which jumps to the outer catch and sends the record as built so far.
            if (infoJson != null) {
                if (infoJson.has("client_time")) {
                    clientTime = infoJson.getString("client_time");
                    infoJson.remove("client_time");
                }
                if (infoJson.has("environment")) {
                    environment = infoJson.getString("environment");
                    infoJson.remove("environment");
                }
                if (infoJson.has("event")) {
                    eventName = infoJson.getString("event");
                    infoJson.remove("event");
                }
                if (infoJson.has("user_unique_id")) {
                    userUniqueId = infoJson.getString("user_unique_id");
                    infoJson.remove("user_unique_id");
                }
                if (infoJson.has("role_id")) {
                    roleId = infoJson.getString("role_id");
                    infoJson.remove("role_id");
                }
                if (infoJson.has("role_name")) {
                    roleName = infoJson.getString("role_name");
                    infoJson.remove("role_name");
                }
                // server_id also sets current_server_id, so {"server_id":5} gives both 5, while
                // {"server_id":5,"current_server_id":7} gives 5 and 7 because the next block
                // overrides it.
                if (infoJson.has("server_id")) {
                    serverId = infoJson.getInt("server_id");
                    infoJson.remove("server_id");
                    current_server_id = serverId;
                }
                if (infoJson.has("current_server_id")) {
                    current_server_id = infoJson.getInt("current_server_id");
                    infoJson.remove("current_server_id");
                }
                if (infoJson.has("role_level")) {
                    roleLevel = infoJson.getInt("role_level");
                    infoJson.remove("role_level");
                }
                if (infoJson.has("role_vip_level")) {
                    rolevip = infoJson.getInt("role_vip_level");
                    infoJson.remove("role_vip_level");
                }
                if (infoJson.has("role_uuid")) {
                    gameUID = infoJson.getString("role_uuid");
                    infoJson.remove("role_uuid");
                }
            }
            // Random id from 100 to 998 followed by underscores: Math.random() 0.5 gives
            // floor(449.5) = 449, plus 100 is 549, so "549___"; integer addition runs before
            // string concatenation.
            if (userUniqueId.equals("")) {
                userUniqueId = (int) Math.floor(Math.random() * 899) + 100 + "___";
            }
            // Duration is the whole seconds since the previous guide_flow or since creation:
            // 12,500 ms later gives 2500 / 1000 = 2. newLogTime is then reset, so the next record
            // measures from here.
            if (eventName.equals("guide_flow")) {
                synchronized (this) {
                    int timecnt = (int) Math.floor((System.currentTimeMillis() - newLogTime) / 1000);
                    finalLogJson.put("duration", timecnt);
                    newLogTime = System.currentTimeMillis();
                }
            }

            String uuid;
            // The post-increment runs under the lock, so two threads never read the same counter
            // value.
            synchronized (this) {
                uuid = "6689" + "-" + deviceId + "-" + deviceInfo + "-" + nowTime + "-" + newLogAddNum++;
            }
            finalLogJson.put("engineVersion", "Unity");
            finalLogJson.put("client_time", clientTime);
            finalLogJson.put("event", eventName);
            finalLogJson.put("time", nowTime);//单位 秒
            finalLogJson.put("uuid", uuid);
            finalLogJson.put("app_id", "6689");
            finalLogJson.put("user_unique_id", userUniqueId);
            finalLogJson.put("role_name", roleName);
            finalLogJson.put("role_id", roleId);
            finalLogJson.put("role_uuid", gameUID);
            finalLogJson.put("ip_address", clientIP);
            finalLogJson.put("device_id", deviceId);
            finalLogJson.put("device_brand", Build.BRAND);
            finalLogJson.put("device_type", GUtils.getDeviceClass(C4SDK.getInstance().getContext()));
            finalLogJson.put("device_model", Build.MODEL);
            finalLogJson.put("real_package_name", C4SDK.getInstance().getContext().getPackageName());
            finalLogJson.put("gsdk_did", C4Platform.getInstance().getGsdkDid());
            finalLogJson.put("ad_id", g_id);
            // Omitted until the Firebase app instance id has been cached, so early records carry
            // no app_instance_id.
            if (!TextUtils.isEmpty(firebaseAppInstanceId)) {
                finalLogJson.put("app_instance_id", firebaseAppInstanceId);
            }
            // -1 marks a field that was not supplied, so numeric role and server fields appear
            // only when msgInfo contained them.
            if (serverId != -1) {
                finalLogJson.put("server_id", serverId);
            }
            if (current_server_id != -1) {
                finalLogJson.put("current_server_id", current_server_id);
            }
            if (roleLevel != -1) {
                finalLogJson.put("role_level", roleLevel);
            }
            if (rolevip != -1) {
                finalLogJson.put("role_vip_level", rolevip);
            }
            // Leftover caller keys are copied last, so a caller key named like a fixed field such
            // as device_id replaces the value set above.
            if (infoJson != null) {
                @SuppressWarnings("unchecked")
                Iterator<String> iter = infoJson.keys();
                while (iter.hasNext()) {
                    String nkey = iter.next();
                    finalLogJson.put(nkey, infoJson.get(nkey));
                }
            }

            // Its own JSONException catch means a failure in the header leaves the flat fields
            // already put and still attaches _header as built so far.
            JSONObject _header = new JSONObject(new LinkedHashMap());
            try {
                _header.put("os_name", "Android");
                _header.put("os_version", Build.VERSION.RELEASE);
                _header.put("app_package", C4SDK.getInstance().getContext().getPackageName());
                _header.put("app_channel", C4SDK.getInstance().getSubChannel());
                _header.put("region", countryCode);
                // Both fields are fixed constants on Android rather than read from the device.
                _header.put("idfv", "00000000-0000-0000-0000-000000000000");
                _header.put("idfa", "00000000-0000-0000-0000-000000000000");
                _header.put("app_version", Constant.LOG_APP_VERSION);
                //自定义字段放这里
                JSONObject _header_custom = new JSONObject(new LinkedHashMap());
                try {
                    _header_custom.put("adjust_id", adjustId);
                    _header_custom.put("version_code", appVer);
                    _header_custom.put("real_package_name", C4SDK.getInstance().getContext().getPackageName());
                    _header_custom.put("channel_op", C4SDK.getInstance().getSubChannel());
                    _header_custom.put("device_platform", "Android");
                    _header_custom.put("login_way", loginWay);
                    _header_custom.put("unique_id", userUniqueId);
                    _header_custom.put("environment", environment);
                    _header_custom.put("country", countryCode);
                    _header_custom.put("network_carrier", operatorName);
                    _header_custom.put("network_type", networkType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                _header.put("custom", _header_custom);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            finalLogJson.put("_header", _header);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //这里开始发送log
        String logInfo = finalLogJson.toString();
        CLog.i("Tealog_logInfo:" + logInfo);
        // Sent once per call; the callback only logs success or failure and nothing is retried or
        // queued.
        C4Proxy.sendTeaLog(logInfo, new IHttpCallBack(new DisposeDataListener() {
            @Override
            public void onSuccess(String responseObj) {
                CLog.i("upload tea suc");
            }

            @Override
            public void onFailure(String responseObj) {
                CLog.e("upload tea failed ： " + responseObj);
            }
        }));
    }
}
