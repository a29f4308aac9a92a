/*
 * Checks what init sends, namely the Unity answer and the first log record on the loopback server,
 * and checks that C4SDK takes its channel, app id and sandbox settings from the manifest.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennevio.sdk.C4SDK;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;

/** init(url) answers A2U_InitResult and sends the start log to the server. */
public class InitTest extends AppTest {

    @Test
    public void initAnswersAndSendsStartLog() throws Exception {
        C4BridgeActivity.init(server.url());
        // Waits for both the answer and at least one server log, because the first log is read
        // right after.
        assertTrue(waitFor(() -> message("A2U_InitResult") != null && !server.logs.isEmpty()));
        assertTrue(new JSONObject(message("A2U_InitResult")).getBoolean("success"));
        // The log's msgInfo field is JSON text, and its deviceId must equal the bridge's device
        // id.
        JSONObject log = new JSONObject(server.logs.get(0).get("msgInfo"));
        assertEquals("app start", log.getString("eventInfo"));
        assertEquals(C4BridgeActivity.getDeviceID(), server.logs.get(0).get("deviceId"));
    }

    @Test
    public void settingsComeFromTheManifest() {
        // No init is run here; the manifest settings must be available from getInstance alone.
        C4SDK sdk = C4SDK.getInstance();
        assertTrue(sdk.isGoogleChannel());
        assertEquals(1, sdk.getAppID());
        assertTrue(C4SDK.isSANDBOX());
        assertEquals("google", C4BridgeActivity.getClientChannel());
    }
}
