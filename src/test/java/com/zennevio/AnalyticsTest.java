/*
 * Checks the analytics bridge calls after init. adjustEvent and adjustPayEvent record events in
 * Adjust.events plus a matching event_<token> in FirebaseAnalytics, while firebaseEvent and
 * firebasePayEvent reach Firebase only. Tea logs and C4 logs reach the server's lists, and the
 * Adjust and advertising ids match those in the start guide_flow log. The device id is sent with
 * each event, also when the data is not JSON.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** Adjust and Firebase events, tea and C4 logs on the server, the Adjust and advertising ids. */
public class AnalyticsTest extends AppTest {

    private void init() throws Exception {
        C4BridgeActivity.init(server.url());
        // The init result message shows the bridge is ready before any event call.
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
    }

    private static AdjustEvent adjust(int fromEnd) {
        // fromEnd counts back from the latest event: 1 is the last one, 2 the one before it.
        return Adjust.events.get(Adjust.events.size() - fromEnd);
    }

    private static Bundle firebase(int fromEnd, String name) {
        // Checks the event's name before returning its params, so picking the wrong event fails
        // here.
        assertEquals(name, FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - fromEnd).first);
        return FirebaseAnalytics.events.get(FirebaseAnalytics.events.size() - fromEnd).second;
    }

    /** The tea log the server received for event, or null. */
    private JSONObject teaLog(String event) throws Exception {
        // Returns the first tea log whose event matches; each form's log field holds the log as
        // JSON text.
        for (Map<String, String> form : server.teaLogs) {
            JSONObject log = new JSONObject(form.get("log"));
            if (log.getString("event").equals(event)) {
                return log;
            }
        }
        return null;
    }

    @Test
    public void adjustEventsReachAdjustAndFirebase() throws Exception {
        init();
        C4BridgeActivity.adjustEvent("abc123", "{\"eventName\":\"level_up\",\"level\":5}");
        C4BridgeActivity.adjustPayEvent("pay01", 480);
        AdjustEvent event = adjust(2);
        assertEquals("abc123", event.eventToken);
        // eventName goes into Adjust's callback parameters along with the device id, but other
        // data keys such as level do not; Firebase gets level as the string "5" plus the token.
        assertEquals("level_up", event.callbackParameters.get("eventName"));
        assertEquals(C4BridgeActivity.getDeviceID(), event.callbackParameters.get("device_id"));
        assertFalse(event.callbackParameters.containsKey("level"));
        Bundle params = firebase(2, "event_abc123");
        assertEquals("5", params.getString("level"));
        assertEquals("abc123", params.getString("token"));
        assertEquals("pay01", adjust(1).eventToken);
        // A pay of 480 becomes revenue 480.0 in JPY, and Firebase gets it as the text "480.0"
        // under the JPY key.
        assertEquals(480.0, adjust(1).revenue, 0);
        assertEquals("JPY", adjust(1).currency);
        assertEquals("480.0", firebase(1, "event_pay01").getString("JPY"));
    }

    @Test
    public void firebaseEventsReachFirebaseOnly() throws Exception {
        init();
        // Counted before the calls, so any Adjust event they added would change the total.
        int adjustEvents = Adjust.events.size();
        C4BridgeActivity.firebaseEvent("tutorial_end", "{\"step\":3}");
        C4BridgeActivity.firebasePayEvent("order9", 120.5);
        Bundle params = firebase(2, "tutorial_end");
        assertEquals("3", params.getString("step"));
        assertEquals(C4BridgeActivity.getDeviceID(), params.getString("device_id"));
        // The amount 120.5 reaches Firebase as text under the JPY key.
        assertEquals("120.5", firebase(1, "order9").getString("JPY"));
        assertEquals(adjustEvents, Adjust.events.size());
    }

    @Test
    public void logsReachTheServer() throws Exception {
        init();
        C4BridgeActivity.sendTeaLog("{\"event\":\"battle_end\",\"server_id\":3,\"role_id\":\"r7\",\"stage\":\"1-2\"}");
        C4BridgeActivity.sendLogToC4("{\"eventType\":2,\"eventInfo\":\"gacha\"}");
        assertTrue(waitFor(() -> server.logs.size() == 2));
        // the start log and this one go out on their own threads, in either order
        assertTrue(server.logs.stream().anyMatch(f -> f.get("msgInfo").equals("{\"eventType\":2,\"eventInfo\":\"gacha\"}")));
        assertTrue(waitFor(() -> server.teaLogs.stream().anyMatch(f -> f.get("log").contains("battle_end"))));
        // The tea log keeps the given fields and adds current_server_id, equal to server_id, and
        // the device id.
        JSONObject log = teaLog("battle_end");
        assertEquals("r7", log.getString("role_id"));
        assertEquals(3, log.getInt("server_id"));
        assertEquals(3, log.getInt("current_server_id"));
        assertEquals("1-2", log.getString("stage"));
        assertEquals(C4BridgeActivity.getDeviceID(), log.getString("device_id"));
    }

    @Test
    public void idsComeBackAndMatchTheStartLog() throws Exception {
        init();
        // guide_flow is the log sent at start; its _header.custom holds the Adjust id.
        assertTrue(waitFor(() -> server.teaLogs.stream().anyMatch(f -> f.get("log").contains("guide_flow"))));
        JSONObject start = teaLog("guide_flow");
        String adjustId = C4BridgeActivity.getAdjustId();
        // The Adjust id is 32 lowercase hex digits.
        assertTrue(adjustId.matches("[0-9a-f]{32}"));
        assertEquals(adjustId, start.getJSONObject("_header").getJSONObject("custom").getString("adjust_id"));
        String adId = C4BridgeActivity.getAdvertiseId();
        assertNotEquals("00000000-0000-0000-0000-000000000000", adId);
        // The advertising id returned equals the ad_id sent in the start log.
        assertEquals(adId, start.getString("ad_id"));
    }

    @Test
    public void dataThatIsNotJsonStillSendsTheCommonFields() throws Exception {
        init();
        // For data that is not JSON, the device id is still sent and no eventName is added.
        C4BridgeActivity.adjustEvent("e1", "not json");
        assertEquals(C4BridgeActivity.getDeviceID(), adjust(1).callbackParameters.get("device_id"));
        assertFalse(adjust(1).callbackParameters.containsKey("eventName"));
        C4BridgeActivity.sendTeaLog("not json");
        // The tea log for such data has an empty event name, which is how teaLog("") finds it.
        assertTrue(waitFor(() -> server.teaLogs.stream().anyMatch(f -> f.get("log").contains("\"event\":\"\""))));
        assertEquals(C4BridgeActivity.getDeviceID(), teaLog("").getString("device_id"));
    }
}
