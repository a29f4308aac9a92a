/* Stand-in for the JiuWei activity servers (the Gumiho API and the Gecko package server): paths of the loopback
 * stand-in server. Activities per scene, their red-dot counts and the key-value config are in-memory state; each
 * activity's page is an RN bundle package (channel "act_<id>") that the package path zips on request. */
package loopback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GumihoServer {
    /** An activity of a scene; count is its red-dot count. */
    public static final class Activity {
        public final String id, inGameId;
        public volatile int count;

        public Activity(String id, String inGameId, int count) {
            this.id = id;
            this.inGameId = inGameId;
            this.count = count;
        }

        String channel() {
            return "act_" + id;
        }
    }

    /** Activities by scene id (home_show, icon_click...). */
    public static final Map<String, List<Activity>> SCENES = new ConcurrentHashMap<>();
    /** The key-value config by app id. */
    public static final Map<String, JSONObject> KV = new ConcurrentHashMap<>();
    /** The package version of each channel; a new number makes clients download it again. */
    public static final Map<String, Long> VERSIONS = new ConcurrentHashMap<>();

    static {
        SCENES.put("home_show", new CopyOnWriteArrayList<>(List.of(new Activity("1001", "home_login", 0))));
        SCENES.put("icon_click", new CopyOnWriteArrayList<>(List.of(new Activity("2001", "icon_sign", 1), new Activity("2002", "icon_shop", 3))));
    }

    private GumihoServer() {
    }

    private static Iterable<Activity> all() {
        List<Activity> list = new CopyOnWriteArrayList<>();
        SCENES.values().forEach(list::addAll);
        return list;
    }

    static void mount(LoopbackServer server) {
        // the bundle channels of all activities; mode 2: each page is one full package
        server.on("gumiho/api/v2/gecko_package", form -> {
            JSONArray list = new JSONArray();
            for (Activity a : all()) {
                list.put(new JSONObject().put("gecko_channel_name", a.channel()).put("package_type", 0).put("preload", 0));
            }
            return ok(new JSONObject().put("mode", "2").put("gumiho_conf_level", "default").put("list", list));
        });
        // the activities of the scene asked for (all scenes without scene_id); pages open as RN windows
        server.on("gumiho/api/v2/rule/list", form -> {
            JSONObject data = new JSONObject();
            for (Map.Entry<String, List<Activity>> e : SCENES.entrySet()) {
                if (form.getOrDefault("scene_id", e.getKey()).equals(e.getKey())) {
                    JSONArray list = new JSONArray();
                    for (Activity a : e.getValue()) {
                        String params = URLEncoder.encode("{\"window\":1}", StandardCharsets.UTF_8);
                        list.put(new JSONObject().put("activity_id", a.id).put("in_game_id", a.inGameId)
                                .put("activity_url", "snssdk" + form.getOrDefault("app_id", "") + "://rnpage?rctModule=" + a.channel()
                                        + "&rctModuleName=" + a.channel() + "&rctModuleParams=" + params)
                                .put("notify", notify(a)));
                    }
                    data.put(e.getKey(), list);
                }
            }
            return ok(data);
        });
        // red-dot counts: of one activity (rule_id) or of a scene's activities (scene_id)
        server.on("gumiho/api/v2/notify/list", form -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<String, List<Activity>> e : SCENES.entrySet()) {
                for (Activity a : e.getValue()) {
                    if (form.getOrDefault("rule_id", a.id).equals(a.id) && form.getOrDefault("scene_id", e.getKey()).equals(e.getKey())) {
                        list.put(new JSONObject().put("id", a.id).put("notify", notify(a)));
                    }
                }
            }
            return ok(list);
        });
        server.on("gumiho/api/v1/config/get", form -> ok(KV.getOrDefault(form.getOrDefault("app_id", ""), new JSONObject())));
        // Gecko: the channels whose server version is above the client's local one, each with its package URL
        server.on("gecko/server/v3/package", form -> {
            JSONObject deployments = new JSONObject(form.get("deployments")), packages = new JSONObject();
            for (String key : deployments.keySet()) {
                JSONArray channels = deployments.getJSONObject(key).getJSONArray("target_channels"), list = new JSONArray();
                for (int i = 0; i < channels.length(); i++) {
                    String channel = channels.getJSONObject(i).getString("channel");
                    long version = VERSIONS.getOrDefault(channel, 1L);
                    if (channel.startsWith("act_") && version > channels.getJSONObject(i).optLong("local_version")) {
                        list.put(new JSONObject().put("channel", channel).put("id", version).put("content", new JSONObject()
                                .put("package", new JSONObject().put("url", server.url() + "gecko/package/" + channel + ".zip"))));
                    }
                }
                packages.put(key, list);
            }
            return new JSONObject().put("status", 0).put("data", new JSONObject().put("packages", packages)).toString();
        });
        // a channel's package: bundle.json naming the module and its bundle file
        server.server.createContext("/gecko/package/", ex -> {
            String channel = ex.getRequestURI().getPath().replaceAll(".*/|\\.zip$", "");
            String version = "1.0." + VERSIONS.getOrDefault(channel, 1L);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                String info = new JSONObject().put("version", version).put("modules", new JSONObject().put(channel,
                        new JSONObject().put("fileName", channel).put("version", version))).toString();
                zip.putNextEntry(new ZipEntry("bundle.json"));
                zip.write(info.getBytes(StandardCharsets.UTF_8));
                zip.putNextEntry(new ZipEntry(channel + ".bundle"));
                zip.write(("AppRegistry.registerComponent('" + channel + "', () => Page);\n").getBytes(StandardCharsets.UTF_8));
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
            ex.sendResponseHeaders(200, bytes.size());
            try (OutputStream out = ex.getResponseBody()) {
                bytes.writeTo(out);
            }
        });
    }

    private static JSONObject notify(Activity a) throws Exception {
        return new JSONObject().put("type", "1").put("count", String.valueOf(a.count)).put("custom", "");
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", 0).put("message", "success").put("data", data).toString();
    }
}
