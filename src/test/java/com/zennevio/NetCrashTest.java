package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

    @Test
    public void theUdpProbeMeasuresTheEchoUntilItEnds() throws Exception {
        initGameSdk();
        String echo = "127.0.0.1:" + GameSdkServer.udpPort();
        C4BridgeActivity.udpStart(echo);
        assertTrue(waitFor(() -> GameSdkServer.UDP.stream().anyMatch(u -> u.optString("game_svr_ip").equals(echo))));
        JSONObject result = GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).findFirst().get();
        assertTrue(result.getDouble("lost") < 1);
        assertTrue(result.getLong("max") >= result.getLong("min"));
        C4BridgeActivity.udpEnd();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        long rounds = GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).count();
        Thread.sleep(2500);
        assertEquals(rounds, GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).count());
    }
}
