/*
 * Drives the bridge as the game engine would, by passing JSON messages on the tunnel_unity channel
 * to GBridgeManager. Each test checks that a named target reaches its module (crash reporting, UDP
 * probing, network diagnosis, local push, the GNA/MNA/MPA client or the diagnosis monitor) and
 * that answers go back to Unity as callEngine messages. Most tests first start the game SDK and
 * wait for its success log. They then watch the loopback GameSdkServer's recorded crashes and UDP
 * probes, the shadow alarm and notification managers, or fields of the SDK's services read by
 * reflection.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.bytedance.gsdk.ttnet.diagnosis.TTGameDiagnosisService;
import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.chromium.gsdk.engine.GameSdkClient;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import loopback.GameSdkServer;

/** The engine's messages on tunnel_unity reach the bridge modules; replies come back to Unity through the engine call. */
public class EngineBridgeTest extends AppTest {

    /**
     * Builds a call message of type 0 with callback_id 5, so replies can be matched by that id.
     * param is inserted raw and must already be valid JSON text; for example, call("x", "{}") ends
     * in "param":{}}.
     */
    static String call(String target, String param) {
        return "{\"msg_id\":1,\"source\":1,\"type\":0,\"target\":\"" + target + "\",\"callback_id\":5,\"param\":" + param + "}";
    }

    /**
     * Waits for the C4SDK tag's "C4Gsdk init success" log line instead of A2U_InitResult, so the
     * engine calls that follow reach a game SDK that has finished starting.
     */
    private void initGameSdk() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("C4SDK").stream().anyMatch(l -> l.msg.startsWith("C4Gsdk init success"))));
    }

    @Test
    public void crashTagsAndAReportedExceptionReachTheCrashService() throws Exception {
        initGameSdk();
        // Tags are set first so the exception reported next carries them; the report is later
        // checked for floor B4 under filters.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("requestGMAddTags", "{\"data\":{\"floor\":\"B4\"}}"));
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("requestGMLogException",
                "{\"reason\":\"IndexOutOfRange\",\"name\":\"Gacha.Roll\",\"stack\":\"at Gacha.Roll()\"}"));
        // Reports are matched by name because GameSdkServer.CRASHES is a static list. The matched
        // report is removed at the end so later tests see no leftover entry.
        assertTrue(waitFor(() -> GameSdkServer.CRASHES.stream().anyMatch(r -> r.optString("name").equals("Gacha.Roll"))));
        JSONObject report = GameSdkServer.CRASHES.stream().filter(r -> r.optString("name").equals("Gacha.Roll")).findFirst().get();
        assertEquals("B4", report.getJSONObject("filters").getString("floor"));
        assertEquals("IndexOutOfRange", report.getString("reason"));
        GameSdkServer.CRASHES.remove(report);
    }

    @Test
    public void aUdpSceneTestProbesTheGivenServerUntilItEnds() throws Exception {
        initGameSdk();
        // The scene test probes the address it is given, here the loopback server's UDP port on
        // localhost. Each probe the server records carries the battle id used below.
        String echo = "localhost:" + GameSdkServer.udpPort();
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("startUDPSceneTest", "{\"ip\":\"" + echo + "\",\"battleID\":\"b-7\"}"));
        assertTrue(waitFor(() -> GameSdkServer.UDP.stream().anyMatch(u -> u.optString("battle_id").equals("b-7"))));
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("endUDPSceneTest", "{}"));
        // After endUDPSceneTest, the 1.5 s sleep lets probes already in flight arrive. The count
        // taken then must not grow over the next 2.5 s, which shows that probing stopped and did
        // not just slow down.
        Thread.sleep(1500);
        long rounds = GameSdkServer.UDP.stream().filter(u -> u.optString("battle_id").equals("b-7")).count();
        Thread.sleep(2500);
        assertEquals(rounds, GameSdkServer.UDP.stream().filter(u -> u.optString("battle_id").equals("b-7")).count());
    }

    @Test
    public void aDiagnosisRequestMadeByTheEngineReportsThroughItsEvent() throws Exception {
        initGameSdk();
        String host = server.url().substring(7, server.url().length() - 1);
        // A type 1 message with callback_id 6 registers a listener for the diagnosisComplete
        // event. It is sent before start so the completion event that start produces has a
        // listener.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", "{\"msg_id\":2,\"source\":1,\"type\":1,\"target\":\"diagnosisComplete\",\"callback_id\":6}");
        // The sync variant returns its answer directly as JSON, so the created request is
        // confirmed through value before start runs it. reqType 3 and the 5000 timeout are passed
        // through as given.
        JSONObject made = new JSONObject(GBridgeManager.handleMsgFromEngineSync("tunnel_unity",
                call("createSingleTargetRequest", "{\"data\":{\"reqType\":3,\"target\":\"" + host + "\",\"timeout\":5000}}")));
        assertTrue(made.getBoolean("value"));
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("start", "{}"));
        // Event replies are told apart from plain call replies by "type":3 in the last callEngine
        // message; this test expects a data code of 0 for the diagnosis.
        assertTrue(waitFor(() -> message("callEngine") != null && message("callEngine").contains("\"type\":3")));
        JSONObject event = new JSONObject(message("callEngine"));
        assertEquals("diagnosisComplete", event.getString("target"));
        assertEquals(0, event.getJSONObject("data").getInt("code"));
    }

    @Test
    public void aCountdownPushSetsItsAlarmAndTheNotificationSwitchIsRead() throws Exception {
        initGameSdk();
        // the game SDK's context (its services stay for the process; the push service takes this test's alarm manager)
        Context app = ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext();
        ReflectionHelpers.setField(ModuleManager.INSTANCE.getService(IPushService.class), "mAlarmMgr", null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is expected timeInterval seconds later on the elapsed-realtime clock: 90 gives
        // now + 90000 ms, with 1000 ms allowed for the time the call takes.
        long now = SystemClock.elapsedRealtime();
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("localPushCountdownOnce",
                "{\"title\":\"t\",\"body\":\"Stamina is full\",\"timeInterval\":90,\"identifier\":\"stamina\"}"));
        assertTrue(waitFor(() -> message("callEngine") != null));
        JSONObject reply = new JSONObject(message("callEngine"));
        assertEquals(0, reply.getInt("code"));
        assertEquals("stamina", reply.getJSONObject("data").getString("identifier"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(now + 90000, alarms.getScheduledAlarms().get(0).getTriggerAtMs(), 1000);
        // The check that follows has no waitFor, so the alarm set above must already be cancelled
        // when localPushRemoveAllIdentifier returns.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("localPushRemoveAllIdentifier", "{}"));
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Notifications are turned off on the same context the SDK uses, so the sync
        // areNotificationEnabled call must answer code 0 with value false.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        JSONObject enabled = new JSONObject(GBridgeManager.handleMsgFromEngineSync("tunnel_unity", call("areNotificationEnabled", "{}")));
        assertEquals(0, enabled.getInt("code"));
        assertFalse(enabled.getBoolean("value"));
    }

    @Test
    public void theGnaClientStartsTheEngineAndMnaAndMpaAnswerThroughTheirEvents() throws Exception {
        initGameSdk();
        // gnaClientInit starts the engine client. Waiting for its context keeps the MNA calls
        // below from running before the client exists.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("gnaClientInit", "{\"data\":{\"enableVerbose\":true}}"));
        assertTrue(waitFor(() -> GameSdkClient.getGameSdkContext() != null));
        // The listener for mnaStartEvent (callback 6) is registered before mnaStart, and
        // mpaInitEvent (callback 7) before mpaInit, in the same order used for diagnosisComplete.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", "{\"msg_id\":2,\"source\":1,\"type\":1,\"target\":\"mnaStartEvent\",\"callback_id\":6}");
        // The targets value is a JSON array held in a string, so it is escaped twice: once for the
        // Java literal and once inside the JSON.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("mnaStart",
                "{\"data\":{\"aid\":1,\"credential\":\"key\",\"targets\":\"[\\\"127.0.0.1\\\"]\",\"duration\":1000,\"type\":1,\"level\":\"mac\"}}"));
        assertTrue(waitFor(() -> message("callEngine").contains("\"type\":3")));
        JSONObject started = new JSONObject(message("callEngine"));
        assertEquals("mnaStartEvent", started.getString("target"));
        // the engine stand-in answers that it has a single network, yet counts MNA as on
        assertFalse(started.getJSONObject("data").getBoolean("isSuccess"));
        assertEquals("single network", started.getJSONObject("data").getString("extraMsg"));
        // mnaIsEnable is read synchronously and must be true even though the start event above
        // reported isSuccess false.
        JSONObject enabled = new JSONObject(GBridgeManager.handleMsgFromEngineSync("tunnel_unity", call("mnaIsEnable", "{}")));
        assertEquals(0, enabled.getInt("code"));
        assertTrue(enabled.getBoolean("value"));
        GBridgeManager.handleMsgFromEngine("tunnel_unity", "{\"msg_id\":3,\"source\":1,\"type\":1,\"target\":\"mpaInitEvent\",\"callback_id\":7}");
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("mpaInit", "{}"));
        assertTrue(waitFor(() -> message("callEngine").contains("\"type\":3")));
        JSONObject init = new JSONObject(message("callEngine"));
        assertEquals("mpaInitEvent", init.getString("target"));
        assertTrue(init.getJSONObject("data").getBoolean("isSuccess"));
    }

    @Test
    public void monitorBeginAndMonitorEndSetAndClearTheServerTheServiceMonitors() throws Exception {
        initGameSdk();
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("monitorBegin", "{\"target\":\"127.0.0.1:9000\",\"extraInfo\":\"room 3\"}"));
        TTGameDiagnosisService service = TTGameDiagnosisService.inst();
        // mParams is read by reflection. monitorBegin must leave the parsed target there and
        // monitorEnd must set it back to null, and both changes are awaited with waitFor.
        assertTrue(waitFor(() -> ReflectionHelpers.getField(service, "mParams") != null));
        assertEquals("127.0.0.1:9000", ((TTGameDiagnosisService.MonitorBeginParams) ReflectionHelpers.getField(service, "mParams")).target);
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("monitorEnd", "{}"));
        assertTrue(waitFor(() -> ReflectionHelpers.getField(service, "mParams") == null));
    }

    @Test
    public void anUnknownTargetIsAnsweredWithCode100() throws Exception {
        // This test needs no game SDK init. The answer to an unknown target must carry the call's
        // callback_id 5 and code 100.
        GBridgeManager.handleMsgFromEngine("tunnel_unity", call("noSuchMethod", "{}"));
        assertTrue(waitFor(() -> message("callEngine") != null));
        JSONObject reply = new JSONObject(message("callEngine"));
        assertEquals(5, reply.getLong("callback_id"));
        assertEquals(100, reply.getInt("code"));
    }
}
