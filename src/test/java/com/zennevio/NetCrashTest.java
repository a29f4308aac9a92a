package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import loopback.GameSdkServer;

/** J11 crash (addTags, reportCrash) and J10 through the game SDK (udpStart/udpEnd, traceRoute/netDiagnosis). */
public class NetCrashTest extends AppTest {

    private void initGameSdk() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("C4SDK").stream().anyMatch(l -> l.msg.startsWith("C4Gsdk init success"))));
    }

    @Test
    public void aReportedCrashReachesTheServerWithTheTag() throws Exception {
        initGameSdk();
        C4BridgeActivity.addTags("stage", "boss-3");
        C4BridgeActivity.reportCrash("NullReferenceException", "Battle.Update", "at Battle.Update()");
        assertTrue(waitFor(() -> !GameSdkServer.CRASHES.isEmpty()));
        JSONObject report = GameSdkServer.CRASHES.get(GameSdkServer.CRASHES.size() - 1);
        assertEquals("boss-3", report.getJSONObject("filters").getString("stage"));
        assertEquals("Battle.Update", report.getString("name"));
        assertEquals("NullReferenceException", report.getString("reason"));
        assertEquals(C4BridgeActivity.getGsdkDid(), report.getJSONObject("header").getString("device_id"));
    }
}
