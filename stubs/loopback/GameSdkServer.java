/* Stand-in for the game SDK's servers (device register, event log, remote settings, log upload): paths of the
 * loopback stand-in server, answering from the request's parameters and keeping what they get in memory. */
package loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class GameSdkServer {
    /** device id by install key (openudid) */
    public static final Map<String, String> DEVICES = new ConcurrentHashMap<>();
    /** remote settings by caller ("gsdk" for the SDK's own) */
    public static final Map<String, JSONObject> SETTINGS = new ConcurrentHashMap<>();
    /** uploaded log text by device id */
    public static final Map<String, String> LOGS = new ConcurrentHashMap<>();
    /** events received, as "event device_id" */
    public static final List<String> EVENTS = new CopyOnWriteArrayList<>();
    /** crash reports received (game exceptions), as the JSON the crash SDK sent */
    public static final List<JSONObject> CRASHES = new CopyOnWriteArrayList<>();
    private static final AtomicLong NEXT_ID = new AtomicLong(7100000000000000001L);

    private GameSdkServer() {
    }

    static void mount(LoopbackServer server) {
        server.on("service/2/device_register/", form -> {
            String key = form.getOrDefault("openudid", "");
            if (key.isEmpty()) {
                return "{\"message\":\"no openudid\"}";
            }
            boolean isNew = !DEVICES.containsKey(key);
            String did = DEVICES.computeIfAbsent(key, k -> String.valueOf(NEXT_ID.getAndIncrement()));
            return new JSONObject().put("device_id", did).put("install_id", String.valueOf(Long.parseLong(did) + 1))
                    .put("new_user", isNew ? 1 : 0).toString();
        });
        server.on("service/2/app_log/", form -> {
            JSONArray events = new JSONArray(form.getOrDefault("event_v3", "[]"));
            for (int i = 0; i < events.length(); i++) {
                EVENTS.add(events.getJSONObject(i).optString("event") + " " + form.get("device_id"));
            }
            return "{\"message\":\"success\",\"count\":" + events.length() + "}";
        });
        server.on("service/settings/v3/", form -> new JSONObject().put("message", "success")
                .put("data", new JSONObject().put("settings",
                        SETTINGS.getOrDefault(form.getOrDefault("caller_name", ""), new JSONObject()))).toString());
        server.on("monitor/collect/c/logcollect", form -> {
            String did = form.getOrDefault("device_id", "");
            if (did.isEmpty()) {
                return "{\"message\":\"no device_id\"}";
            }
            String log = form.getOrDefault("log", "");
            LOGS.put(did, log);
            return new JSONObject().put("message", "success").put("scene", form.get("scene"))
                    .put("size", log.length()).toString();
        });
        server.on("monitor/collect/c/exception", form -> {
            JSONObject report = new JSONObject(form.getOrDefault("json", "{}"));
            if (report.optJSONObject("header") == null) {
                return "{\"message\":\"no header\"}";
            }
            CRASHES.add(report);
            return new JSONObject().put("message", "success").put("count", CRASHES.size()).toString();
        });
    }
}
