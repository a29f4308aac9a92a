/*
 * Drives the bridge's crash and network-diagnosis calls against a local game SDK server, then
 * checks what arrives at the server or in the messages sent to Unity. Every test first calls
 * initGameSdk, which starts the bridge with the server URL and waits for the SDK's init log line,
 * so later calls find the SDK ready. Crash reports and UDP probe rounds are read from static lists
 * on GameSdkServer that outlive a single test, so the checks take the newest entry or filter by
 * the echo address. Diagnosis results come back through UnityPlayer.sent and are found by
 * sdkMessage.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.gna.api.GnaClientAdapter;
import com.bytedance.ttgame.module.gna.api.IGnaClient;
import com.bytedance.ttgame.module.gna.api.INetMnaService;
import com.bytedance.ttgame.module.gna.api.INetMpaService;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;
import com.bytedance.ttgame.module.gna.api.NetExperienceErrorCode;
import com.bytedance.ttgame.module.gna.api.NetExperienceRequestType;
import com.unity3d.player.UnityPlayer;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import com.bytedance.frameworks.gpm.GPMMonitor;
import gsdk.impl.gna.DEFAULT.GameSdkAdapterImpl;
import loopback.GameSdkServer;

/** Crash (addTags, reportCrash) and network diagnosis through the game SDK (udpStart/udpEnd, traceRoute/netDiagnosis). */
public class NetCrashTest extends AppTest {

    private void initGameSdk() throws Exception {
        C4BridgeActivity.init(server.url());
        // Init finishes asynchronously, and this log line is the only success signal used here.
        // The waitFor result is asserted, so if the line never appears the test fails instead of
        // running later steps on an SDK that has not started.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("C4SDK").stream().anyMatch(l -> l.msg.startsWith("C4Gsdk init success"))));
    }

    @Test
    public void aReportedCrashReachesTheServerWithTheTag() throws Exception {
        initGameSdk();
        C4BridgeActivity.addTags("stage", "boss-3");
        C4BridgeActivity.reportCrash("NullReferenceException", "Battle.Update", "at Battle.Update()");
        assertTrue(waitFor(() -> !GameSdkServer.CRASHES.isEmpty()));
        // CRASHES keeps reports from earlier tests as well, so the last entry is taken as the one
        // this test just sent.
        JSONObject report = GameSdkServer.CRASHES.get(GameSdkServer.CRASHES.size() - 1);
        // The tag given to addTags comes back under "filters". The exception type is reported as
        // "reason" and the frame as "name".
        assertEquals("boss-3", report.getJSONObject("filters").getString("stage"));
        assertEquals("Battle.Update", report.getString("name"));
        assertEquals("NullReferenceException", report.getString("reason"));
        // The report header's device_id has to match the DID the bridge reports, which ties the
        // crash to this device.
        assertEquals(C4BridgeActivity.getGsdkDid(), report.getJSONObject("header").getString("device_id"));
    }

    @Test
    public void theUdpProbeMeasuresTheEchoUntilItEnds() throws Exception {
        initGameSdk();
        // The echo target is loopback on the server's UDP port. The same string is the game_svr_ip
        // value used below to pick out this probe's rounds.
        String echo = "127.0.0.1:" + GameSdkServer.udpPort();
        C4BridgeActivity.udpStart(echo);
        assertTrue(waitFor(() -> GameSdkServer.UDP.stream().anyMatch(u -> u.optString("game_svr_ip").equals(echo))));
        JSONObject result = GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).findFirst().get();
        // battle_id must carry the c4_ prefix and lost must not exceed 1. The next line requires
        // the max to be at least the min.
        assertTrue(result.getString("battle_id").startsWith("c4_") && result.getDouble("lost") <= 1);
        assertTrue(result.getLong("max") >= result.getLong("min"));
        C4BridgeActivity.udpEnd();
        // Idling the main looper lets the udpEnd work queued there run. The first sleep gives a
        // round already in flight time to land before counting.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        long rounds = GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).count();
        Thread.sleep(2500);
        // The count is taken again 2.5 s later. An equal count shows that no round was reported
        // after udpEnd.
        assertEquals(rounds, GameSdkServer.UDP.stream().filter(u -> u.optString("game_svr_ip").equals(echo)).count());
    }

    /** The SDK message that Unity got under tag, as {code, message, info}, or null. */
    private static JSONObject sdkMessage(String tag) {
        // Messages are scanned in send order and the first match is returned. A later call with
        // the same tag therefore keeps returning the old result until UnityPlayer.sent is cleared.
        // In each entry, m[1] is the message name and m[2] is the JSON payload whose data.params
        // string holds the result.
        try {
            for (String[] m : UnityPlayer.sent) {
                JSONObject data = new JSONObject(m[2]).optJSONObject("data");
                if (m[1].equals("A2U_SdkToGameMsg") && data != null && tag.equals(data.optString("tag"))) {
                    return new JSONObject(data.getString("params"));
                }
            }
            return null;
        } catch (org.json.JSONException e) {
            // Parse errors become unchecked so the method can be called inside waitFor lambdas.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void diagnosisResultsReachUnity() throws Exception {
        initGameSdk();
        String host = server.url().substring(7, server.url().length() - 1);
        C4BridgeActivity.traceRoute_Bytedance(host, "");
        assertTrue(waitFor(() -> sdkMessage("traceRoute_Bytedance") != null));
        JSONObject trace = sdkMessage("traceRoute_Bytedance");
        assertEquals(0, trace.getInt("code"));
        // info is itself a JSON string. Its first target's first IP must resolve to 127.0.0.1.
        assertEquals("127.0.0.1", new JSONObject(trace.getString("info")).getJSONArray("targets").getJSONObject(0).getJSONArray("ips").getString(0));

        // Binding port 0 and closing the socket gives a port that was free a moment ago, so a
        // connection to it is refused.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        closed.close();
        C4BridgeActivity.netDiagnosis_Bytedance(host, "127.0.0.1:" + closed.getLocalPort());
        assertTrue(waitFor(() -> sdkMessage("netDiagnosis_Bytedance") != null));
        JSONObject diagnosis = sdkMessage("netDiagnosis_Bytedance");
        assertEquals(NetExperienceErrorCode.SOCK_CONNECT_FAIL, diagnosis.getInt("code"));
        assertEquals("The connection failed", diagnosis.getString("message"));
        // a port that is no number fails as a refused connection does
        com.unity3d.player.UnityPlayer.sent.clear();
        C4BridgeActivity.netDiagnosis_Bytedance(host, "127.0.0.1:x");
        assertTrue(waitFor(() -> sdkMessage("netDiagnosis_Bytedance") != null));
        assertEquals(NetExperienceErrorCode.SOCK_CONNECT_FAIL, sdkMessage("netDiagnosis_Bytedance").getInt("code"));
    }

    @Test
    public void unsupportedRequestTypesFailWithTheirCode() throws Exception {
        initGameSdk();
        // The one-element array lets the lambda store the error it receives.
        GSDKError[] got = new GSDKError[1];
        ModuleManager.INSTANCE.getService(INetExperienceService.class).createRequest(NetExperienceRequestType.RACE_TARGETS,
                java.util.Collections.singletonList("127.0.0.1"), 1, 1000, (error, info) -> got[0] = error).start();
        // got[0] is read right after start with no wait, so this passes only if the callback runs
        // before start returns.
        assertEquals(NetExperienceErrorCode.UNSUPPORTED_REQ_TYPE, got[0].getCode());
    }

    @Test
    public void theGnaTaskHandsTheConfigAndTheGnaClientStartsTheEngineForMnaAndMpa() throws Exception {
        initGameSdk();
        assertTrue(GameSdkAdapterImpl.sdkConfig != null);
        // the engine context is made once per JVM: a later call (another test's gnaClientInit) answers false
        ModuleManager.INSTANCE.getService(IGnaClient.class).tryInitGna(new GnaClientAdapter(activity) {});
        assertTrue(org.chromium.gsdk.engine.GameSdkClient.getGameSdkContext() != null);
        INetMnaService mna = ModuleManager.INSTANCE.getService(INetMnaService.class);
        String[] got = new String[1];
        // The callback writes ok and msg joined by a space, so the expected text combines the
        // false result with its message.
        mna.start(1, "key", java.util.Collections.singletonList("127.0.0.1"), 1000, 1, "mac", (ok, msg) -> got[0] = ok + " " + msg);
        assertTrue(waitFor(() -> got[0] != null));
        assertEquals("false single network", got[0]);
        assertTrue(mna.isEnabled());
        INetMpaService mpa = ModuleManager.INSTANCE.getService(INetMpaService.class);
        // Only the first callback is supplied. Its result is written as "init " plus the ok flag.
        mpa.registerCallbacks((ok, msg) -> got[0] = "init " + ok, null, null);
        mpa.initMpaService();
        assertTrue(waitFor(() -> "init true".equals(got[0])));
    }

    @Test
    public void theGpmTaskStartsTheMonitorAfterCrash() throws Exception {
        initGameSdk();
        // The monitor's config appears only some time after init, so it is polled. The AID is then
        // compared with the configured value.
        assertTrue(waitFor(() -> GPMMonitor.getConfig() != null));
        assertEquals(1807, GPMMonitor.getConfig().getAID());
    }
}
