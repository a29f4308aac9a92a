/* Stand-in for the game SDK's servers (device register, event log, remote settings, log upload), served on the
 * loopback stand-in server: answers are computed from the requests and kept in memory. */
package loopback;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class GameSdkServer {
    /** device id by install key (openudid) */
    public static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    /** remote settings by caller ("gsdk" for the SDK's own, "" for the app's) */
    public static final Map<String, JSONObject> SETTINGS = new ConcurrentHashMap<>();
    /** uploaded log bytes by device id */
    public static final Map<String, byte[]> LOGS = new ConcurrentHashMap<>();
    /** events received, as "event device_id" */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(7100000000000000001L);

    private GameSdkServer() {
    }

    /** adds the game SDK's paths to a server */
    public static void mount(HttpServer server) {
        server.createContext("/service/2/device_register/", ex -> handle(ex, GameSdkServer::deviceRegister));
        server.createContext("/service/2/app_log/", ex -> handle(ex, GameSdkServer::appLog));
        server.createContext("/service/settings/v3/", ex -> handle(ex, GameSdkServer::settings));
        server.createContext("/monitor/collect/c/logcollect", ex -> handle(ex, GameSdkServer::logUpload));
    }

    private interface Path {
        void answer(HttpExchange ex) throws Exception;
    }

    private static void handle(HttpExchange ex, Path path) throws IOException {
        try {
            path.answer(ex);
        } catch (Exception e) {
            reply(ex, 500, "{\"message\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private static void deviceRegister(HttpExchange ex) throws Exception {
        JSONObject header = json(ex).optJSONObject("header");
        String key = header == null ? "" : header.optString("openudid");
        if (key.isEmpty()) {
            reply(ex, 400, "{\"message\":\"no openudid\"}");
            return;
        }
        boolean isNew = !DEVICES.containsKey(key);
        String did = DEVICES.computeIfAbsent(key, k -> String.valueOf(NEXT_ID.getAndIncrement()));
        reply(ex, 200, new JSONObject().put("device_id", did).put("install_id", String.valueOf(Long.parseLong(did) + 1))
                .put("new_user", isNew ? 1 : 0).toString());
    }

    private static void appLog(HttpExchange ex) throws Exception {
        JSONObject body = json(ex);
        String did = body.optJSONObject("header") == null ? "" : body.optJSONObject("header").optString("device_id");
        org.json.JSONArray events = body.optJSONArray("event_v3");
        for (int i = 0; events != null && i < events.length(); i++) {
            EVENTS.add(events.optJSONObject(i).optString("event") + " " + did);
        }
        reply(ex, 200, "{\"message\":\"success\"}");
    }

    private static void settings(HttpExchange ex) throws Exception {
        String caller = query(ex.getRequestURI(), "caller_name");
        JSONObject settings = SETTINGS.getOrDefault(caller, new JSONObject());
        reply(ex, 200, new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("settings", settings)).toString());
    }

    private static void logUpload(HttpExchange ex) throws Exception {
        String did = query(ex.getRequestURI(), "device_id");
        byte[] data = ex.getRequestBody().readAllBytes();
        if (did.isEmpty()) {
            reply(ex, 400, "{\"message\":\"no device_id\"}");
            return;
        }
        LOGS.put(did, data);
        reply(ex, 200, new JSONObject().put("message", "success").put("size", data.length)
                .put("scene", query(ex.getRequestURI(), "scene")).toString());
    }

    private static JSONObject json(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static String query(URI uri, String name) {
        String q = uri.getRawQuery();
        if (q != null) {
            for (String p : q.split("&")) {
                int eq = p.indexOf('=');
                if (eq > 0 && p.substring(0, eq).equals(name)) {
                    return java.net.URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }
}
