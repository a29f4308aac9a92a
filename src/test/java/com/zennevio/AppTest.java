package com.zennevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zennevio.sdk.C4SDK;
import com.zennevio.unityBridge.C4BridgeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The program as Android starts it: the manifest's Application (made by Robolectric), then the
 * launcher activity from the package's launch intent, and the loopback server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class AppTest {
    protected LoopbackServer server;
    protected C4BridgeActivity activity;

    @Before
    public void start() throws Exception {
        UnityPlayer.sent.clear();
        server = new LoopbackServer();
        // Environment.getDataDirectory() is the host's /data under Robolectric: the app's files there go to the test's data dir
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", RuntimeEnvironment.getApplication().getDataDir());
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", System.getProperty("android_id", "3f2a9c41d07b5e68"));
        // the device is on Wi-Fi, as a phone with the game usually is
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jp.dravitia.girl");
        activity = (C4BridgeActivity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
    }

    @After
    public void stop() throws InterruptedException {
        // a game-SDK start begun by this test (C4 init) reports its result before this process ends
        waitFor(() -> ShadowLog.getLogsForTag("C4SDK").stream().noneMatch(l -> l.msg.equals("C4SDK init Start"))
                || ShadowLog.getLogsForTag("C4SDK").stream().anyMatch(l -> l.msg.startsWith("C4Gsdk init ")));
        server.stop();
        // the SDK is a process-wide singleton; the next test's process starts a fresh one
        C4SDK.instance = null;
    }

    /** Runs the main looper and lets background work run until done holds (at most 10 s). */
    protected boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            runStartedActivities();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The Android host's part that Robolectric leaves out: an activity that the game's activity
     * started by class is run; one started for a result (e.g. the sign-in screen) hands its result
     * back, the others are returned, shown.
     */
    protected List<Activity> runStartedActivities() {
        List<Activity> shown = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).peekNextStartedActivityForResult()) != null && next.intent.getComponent() != null) {
            shadowOf(activity).getNextStartedActivityForResult();
            try {
                Activity started = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
                if (next.requestCode < 0) {
                    shown.add(started);
                } else {
                    shadowOf(activity).receiveResult(next.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return shown;
    }

    /** The last message sent to Unity by method, or null. */
    protected static String message(String method) {
        String found = null;
        for (String[] m : UnityPlayer.sent) {
            if (m[1].equals(method)) {
                found = m[2];
            }
        }
        return found;
    }
}
