/*
 * Starts the game SDK through init, checks the device id it reports against the loopback
 * GameSdkServer's records, then uploads the log and checks the game's reply. The helper waits for
 * both Unity's init answer and a success log naming the current did, so each test reads an id that
 * is already settled.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import loopback.GameSdkServer;

/** init(url) starts the game SDK, whose device id (the did that device info reports) comes from the server; uploadAlog. */
public class GsdkTest extends AppTest {

    /** init(url), until the game SDK's InitCallback has reported success; its device id */
    private String initGameSdk() throws Exception {
        C4BridgeActivity.init(server.url());
        // The log line must name the same did that getGsdkDid returns when the check runs, so a
        // log naming any other id does not satisfy the wait.
        assertTrue(waitFor(() -> message("A2U_InitResult") != null && ShadowLog.getLogsForTag("C4SDK").stream()
                .anyMatch(l -> l.msg.equals("C4Gsdk init success, did: " + C4BridgeActivity.getGsdkDid()))));
        return C4BridgeActivity.getGsdkDid();
    }

    @Test
    public void initStartsTheGameSdkWithADeviceIdFromTheServer() throws Exception {
        String did = initGameSdk();
        assertTrue(new JSONObject(message("A2U_InitResult")).getBoolean("success"));
        // The did must be one of the values held in the server's DEVICES map.
        assertTrue(GameSdkServer.DEVICES.containsValue(did));
    }

    @Test
    public void uploadAlogSendsTheLogAndAnswersUnderTheGamesTag() throws Exception {
        String did = initGameSdk();
        // The first argument is the tag the answer comes back under. The server's log stored for
        // this did must then include a gsdk_init entry.
        C4BridgeActivity.uploadAlog("alog_done", "feedback");
        assertTrue(waitFor(() -> message("A2U_SdkToGameMsg") != null));
        JSONObject data = new JSONObject(message("A2U_SdkToGameMsg")).getJSONObject("data");
        assertEquals("alog_done", data.getString("tag"));
        assertTrue(new JSONObject(data.getString("params")).getBoolean("success"));
        assertTrue(GameSdkServer.LOGS.get(did).contains("gsdk_init"));
    }
}
