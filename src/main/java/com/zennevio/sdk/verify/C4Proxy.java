/*
 * Builds, signs and sends the SDK's account-server requests, and also downloads web resources.
 * Every endpoint method funnels into post. post gathers the appId, the channel and the given
 * name/value pairs into one JSON object, signs it, and enqueues it on a single shared
 * OkHttpClient. The replies come back on okhttp threads. uploadC4log and platformWebOTA supply
 * their own listeners. A request that fails while being built is reported to the same callback
 * synchronously, on the caller's thread. downloadFile skips post and sends a plain GET.
 */
package com.zennevio.sdk.verify;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.base.Constant;
import com.zennevio.sdk.log.CLog;
import com.zennevio.sdk.log.LogBean;
import com.zennevio.sdk.net.DisposeDataListener;
import com.zennevio.sdk.net.IHttpCallBack;
import com.zennevio.sdk.utils.NativeUtil;
import com.zennevio.sdk.utils.WebUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the game's account server. Each endpoint is a POST to Constant.URL_BASE + its name
 * with a form body: the named parameters in order, signed by NativeUtil.encryptParms, with the
 * app id and channel first. Replies reach the caller's IHttpCallBack.
 */
public class C4Proxy {
    /**
     * One client serves every call, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * The signed body is an urlencoded string, sent as a form post.
     */
    private static final MediaType FORM = MediaType.get("application/x-www-form-urlencoded");

    /** names and values alternate: post(path, cb, "k1", v1, "k2", v2...) */
    private static void post(String path, Callback callBack, String... namesAndValues) {
        // params holds the values, and keys records the names in the order they are added. For
        // QueryUid the order is appId, channel, deviceId, gpId, clientVersion.
        JSONObject params = new JSONObject();
        JSONArray keys = new JSONArray();
        try {
            put(params, keys, "appId", String.valueOf(C4SDK.getInstance().getAppID()));
            put(params, keys, "channel", String.valueOf(C4SDK.getInstance().getCurrChannel()));
            // Steps through the arguments in pairs, with names at even indexes and values at odd
            // ones. An odd-length list throws an index exception, which the catch below reports as
            // a failure.
            for (int i = 0; i < namesAndValues.length; i += 2) {
                put(params, keys, namesAndValues[i], namesAndValues[i + 1]);
            }
            // The names array is stored as a field of the same object, added after all the values.
            params.put("keys", keys);
            // The JSON text goes through NativeUtil, whose normalParams and paramsToken then feed
            // encryptParms.
            NativeUtil.EncryptData data = NativeUtil.EncryptParams(params.toString());
            // The first character of encryptParms' result is dropped before the string is used as
            // the body.
            String body = NativeUtil.encryptParms(data.normalParams, data.paramsToken, false).substring(1);
            // The endpoint name is appended to Constant.URL_BASE as is, with no separator added.
            Request request = new Request.Builder().url(Constant.URL_BASE + path)
                    .header("User-Agent", C4SDK.getInstance().getUserAgent())
                    .post(RequestBody.create(body, FORM)).build();
            // enqueue returns at once, and the reply arrives later on an okhttp worker thread.
            client.newCall(request).enqueue(callBack);
        } catch (Exception e) {
            CLog.e("C4Proxy " + path + ": " + e);
            // Any build or signing error reaches the callback synchronously, with a null Call and
            // wrapped as an IOException. IHttpCallBack ignores the Call and posts the error text
            // to the main thread.
            callBack.onFailure(null, new IOException(e));
        }
    }

    /**
     * Records the name in keys and stores the value URL-encoded as UTF-8, so the JSON already
     * holds percent-encoded values. A null becomes "", and "a b" is sent as "a+b".
     */
    private static void put(JSONObject params, JSONArray keys, String key, String value) throws Exception {
        keys.put(key);
        params.put(key, URLEncoder.encode(value == null ? "" : value, "UTF-8"));
    }

    /**
     * Takes the same three parameters as QueryUid; only the endpoint name differs.
     */
    public static void QueryUid_V2(String devId, String gpId, String clientVersion, IHttpCallBack callBack) {
        post("QueryUid_V2", callBack, "deviceId", devId, "gpId", gpId, "clientVersion", clientVersion);
    }

    public static void QueryUid(String devId, String gpId, String clientVersion, IHttpCallBack callBack) {
        post("QueryUid", callBack, "deviceId", devId, "gpId", gpId, "clientVersion", clientVersion);
    }

    /**
     * The user code is sent under the name userCode.
     */
    public static void BindGoogle(String userCode, String gpId, IHttpCallBack callBack) {
        post("BindGoogle", callBack, "userCode", userCode, "gpId", gpId);
    }

    /**
     * The code argument is sent as userCode and the password as pwd.
     */
    public static void setMovePwd(String code, String pwd, IHttpCallBack callBack) {
        post("setMovePwd", callBack, "userCode", code, "pwd", pwd);
    }

    /**
     * curId is sent as deviceId, next to the userCode and pwd pair.
     */
    public static void executeMove(String code, String pwd, String curId, IHttpCallBack callBack) {
        post("executeMove", callBack, "userCode", code, "pwd", pwd, "deviceId", curId);
    }

    /**
     * Sends the current id as deviceId and the previous id as oldDeviceId.
     * oldDeviceAndSSAIDBindingLogic sends the same pair to a different endpoint.
     */
    public static void oldBindNewLogic(String curId, String oldId, IHttpCallBack callBack) {
        post("oldBindNewLogic", callBack, "deviceId", curId, "oldDeviceId", oldId);
    }

    public static void oldDeviceAndSSAIDBindingLogic(String newId, String oldId, IHttpCallBack callBack) {
        post("oldDeviceAndSSAIDBindingLogic", callBack, "deviceId", newId, "oldDeviceId", oldId);
    }

    public static void sendLog(LogBean logBean, IHttpCallBack callBack) {
        // The deviceId comes from C4SDK's channel device id rather than from the bean; msgInfo is
        // the only field of the bean that is sent.
        post("sendLog", callBack, "deviceId", C4SDK.getInstance().getChannelDeviceId(), "msgInfo", logBean.msgInfo);
    }

    public static void sendTeaLog(String log, IHttpCallBack callBack) {
        post("sendTeaLog", callBack, "log", log);
    }

    public static void uploadC4log(String type, String action, String info, String deviceId) {
        // Fire-and-forget: the result is only logged with the action name, and nothing reaches the
        // caller.
        post("uploadC4log", new IHttpCallBack(new DisposeDataListener() {
            public void onSuccess(String result) {
                CLog.d("uploadC4log " + action + ": " + result);
            }

            public void onFailure(String error) {
                CLog.e("uploadC4log " + action + ": " + error);
            }
        }), "type", type, "action", action, "info", info, "deviceId", deviceId);
    }

    public static void verifyPay(String originalJson, String signature, String cpOrder, String extra, IHttpCallBack callBack) {
        // originalJson and signature go out as ordinary form values, with the same encoding and
        // signing as every other call.
        post("verifyPay", callBack, "originalJson", originalJson, "signature", signature, "cpOrder", cpOrder, "extra", extra);
    }

    /**
     * Asks whether the server holds a newer web config than configVersion. A reply
     * {"code":0,"config":{...}} replaces the stored config; either way the web resources are then
     * loaded from the config in use.
     */
    public static void platformWebOTA(String configVersion) {
        post("platformWebOTA", new IHttpCallBack(new DisposeDataListener() {
            public void onSuccess(String result) {
                try {
                    JSONObject reply = new JSONObject(result);
                    // Only code 0 together with a config object replaces the config. A missing
                    // code counts as -1, so any other reply keeps the stored config.
                    if (reply.optInt("code", -1) == 0 && reply.has("config")) {
                        // The in-memory config is updated before writeConfig persists it. The load
                        // below therefore sees the new config even if the write throws.
                        WebUtil.ConfigStr = reply.getJSONObject("config").toString();
                        WebUtil.writeConfig(WebUtil.ConfigStr);
                    }
                } catch (Exception e) {
                    CLog.e("platformWebOTA reply: " + e);
                }
                // Runs after success, an unexpected reply or a parse error alike.
                WebUtil.loadLocalWebSDKParams();
            }

            public void onFailure(String error) {
                CLog.e("platformWebOTA: " + error);
                // A network failure also falls back to loading from the config already stored.
                WebUtil.loadLocalWebSDKParams();
            }
        }), "configVersion", configVersion);
    }

    /** Saves the file at url (a web resource of the config) as files/web/name. */
    public static void downloadFile(final String name, String url) {
        // The target sits under the app's private files directory; name "bg.png", for example,
        // gives files/web/bg.png.
        final File file = new File(C4SDK.getInstance().getContext().getFilesDir(), "web" + File.separator + name);
        // A plain GET with no signing and no User-Agent header, unlike post; a transport error is
        // only logged.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                CLog.e("download " + name + ": " + e);
            }

            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply is logged with its status and closed, and no file is written.
                if (!response.isSuccessful()) {
                    CLog.e("download " + name + ": http " + response.code());
                    response.close();
                    return;
                }
                // Creates files/web on the first download. The stream then truncates any earlier
                // file of the same name.
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory and written in a single call.
                    out.write(response.body().bytes());
                }
                response.close();
            }
        });
    }
}
