/*
 * Calls C4BridgeActivity's static entry points from the launched game activity and checks the
 * results against the device state that AppTest.start sets up, such as the android_id, the Wi-Fi
 * network and the data directory. The device-info tests first run init against the loopback server
 * and wait for its A2U_InitResult message. The other tests call removeDir, sendMsgToGame and
 * exitGame directly and use waitFor so main-looper and background work can finish before the
 * asserts.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zennevio.sdk.utils.DeviceUtil;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;

/** Device info, removeDir, sendMsgToGame, exitGame. */
public class BridgeTest extends AppTest {

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
        // The expected id ends with the android_id that AppTest.start writes to Settings.Secure,
        // so changing that property's default changes this expectation.
        assertEquals("zennevio_s_3f2a9c41d07b5e68", C4BridgeActivity.getDeviceID());
        assertEquals(Build.BRAND, C4BridgeActivity.getDeviceBrand());
        // Checked against a literal, so this test fixes the exact packet version string that is
        // reported.
        assertEquals("2.3.168", C4BridgeActivity.getPacketVersion());
        assertEquals("WIFI", C4BridgeActivity.getNetworkType());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkType reads the active network on each call with no re-init: a mobile
        // connection with LTE subtype gives 4G, and a null active network gives NONE.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", C4BridgeActivity.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", C4BridgeActivity.getNetworkType());
    }

    @Test
    public void deviceIdWithoutAndroidIdIsOurOwn() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> message("A2U_InitResult") != null));
        // Clearing android_id alone is not checked here: DeviceUtil.mFinalDeviceID is set to null
        // before the read and again after it, so neither this read nor later ones use a value left
        // in that static field.
        Settings.Secure.putString(activity.getContentResolver(), "android_id", null);
        DeviceUtil.mFinalDeviceID = null;
        assertTrue(C4BridgeActivity.getDeviceID().startsWith("zennevio_"));
        DeviceUtil.mFinalDeviceID = null;
    }

    @Test
    public void removeDirRemovesOrEmpties() throws Exception {
        File dir = new File(activity.getCacheDir(), "res_1600");
        assertTrue(new File(dir, "a/b").mkdirs() && new File(dir, "a/b/f.bin").createNewFile());
        // With false the directory stays and its nested a/b/f.bin tree is removed, leaving it
        // empty. With true the directory goes as well, and that removal is awaited with waitFor
        // instead of being checked at once.
        C4BridgeActivity.removeDir(dir.getPath(), false);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);
        assertTrue(new File(dir, "x.bin").createNewFile());
        C4BridgeActivity.removeDir(dir.getPath(), true);
        assertTrue(waitFor(() -> !dir.exists()));
    }

    @Test
    public void sendMsgToGameReachesUnity() throws Exception {
        // The params string is passed through unparsed and comes back as a JSON string value under
        // data.params, not as a nested object.
        C4BridgeActivity.sendMsgToGame("run_memory", "{\"total\":1}");
        assertTrue(waitFor(() -> message("A2U_SdkToGameMsg") != null));
        JSONObject data = new JSONObject(message("A2U_SdkToGameMsg")).getJSONObject("data");
        assertEquals("run_memory", data.getString("tag"));
        assertEquals("{\"total\":1}", data.getString("params"));
    }

    @Test
    public void exitGameFinishesAndEndsTheProcess() throws Exception {
        assertFalse(activity.isFinishing());
        // exitGame finishes the activity, which is awaited through the looper, and kills the
        // process, which ShadowProcess records for this pid instead of ending the test JVM.
        C4BridgeActivity.exitGame();
        assertTrue(waitFor(activity::isFinishing));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
