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
    /** the UDP probe results received (params of the "udp" events, which the SDK sends as mgame_udp) */
    public static final List<JSONObject> UDP = new CopyOnWriteArrayList<>();
    private static java.net.DatagramSocket echo;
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
                System.out.println("SERVER event " + events.getJSONObject(i).optString("event") + " " + events.getJSONObject(i).opt("params"));
                if (events.getJSONObject(i).optString("event").endsWith("udp")) {
                    UDP.add(events.getJSONObject(i).getJSONObject("params"));
                }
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
            System.out.println("SERVER crash " + report.optString("name") + " " + report.optString("reason")
                    + " filters " + report.optJSONObject("filters"));
            return new JSONObject().put("message", "success").put("count", CRASHES.size()).toString();
        });
            // the probe strategy: the game's server named in ip (host:port) for the game scene, else this machine's
        // UDP echo; a ten-minute window from now, a round each second of four packets 50 ms apart
        server.on("get_strategy", form -> {
            String ip = form.getOrDefault("ip", "");
            boolean game = "game".equals(form.get("scene")) && ip.contains(":");
            long now = System.currentTimeMillis();
            JSONObject svr = new JSONObject().put("region_id", 0)
                    .put("ip", game ? ip.substring(0, ip.lastIndexOf(':')) : "127.0.0.1")
                    .put("port", game ? Integer.parseInt(ip.substring(ip.lastIndexOf(':') + 1)) : udpPort());
            JSONObject strategy = new JSONObject().put("id", game ? 2 : 1).put("name", form.get("scene"))
                    .put("begin_timestamp", String.valueOf(now - 1000)).put("end_timestamp", String.valueOf(now + 600000))
                    .put("cmd", "ping").put("send_interval", 50).put("send_count", 4).put("test_interval", 1000)
                    .put("wait_time", 300);
            return new JSONObject().put("status", 0).put("msg", "success").put("data", new JSONObject()
                    .put("speed_svr_list", new JSONArray().put(svr)).put("strategy", strategy)).toString();
        });
    }

    /** The port of the UDP echo on 127.0.0.1 (started on first use): each datagram goes back to its sender. */
    public static synchronized int udpPort() {
        if (echo == null) {
            try {
                echo = new java.net.DatagramSocket(0, java.net.InetAddress.getLoopbackAddress());
            } catch (java.net.SocketException e) {
                throw new IllegalStateException(e);
            }
            Thread t = new Thread(() -> {
                byte[] buf = new byte[1500];
                while (true) {
                    java.net.DatagramPacket p = new java.net.DatagramPacket(buf, buf.length);
                    try {
                        echo.receive(p);
                        echo.send(p);
                    } catch (java.io.IOException e) {
                        return;
                    }
                }
            }, "udp-echo");
            t.setDaemon(true);
            t.start();
        }
        return echo.getLocalPort();
    }
}
