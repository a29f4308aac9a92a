/*
 * Drives GBridgeManager over the Unity tunnel with a test EchoModule. Messages built by call go in
 * through handleMsgFromEngine, whose replies arrive on the main looper and are collected by the
 * tunnel's sender, or through handleMsgFromEngineSync, which returns the reply as a string. The
 * tests check the callback ids and reply codes: 0 for success, 100 for an unknown target, and 102
 * for a missing or null param.
 */
package com.bytedance.ttgame.framework.gbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeParam;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GBridgeManagerTest {

    /** Test bridge module (the tree's modules need the SDK services). */
    public static class EchoModule implements BaseModule {
        private final String tunnel;

        public EchoModule(String tunnel) {
            this.tunnel = tunnel;
        }

        @Override
        public String getBridgeTunnel() {
            return tunnel;
        }

        /**
         * Async method: the result goes back through the GBridgeContext bound to the context
         * param, and the reply's data then holds text.
         */
        @GBridgeMethod(callName = "echo")
        public void echo(@GBridgeParam("text") String text, @GBridgeParam("context") GBridgeContext context) {
            JSONObject result = new JSONObject();
            BaseModule.add(result, "text", text);
            context.callBackResult(result);
        }

        /**
         * Sync method: the int it returns becomes the reply's value field; a=2 and b=3 give value
         * 5 with code 0.
         */
        @GBridgeMethod(callName = "add", sync = true)
        public int add(@GBridgeParam("a") int a, @GBridgeParam("b") int b) {
            return a + b;
        }
    }

    /**
     * The target is the callName to reach, and param is raw JSON text spliced in as it is, so
     * "null" gives a JSON null; callback_id is what the reply carries back.
     */
    private static String call(String target, String param, int callbackId) {
        return "{\"msg_id\":1,\"source\":1,\"type\":0,\"target\":\"" + target + "\",\"callback_id\":" + callbackId
                + ",\"param\":" + param + "}";
    }

    /** Opens Unity's tunnel with the echo module registered; the replies sent back land in the list. */
    private static List<JSONObject> echoOnUnityTunnel() {
        List<JSONObject> replies = new ArrayList<>();
        // Each outgoing reply is parsed as JSON, so a reply that is not JSON throws and fails the
        // test.
        GBridgeManager.initTunnel("tunnel_unity", msg -> {
            try {
                replies.add(new JSONObject(msg));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // The module is built from its class name and the tunnel, then registered so that its echo
        // and add targets resolve on that tunnel.
        GBridgeManager.registerModule(GBridgeManager.getBridgeInstance(EchoModule.class.getName(), "tunnel_unity"));
        return replies;
    }

    @Test
    public void callSyncCallAndUnknownTarget() throws Exception {
        List<JSONObject> replies = echoOnUnityTunnel();

        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("echo", "{\"text\":\"hi\"}", 7));
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("nope", "{}", 8));
        // Async replies are posted to the main looper; idling it delivers both before the checks,
        // in the order sent, as the indices below assume.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, replies.size());
        assertEquals(7, replies.get(0).getLong("callback_id"));
        assertEquals(0, replies.get(0).getInt("code"));
        assertEquals("hi", replies.get(0).getJSONObject("data").getString("text"));
        assertEquals(8, replies.get(1).getLong("callback_id"));
        // Code 100 comes back for a target that no registered module answers.
        assertEquals(100, replies.get(1).getInt("code"));

        JSONObject sync = new JSONObject(GBridgeManager.handleMsgFromEngineSync("tunnel_unity", call("add", "{\"a\":2,\"b\":3}", 9)));
        assertEquals(0, sync.getInt("code"));
        assertEquals(5, sync.getInt("value"));
    }

    @Test
    public void syncCallMissingParamReportsError() throws Exception {
        echoOnUnityTunnel();

        JSONObject sync = new JSONObject(GBridgeManager.handleMsgFromEngineSync("tunnel_unity", call("add", "{\"a\":2}", 10)));
        // With b missing, the sync call reports 102 instead of calling add.
        assertEquals(102, sync.getInt("code"));
    }

    @Test
    public void callWithNullParamIsAnswered() throws Exception {
        List<JSONObject> replies = echoOnUnityTunnel();

        // The param is JSON null, so no text can be read; the call is still answered with its
        // callback id and code 102.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("echo", "null", 11));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals(11, replies.get(0).getLong("callback_id"));
        assertEquals(102, replies.get(0).getInt("code"));
    }
}
