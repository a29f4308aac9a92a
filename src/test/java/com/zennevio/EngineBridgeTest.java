package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;

import org.json.JSONObject;
import org.junit.Test;

/** J23: the engine's messages on tunnel_unity reach the bridge modules; replies come back to Unity through the engine call. */
public class EngineBridgeTest extends AppTest {

    static String call(String target, String param) {
        return "{\"msg_id\":1,\"source\":1,\"type\":0,\"target\":\"" + target + "\",\"callback_id\":5,\"param\":" + param + "}";
    }

    @Test
    public void anUnknownTargetIsAnsweredWithCode100() throws Exception {
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("noSuchMethod", "{}"));
        assertTrue(waitFor(() -> message("callEngine") != null));
        JSONObject reply = new JSONObject(message("callEngine"));
        assertEquals(5, reply.getLong("callback_id"));
        assertEquals(100, reply.getInt("code"));
    }
}
