package com.zennevio;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.react.framework.RNConfig;
import com.bytedance.react.framework.core.BRNWindowManager;
import com.bytedance.gumiho.GReactPackage;
import com.bytedance.gumiho.modules.RNUtilModule;
import com.bytedance.react.framework.core.BRNReactPackage;
import com.bytedance.react.framework.modules.RouteModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.zennevio.gsdk.BRNExtendAPI;
import com.zennevio.sdk.web.C4WebActivity;
import com.zennevio.unityBridge.C4BridgeActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import loopback.GumihoServer;

/** The JiuWei activity pages from Unity, with the Gumiho and Gecko paths on the loopback server. */
public class JiuWeiTest extends AppTest {

    /** As AppTest's, with the main looper's clock going on with the time passed (the pages' framework posts with delays). */
    @Override
    protected boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            runStartedActivities();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** The data of the last A2U_Message under tag, once there is one. */
    private JSONObject reply(String tag) throws Exception {
        assertTrue(tag, waitFor(() -> last(tag) != null));
        return last(tag);
    }

    private static JSONObject last(String tag) {
        JSONObject found = null;
        for (String[] m : com.unity3d.player.UnityPlayer.sent) {
            try {
                JSONObject data = new JSONObject(m[2]).getJSONObject("data");
                if (m[1].equals("A2U_Message") && tag.equals(data.optString("tag"))) {
                    found = data;
                }
            } catch (Exception ignored) {
            }
        }
        return found;
    }

    /** init(url), the Gumiho host set to the server, JW_init: the pages' framework starts. */
    protected void jwInit() throws Exception {
        C4BridgeActivity.init(server.url());
        BRNExtendAPI.setGumihoHost(server.url());
        ReflectionHelpers.setStaticField(C4BridgeActivity.class, "jwinit", false);
        C4BridgeActivity.JW_init(true);
        assertEquals(0, reply("P2G_GSDK_GMRN_INIT").getInt("code"));
    }

    @Test
    public void roleIconListRedDotsThenAHomePageWindowThatCloses() throws Exception {
        jwInit();
        C4BridgeActivity.JW_updateGameInfo("{\"roleId\":\"r1\",\"serverId\":\"s1\",\"roleName\":\"Ann\",\"serverName\":\"S1\","
                + "\"realGirlId\":\"g1\",\"girlPuid\":\"p1\",\"custom\":\"{}\"}");
        assertEquals(0, reply("P2G_GSDK_GMRN_UPDATE_ROLE").getInt("code"));

        C4BridgeActivity.JW_getIconClick();
        JSONArray icons = reply("P2G_GSDK_GMRN_GET_ICON_CLICK").getJSONArray("data");
        assertEquals(GumihoServer.SCENES.get("icon_click").size(), icons.length());
        for (int i = 0; i < icons.length(); i++) {
            JSONObject icon = icons.getJSONObject(i);
            GumihoServer.Activity a = GumihoServer.SCENES.get("icon_click").stream().filter(x -> x.id.equals(icon.optString("activityId"))).findFirst().get();
            assertEquals(a.inGameId, icon.getString("inGameId"));
            assertEquals(a.count, icon.getInt("count"));
        }

        GumihoServer.SCENES.get("icon_click").get(1).count = 7;
        C4BridgeActivity.JW_getCountById("2002");
        JSONArray counts = reply("P2G_GSDK_GMRN_QUERY_BY_ID").getJSONArray("data");
        assertEquals("[{\"activityId\":\"2002\",\"count\":7}]", counts.toString());

        // the home page's bundle comes from the Gecko path; the page opens as an RN window on the engine
        assertTrue(waitFor(() -> !RNConfig.getModulePath("act_1001").isEmpty()));
        C4BridgeActivity.JW_openHomeShow();
        assertTrue(waitFor(() -> BRNWindowManager.getOpenWindowList().size() == 1 && loaded("act_1001")));
        C4BridgeActivity.JW_close();
        assertTrue(waitFor(() -> BRNWindowManager.getOpenWindowList().isEmpty()));
    }

    /**
     * A page opened by URL (Unity passes the URL first) runs on an engine whose native modules
     * its packages made; JS's calls reach them: RN events become the game's window and error
     * messages (each scene's own), and the window module closes the page's window.
     */
    @Test
    public void aPageOpenedByUrlHasThePackagesModulesAndTheirCallsWork() throws Exception {
        jwInit();
        assertTrue(waitFor(() -> !RNConfig.getModulePath("act_2002").isEmpty()));
        C4BridgeActivity.JW_openMarketUrl("snssdk1://rnpage?rctModule=act_2002&rctModuleName=act_2002&rctModuleParams=%7B%22window%22%3A1%7D", "icon_shop");
        assertTrue(waitFor(() -> loaded("act_2002")));
        CatalystInstanceImpl engine = null;
        for (ReactInstanceManager m : ReactInstanceManager.ALL) {
            if (m.getCurrentReactContext() != null) {
                engine = (CatalystInstanceImpl) m.getCurrentReactContext().getCatalystInstance();
            }
        }
        ReactApplicationContext ctx = new ReactApplicationContext(activity);
        for (ReactPackage p : new ReactPackage[]{new GReactPackage(), new BRNReactPackage()}) {
            for (NativeModule m : p.createNativeModules(ctx)) {
                assertEquals(m.getClass(), engine.getNativeModule(m.getName()).getClass());
            }
        }

        JSONObject params = new JSONObject().put("pageType", 2).put("data", "d").put("ingame_id", "icon_shop").put("operation", "open");
        engine.callFunction("AndroidUtil", "sendMessageToUnity", new JSONObject().put("action", "window_status_change")
                .put("params", params.toString()).put("message", "").toString(), (Callback) args -> { });
        assertEquals("icon_shop", reply("P2G_Window_Change_icon_click").getString("ingame_id"));
        params = new JSONObject().put("scene_type", "1").put("error_code", "-1001").put("ingame_id", "home_login").put("error_msg", "x");
        engine.callFunction("AndroidUtil", "sendMessageToUnity", new JSONObject().put("action", "error_message")
                .put("params", params.toString()).put("message", "").toString(), (Callback) args -> { });
        assertEquals("1", reply("P2G_Error_home_show").getString("scene_type"));
        // a page's tracked event reaches the game
        engine.callFunction("AndroidUtil", "trackEvent", new JSONObject().put("eventName", "act_view")
                .put("params", new JSONObject().put("id", "2002")).toString(), (Callback) args -> { });
        JSONObject log = reply("P2G_GSDK_GMRN_SENDLOG");
        assertEquals("act_view", log.getString("event"));
        assertEquals("2002", log.getJSONObject("params").getString("id"));

        List<Object> closed = new ArrayList<>();
        String window = BRNWindowManager.getOpenWindowList().get(0).getWindowToken();
        engine.callFunction("WindowManagerModule", "closeRNWindow", window, new PromiseImpl(args -> closed.add(args[0]), args -> closed.add(args[1])));
        assertTrue(waitFor(() -> closed.contains(true) && BRNWindowManager.getOpenWindowList().isEmpty()));

        // a web market URL opens the game's web screen with its page
        String page = server.url() + "web/notice.html";
        C4BridgeActivity.JW_openMarketUrl("snssdk1://rnweb?url=" + Uri.encode(page), "icon_shop");
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).peekNextStartedActivity();
        assertEquals(C4WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("weburl"));
    }

    /** A page's message to the game answers the script's callback once the game has it. */
    @Test
    public void aMessageToTheGameAnswersThePage() throws Exception {
        ReactApplicationContext ctx = new ReactApplicationContext(activity);
        ctx.setCurrentActivity(activity);
        List<Object> replies = new ArrayList<>();
        new RNUtilModule(ctx).sendMessageToUnity(new JSONObject().put("action", "window_status_change")
                .put("params", "{}").put("message", "").toString(), (Callback) args -> replies.add(args[0]));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, new JSONObject((String) replies.get(0)).getInt("code"));
    }

    /** A page that pushes a URL whose query has a key without a value gets no page, and no crash. */
    @Test
    public void aRoutePushWithAQueryKeyWithoutAValueOpensNothing() throws Exception {
        for (NativeModule m : new BRNReactPackage().createNativeModules(new ReactApplicationContext(activity))) {
            if (m instanceof RouteModule) {
                ((RouteModule) m).push("rn://act_2002?debug", args -> { });
            }
        }
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    /** Whether an engine instance has read the bundle of channel. */
    private static boolean loaded(String channel) {
        for (ReactInstanceManager m : ReactInstanceManager.ALL) {
            if (m.getCurrentReactContext() != null && ((CatalystInstanceImpl) m.getCurrentReactContext().getCatalystInstance())
                    .scripts.stream().anyMatch(s -> s.endsWith(channel + ".bundle"))) {
                return true;
            }
        }
        return false;
    }
}
