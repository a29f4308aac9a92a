/*
 * Calls helper entry points the way Unity does, through static bridge methods, and checks what
 * reaches Unity through message(name) or what the helper returns. The network trace answers
 * asynchronously, so its check polls with waitFor. The audio route detector reports a route name
 * at once and a second, Wwise-named message only after main-looper time passes.
 * AudioRouteChangeDetect keeps its audio manager in a static field, so a test that supplies its
 * own output devices must reset that field. The SharedPrefsHelper checks round-trip values through
 * one named store, including conversions between a string, an int and a long.
 */
package com.zennevio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.LanviVio.AudioRouteChangeDetect.AudioRouteChangeDetect;
import com.bytedance.lovenative.SharedPrefsHelper;
import com.zennevio.unityBridge.C4BridgeActivity;

import ixtaza.geek.com.ixtaza.NotchScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** traceNetwork, audio route, notch, prefs: called as Unity calls them. */
public class UnityHelpersTest extends AppTest {

    @Test
    public void traceNetworkReportsResolutionAndReachability() throws Exception {
        // The argument is a JSON object with netDomain and server. The result comes back as an
        // A2U_TraceResult message only after the trace has run, so it is polled with waitFor
        // instead of read at once.
        C4BridgeActivity.traceNetwork("{\"netDomain\":\"localhost\",\"server\":\"127.0.0.1\"}");
        assertTrue(waitFor(() -> message("A2U_TraceResult") != null));
        JSONObject data = new JSONObject(message("A2U_TraceResult")).getJSONObject("data");
        assertEquals("localhost", data.getString("domain"));
        assertTrue(data.toString(), data.getJSONArray("dns").toString().contains("127.0.0.1"));
        assertEquals("127.0.0.1", data.getString("server"));
        assertTrue(data.toString(), data.getBoolean("reachable"));
    }

    @Test
    public void audioRouteChangesReachUnity() throws Exception {
        // Registering the receiver and then asking for an undelayed detection reports the current
        // route straight away. The default output devices give AudioRouteToSpeaker.
        AudioRouteChangeDetect.AudioRouteChangeBroadcastReceiver(activity, "WwiseGlobal");
        AudioRouteChangeDetect.AudioRouteDetectNoDelay();
        assertEquals("AudioRouteToSpeaker", message("AudioRouteChange"));
        AudioManager audio = (AudioManager) activity.getApplicationContext().getSystemService(AudioManager.class);
        // With wired headphones as the only output, a headset-plug broadcast handled on the main
        // looper changes the reported route.
        shadowOf(audio).setOutputDevices(Collections.singletonList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()));
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AudioRouteToHeadphoneAndOthers", message("AudioRouteChange"));
        // The Wwise event lags the route message. It is still absent here but has arrived once the
        // clock moves 700 ms.
        assertNull(message("AudioRouteChangeWwiseEvent"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals("AudioRouteToHeadphoneAndOthers", message("AudioRouteChangeWwiseEvent"));
        // Unregistering keeps this receiver from answering broadcasts in later tests.
        AudioRouteChangeDetect.AudioRouteChangeUnregisterBroadcastReceiver(activity);
    }

    @Test
    public void builtInSpeakerBesideTelephonyOutputIsSpeaker() {
        // the audio manager is kept in a static: this test takes its own and leaves none behind
        ReflectionHelpers.setStaticField(AudioRouteChangeDetect.class, "myAudioManager", null);
        AudioManager audio = (AudioManager) activity.getApplicationContext().getSystemService(AudioManager.class);
        // A telephony output next to the built-in speaker does not count as headphones, so the
        // route is still speaker.
        shadowOf(audio).setOutputDevices(Arrays.asList(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build(),
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_TELEPHONY).build()));
        AudioRouteChangeDetect.AudioRouteChangeBroadcastReceiver(activity, "WwiseGlobal");
        AudioRouteChangeDetect.AudioRouteDetectNoDelay();
        AudioRouteChangeDetect.AudioRouteChangeUnregisterBroadcastReceiver(activity);
        ReflectionHelpers.setStaticField(AudioRouteChangeDetect.class, "myAudioManager", null);
        // The route message is read after unregistering, so what was sent to Unity outlasts the
        // receiver.
        assertEquals("AudioRouteToSpeaker", message("AudioRouteChange"));
    }

    @Test
    public void notchScreenMeasuresTheWindow() {
        NotchScreen notch = new NotchScreen();
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // Width and height match the display's real size, not a size reduced by decorations.
        assertEquals(size.x, notch.getScreenWidth());
        assertEquals(size.y, notch.getScreenHeight());
        assertFalse(notch.isNotchScreen());
        assertEquals(0, notch.getNotchHeight());
        assertEquals(24, notch.getStatusHeight());
    }

    @Test
    public void prefsStoreAndReadBack() {
        SharedPreferences prefs = SharedPrefsHelper.getSharedPrefs("unity", 0);
        SharedPrefsHelper.setStringForKey(prefs, "name", "Aya", true);
        SharedPrefsHelper.setIntForKey(prefs, "level", 7, false);
        SharedPrefsHelper.setStringForKey(prefs, "gems", "120", false);
        SharedPrefsHelper.flush(prefs);
        assertEquals("Aya", SharedPrefsHelper.getStringForKey(SharedPrefsHelper.getSharedPrefs("unity", 0), "name", ""));
        assertEquals(7, SharedPrefsHelper.getIntForKey(prefs, "level", 0));
        // gems was written as the string "120" but reads back through getIntForKey as 120.
        assertEquals(120, SharedPrefsHelper.getIntForKey(prefs, "gems", 0));
        SharedPrefsHelper.deleteKey(prefs, "level", true);
        // Deleting level leaves name and gems, so the count is 2.
        assertEquals(2, SharedPrefsHelper.countKeys(prefs));
        assertFalse(SharedPrefsHelper.contains(prefs, "level"));
        SharedPrefsHelper.deleteAllKeys(prefs, true);
        // Once every key is deleted, getAllKeys gives null, not an empty array.
        assertArrayEquals(null, SharedPrefsHelper.getAllKeys(prefs));
    }

    @Test
    public void prefsReadAnIntegerStoredAsTheOtherWidth() {
        SharedPreferences prefs = SharedPrefsHelper.getSharedPrefs("unity", 0);
        SharedPrefsHelper.setLargeIntForKey(prefs, "coins", 42L, true);
        SharedPrefsHelper.setIntForKey(prefs, "level", 7, true);
        // A value stored as a long (42L) reads back through the int getter, and an int (7) through
        // the long getter.
        assertEquals(42, SharedPrefsHelper.getIntForKey(prefs, "coins", 0));
        assertEquals(7L, SharedPrefsHelper.getLargeIntForKey(prefs, "level", 0L));
    }
}
