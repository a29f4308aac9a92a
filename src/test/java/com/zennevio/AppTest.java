package com.zennevio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.zennevio.sdk.C4SDK;
import com.zennevio.unityBridge.C4BridgeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import loopback.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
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

    /** The services running (made, not yet stopped), by class name, and the number of start requests. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int starts;

    /**
     * The Android host's part that Robolectric leaves out: a service that the app started by class
     * is run (made once while it runs, then onStartCommand with each intent; one that stops itself
     * is destroyed); an activity that the app started by class is run (the game's own, running, only
     * comes to the front); one started for a result (e.g. the sign-in screen) hands its result back,
     * the others are returned, shown.
     */
    protected List<Activity> runStartedActivities() {
        for (Intent next; (next = shadowOf(activity).getNextStartedService()) != null; ) {
            String name = next.getComponent() == null ? null : next.getComponent().getClassName();
            if (name == null) {
                continue; // Android refuses a service intent that names no class
            }
            try {
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Service service = services.get(name).withIntent(next).startCommand(0, ++starts).get();
            if (shadowOf(service).isStoppedBySelf() || shadowOf(service).getStopSelfId() == starts) {
                services.remove(name).destroy();
            }
        }
        List<Activity> shown = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(activity).peekNextStartedActivityForResult()) != null && next.intent.getComponent() != null) {
            shadowOf(activity).getNextStartedActivityForResult();
            if (next.intent.getComponent().getClassName().equals(activity.getClass().getName()) && !activity.isFinishing()) {
                continue; // the game's own running screen: its task comes to the front, nothing new is made
            }
            try {
                Activity started = Robolectric.buildActivity(Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class), next.intent).setup().get();
                // a new task's start (e.g. a notification's pending intent, to which Robolectric gives its request code) returns no result
                if (next.requestCode < 0 || (next.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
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
