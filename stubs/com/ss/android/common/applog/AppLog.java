/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this
 * project calls. Events are queued and sent to the event-log URL of the UrlConfig on flush, at the latest a second
 * after the first one queued. */
package com.ss.android.common.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;

import com.bytedance.common.utility.NetworkClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {
    public interface ILogEncryptConfig {
        boolean getEncryptSwitch();

        boolean getEventV3Switch();

        boolean getRecoverySwitch();
    }

    public interface ILogSessionHook {
        void onLogSessionStart(long realTime);

        void onLogSessionTerminate(long realTime, String sessionId, JSONObject launchInfoData);

        void onLogSessionBatchEvent(long sendTime, String sessionId, JSONObject appLog);
    }

    public static int mLaunchFrom;
    static volatile JSONObject customHeader = new JSONObject();
    private static final List<ILogSessionHook> HOOKS = new CopyOnWriteArrayList<>();
    /**
     * Queued events live only in this in-memory list, so any not yet sent are lost when the
     * process ends; AppLog stores its events in a database.
     */
    private static final List<JSONObject> EVENTS = new ArrayList<>();
    private static volatile com.ss.android.common.util.a_2 logger;
    private static volatile String sessionKey = "";
    private static volatile long userId;
    private static volatile String fakePackage;

    private AppLog() {
    }

    static void log(String msg, Throwable tr) {
        if (logger != null) {
            logger.w(msg, tr);
        }
    }

    public static void addSessionHook(ILogSessionHook hook) {
        HOOKS.add(hook);
    }

    public static void setLogger(com.ss.android.common.util.a_2 l) {
        logger = l;
    }

    static void startSession() {
        if (sessionKey.isEmpty()) {
            sessionKey = UUID.randomUUID().toString();
            for (ILogSessionHook h : HOOKS) {
                h.onLogSessionStart(System.currentTimeMillis());
            }
        }
    }

    static void endSession() {
        if (!sessionKey.isEmpty()) {
            for (ILogSessionHook h : HOOKS) {
                // Each hook gets an empty object as the launch info here, whereas AppLog passes
                // the session's launch data.
                h.onLogSessionTerminate(System.currentTimeMillis(), sessionKey, new JSONObject());
            }
            sessionKey = "";
        }
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    private static boolean flushPending;
    private static final java.util.concurrent.ScheduledExecutorService BATCH =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "applog_batch");
                t.setDaemon(true);
                return t;
            });

    public static void onEvent(String event, JSONObject params) {
        try {
            JSONObject e = new JSONObject().put("event", event).put("params", params == null ? new JSONObject() : params)
                    .put("local_time_ms", System.currentTimeMillis()).put("session_id", sessionKey);
            synchronized (EVENTS) {
                EVENTS.add(e);
                if (!flushPending) {
                    flushPending = true;
                    BATCH.schedule(() -> {
                        flushPending = false;
                        flush();
                    }, 1, java.util.concurrent.TimeUnit.SECONDS);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /** an event of the older form (category, tag, label, value, ext value) queued as event "tag" with those as params */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject ext) {
        try {
            onEvent(tag, new JSONObject().put("category", category).put("label", label).put("value", value)
                    .put("ext_value", extValue).put("ext_json", ext == null ? new JSONObject() : ext));
        } catch (Exception ignored) {
        }
    }

    /** sends the queued events to the event-log URL, off the calling thread; kept when sending fails */
    public static void flush() {
        final List<JSONObject> batch;
        synchronized (EVENTS) {
            if (EVENTS.isEmpty() || TeaAgent.config == null) {
                return;
            }
            batch = new ArrayList<>(EVENTS);
            EVENTS.clear();
        }
        Thread t = new Thread(() -> {
            try {
                List<Pair<String, String>> form = new ArrayList<>();
                form.add(new Pair<>("event_v3", new JSONArray(batch).toString()));
                String resp = NetworkClient.getDefault().post(addCommonParams(TeaAgent.config.urlConfig.appLogUrls[0], true),
                        form, new HashMap<>(), new NetworkClient.Options());
                if (resp == null) {
                    throw new IllegalStateException("no answer");
                }
            } catch (Exception e) {
                synchronized (EVENTS) {
                    EVENTS.addAll(0, batch);
                }
                log("event upload failed: " + e, e);
            }
        }, "applog_flush");
        t.setDaemon(true);
        t.start();
    }

    public static void setCustomerHeader(Bundle bundle) {
        JSONObject h = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    h.put(key, bundle.get(key));
                } catch (Exception ignored) {
                }
            }
        }
        // The header is only stored here; flush sends no header with the events, while AppLog puts
        // the custom header into each upload.
        customHeader = h;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static String getUserId() {
        return String.valueOf(userId);
    }

    public static void recordMiscLog(Context context, String logType, JSONObject data) {
        onEvent(logType, data);
    }

    /** url with the device and app parameters in its query */
    public static String addCommonParams(String url, boolean isApi) {
        if (url == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        NetUtil.putCommonParams(params, isApi);
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    public static void onNetConfigUpdate(JSONObject config, boolean syncUpdate) {
    }

    public static String getServerDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    public static String getVersion(Context context) {
        TeaConfig c = TeaAgent.config;
        return c == null ? "" : c.appConfig.getVersion();
    }

    public static void setFakePackage(String packageName) {
        fakePackage = packageName;
    }

    static void putAppParams(Map<String, String> params) {
        TeaConfig c = TeaAgent.config;
        params.put("device_id", TeaAgent.getServerDeviceId());
        params.put("iid", TeaAgent.getInstallId());
        params.put("openudid", TeaAgent.openUdid);
        params.put("device_platform", "android");
        params.put("os_version", Build.VERSION.RELEASE);
        if (c != null) {
            params.put("aid", String.valueOf(c.appConfig.getAid()));
            params.put("app_name", String.valueOf(c.appConfig.getAppName()));
            params.put("version_code", String.valueOf(c.appConfig.getVersionCode()));
            params.put("channel", String.valueOf(c.appConfig.getChannel()));
        }
    }
}
