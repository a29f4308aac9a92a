/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): a check posts the
 * local channel versions to the host's /gecko/server/v3/package (form fields deployments and common, JSON),
 * downloads each newer package (a zip) and unzips it to resRootDir/accessKey/channel/version/res, telling the
 * listener each step. routeTo (test and start code only) sends the requests to one server instead of the
 * configured host, as a test network would. */
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.listener.GeckoUpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.Api;
import com.bytedance.geckox.utils.ResVersionUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GeckoClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static volatile String route;
    private final GeckoConfig config;

    private GeckoClient(GeckoConfig config) {
        this.config = config;
    }

    public static GeckoClient create(GeckoConfig config) {
        return new GeckoClient(config);
    }

    /** Every request goes to this base URL; null restores the configured host. */
    public static void routeTo(String baseUrl) {
        route = baseUrl;
    }

    public void checkUpdateMulti(String group, Map<String, Map<String, Object>> custom,
                                 Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, GeckoUpdateListener listener) {
        final Map<String, List<CheckRequestBodyModel.TargetChannel>> channels = new HashMap<>();
        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> e : targets.entrySet()) {
            channels.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        WORKER.execute(() -> check(group, custom, channels, listener));
    }

    private void check(String group, Map<String, Map<String, Object>> custom,
                       Map<String, List<CheckRequestBodyModel.TargetChannel>> targets, GeckoUpdateListener listener) {
        Map<String, List<Pair<String, Long>>> local = new HashMap<>();
        Map<String, List<UpdatePackage>> server = new HashMap<>();
        try {
            JSONObject deployments = new JSONObject();
            for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> e : targets.entrySet()) {
                List<Pair<String, Long>> versions = new ArrayList<>();
                JSONArray list = new JSONArray();
                for (CheckRequestBodyModel.TargetChannel c : e.getValue()) {
                    Long v = ResVersionUtils.getLatestChannelVersion(new File(new File(config.resRootDir, e.getKey()), c.channelName));
                    versions.add(new Pair<>(c.channelName, v == null ? 0L : v));
                    list.put(new JSONObject().put("channel", c.channelName).put("local_version", v == null ? 0 : v));
                }
                local.put(e.getKey(), versions);
                Map<String, Object> params = custom == null ? null : custom.get(e.getKey());
                deployments.put(e.getKey(), new JSONObject().put("group_name", group).put("target_channels", list)
                        .put("custom", params == null ? new JSONObject() : new JSONObject(params)));
            }
            JSONObject common = new JSONObject().put("aid", config.appId).put("device_id", config.deviceId)
                    .put("app_version", config.appVersion);
            String base = route != null ? route : Api.SCHEMA_HTTPS + config.host;
            JSONObject reply;
            try (Response r = CLIENT.newCall(new Request.Builder().url(base.replaceAll("/$", "") + Api.UPDATE_URL_V3)
                    .post(new FormBody.Builder().add("deployments", deployments.toString()).add("common", common.toString()).build()).build()).execute()) {
                reply = new JSONObject(r.body().string());
            }
            if (reply.optInt("status", -1) != 0) {
                throw new IllegalStateException("gecko check failed: " + reply.optString("message"));
            }
            JSONObject packages = reply.getJSONObject("data").getJSONObject("packages");
            for (String key : targets.keySet()) {
                List<UpdatePackage> list = new ArrayList<>();
                JSONArray arr = packages.optJSONArray(key);
                for (int i = 0; arr != null && i < arr.length(); i++) {
                    JSONObject p = arr.getJSONObject(i);
                    list.add(new UpdatePackage(key, p.getString("channel"), p.getLong("id"),
                            p.getJSONObject("content").getJSONObject("package").getString("url")));
                }
                server.put(key, list);
            }
        } catch (Exception e) {
            listener.onCheckServerVersionFail(local, e);
            listener.onUpdateFinish();
            return;
        }
        listener.onCheckServerVersionSuccess(local, server);
        for (List<UpdatePackage> list : server.values()) {
            for (UpdatePackage p : list) {
                update(p, listener);
            }
        }
        listener.onUpdateFinish();
    }

    private void update(UpdatePackage p, GeckoUpdateListener listener) {
        listener.onUpdateStart(p);
        listener.onUpdating(p.getChannel());
        File dir = new File(new File(new File(config.resRootDir, p.getAccessKey()), p.getChannel()), String.valueOf(p.getVersion()));
        File res = new File(dir, "res");
        HttpUrl url = HttpUrl.get(p.getUrl()), to = route == null ? null : HttpUrl.get(route);
        if (to != null) {
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        try (Response r = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
             ZipInputStream zip = new ZipInputStream(r.body().byteStream())) {
            if (!r.isSuccessful()) {
                throw new IllegalStateException("download failed: " + r.code());
            }
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                File f = new File(res, e.getName());
                if (!f.getCanonicalPath().startsWith(res.getCanonicalPath())) {
                    throw new IllegalStateException("bad entry " + e.getName());
                }
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(f)) {
                    copy(zip, out);
                }
            }
        } catch (Exception e) {
            listener.onDownloadFail(p, e);
            listener.onUpdateFailed(p.getChannel(), e);
            return;
        }
        listener.onDownloadSuccess(p);
        listener.onActivateSuccess(p);
        listener.onUpdateSuccess(p.getChannel(), p.getVersion());
    }

    private static void copy(InputStream in, FileOutputStream out) throws java.io.IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }
}
