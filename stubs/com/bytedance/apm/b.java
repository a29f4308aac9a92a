/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls.
 * Monitor calls are recorded; activeUploadAlog sends the log files of the time range to the started APM's report
 * host through the app's NetworkClient and reports the server's answer. */
package com.bytedance.apm;

import com.bytedance.apm.alog.d;
import com.bytedance.apm.alog.e;
import com.bytedance.common.utility.NetworkClient;

import android.net.Uri;
import android.util.Pair;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class b {
    /** what was handed to the monitor calls, newest last */
    public static final List<String> RECORDED = new ArrayList<>();

    private b() {
    }

    private static synchronized void record(String call, Object... values) {
        StringBuilder s = new StringBuilder(call);
        for (Object v : values) {
            s.append(' ').append(v);
        }
        RECORDED.add(s.toString());
    }

    public static void monitorCommonLog(String logType, JSONObject data) {
        record("commonLog", logType, data);
    }

    public static void monitorSLA(long duration, long time, String url, String ip, String traceCode, int status,
            JSONObject ext) {
        record("sla", url, status);
    }

    public static void monitorApiError(long duration, long time, String url, String ip, String traceCode, int status,
            JSONObject ext) {
        record("apiError", url, status);
    }

    public static void monitorDirectOnTimer(String type, String name, float value) {
        record("timer", type, name, value);
    }

    public static void monitorStatusRate(String name, int status, JSONObject data) {
        record("statusRate", name, status);
    }

    public static void monitorEvent(String name, JSONObject metric, JSONObject category, JSONObject log) {
        record("event", name, metric, category);
    }

    /** uploads, off the calling thread, the log files in dir last written between start and end (seconds) */
    public static void activeUploadAlog(String dir, long start, long end, String scene, e flush, d callback) {
        Thread t = new Thread(() -> {
            JSONObject result = new JSONObject();
            boolean ok = false;
            try {
                com.bytedance.apm.config.e config = a_2.getInstance().startConfig;
                if (config == null || config.defaultReportUrls.isEmpty()) {
                    throw new IllegalStateException("apm not started");
                }
                flush.flushAlogDataToFile();
                StringBuilder log = new StringBuilder();
                int files = 0;
                File[] list = new File(dir).listFiles();
                for (File f : list == null ? new File[0] : list) {
                    long modified = f.lastModified() / 1000;
                    if (f.isFile() && modified >= start && (end <= 0 || modified <= end + 1)) {
                        log.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                        files++;
                    }
                }
                String url = Uri.parse(config.defaultReportUrls.get(0)).buildUpon().path("/monitor/collect/c/logcollect")
                        .appendQueryParameter("aid", String.valueOf(config.aid))
                        .appendQueryParameter("device_id", config.deviceId)
                        .appendQueryParameter("scene", scene)
                        .appendQueryParameter("files", String.valueOf(files)).build().toString();
                List<Pair<String, String>> form = new ArrayList<>();
                form.add(new Pair<>("log", log.toString()));
                String resp = NetworkClient.getDefault().post(url, form, new HashMap<>(), new NetworkClient.Options());
                if (resp == null) {
                    throw new IllegalStateException("no answer");
                }
                result = new JSONObject(resp);
                ok = "success".equals(result.optString("message"));
            } catch (Exception ex) {
                try {
                    result.put("error", String.valueOf(ex.getMessage()));
                } catch (Exception ignored) {
                }
            }
            callback.onCallback(ok, result);
        }, "alog_upload");
        t.setDaemon(true);
        t.start();
    }
}
