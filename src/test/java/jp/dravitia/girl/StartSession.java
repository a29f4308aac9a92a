package jp.dravitia.girl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.zennevio.AppTest;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.time.Duration;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/**
 * Plays Unity's part: one call a line, "method args..." (C4BridgeActivity) or
 * "package.Class.method args..."; $SERVER stands for the loopback server's URL, $UDP for its UDP echo (host:port), $FILES for the
 * game's files dir (Unity's persistentDataPath). Extra words join into the last argument, an
 * Activity/Context parameter gets the game's activity and a SharedPreferences one the store of that
 * name (as Unity holds it from SharedPrefsHelper.getSharedPrefs); an instance method is called on the
 * class's getInstance() if it has one, else on a new instance. Prints each return value ("RETURN
 * method value") and each screen the app starts ("STARTED intent"; the app's own screens are built
 * and shown, "ACTIVITY class"); messages to Unity print as they come. "screen" prints the views of
 * the top screen; "writeFile <path> <text>" writes a file as the game does (screenshots, logs);
 * "activityResult <code>" makes the last screen started (another app's) return with that result
 * code (-1 OK, 0 cancelled); "advance <seconds>" moves the clock on and fires the alarms then due.
 * The app's alarms print when they change ("ALARMS n: in s ..."), each notification it posts once
 * ("NOTIFICATION title: text").
 */
public class StartSession extends AppTest {
    /** The last activity of the app's own that it started, and the last intent started. */
    private Activity top;
    private Intent started;
    private StartScreens screens;

    @Test
    public void session() throws Exception {
        System.out.println("SERVER " + server.url());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        screens = new StartScreens(activity);
        for (String line; (line = in.readLine()) != null; ) {
            line = line.replace("$SERVER", server.url()).replace("$UDP", "127.0.0.1:" + loopback.GameSdkServer.udpPort()).replace("$FILES", activity.getExternalFilesDir(null).getPath()).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                if (line.equals("screen")) {
                    screen(top != null && !top.isFinishing() ? top.getWindow().getDecorView() : activity.getWindow().getDecorView());
                    continue;
                }
                String[] words = line.split("\\s+", 3);
                if (words[0].equals("activityResult") && started != null) {
                    shadowOf(activity).receiveResult(started, Integer.parseInt(words[1]), null);
                } else if (words[0].equals("advance")) {
                    ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(Long.parseLong(words[1])));
                    for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
                        if (untilDue(a) <= 0) {
                            alarms().fireAlarm(a);
                        }
                    }
                } else if (words[0].equals("writeFile")) {
                    java.nio.file.Files.write(new java.io.File(words[1]).toPath(), (words.length > 2 ? words[2] : "").getBytes("UTF-8"));
                } else {
                    call(line.split("\\s+"));
                }
            } catch (Exception e) {
                System.out.println("ERROR " + line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
            screens.step();
            if (activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid())) {
                System.out.println("EXIT activity finished, process ended");
                return;
            }
        }
    }

    private String alarmsShown = "ALARMS 0:";
    private final java.util.Set<android.app.Notification> notificationsShown = new java.util.HashSet<>();

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** ms until the alarm is due, on its clock (wall clock for RTC types, else time since boot) */
    private static long untilDue(ShadowAlarmManager.ScheduledAlarm a) {
        boolean rtc = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
        return a.getTriggerAtMs() - (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
    }

    private void printAlarmsAndNotifications() {
        StringBuilder s = new StringBuilder("ALARMS " + alarms().getScheduledAlarms().size() + ":");
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
            s.append(" in ").append(untilDue(a) / 1000).append(" s");
        }
        if (!s.toString().equals(alarmsShown)) {
            System.out.println(alarmsShown = s.toString());
        }
        for (android.app.Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (notificationsShown.add(n)) {
                System.out.println("NOTIFICATION " + n.extras.getString(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getString(android.app.Notification.EXTRA_TEXT));
            }
        }
    }

    private void call(String[] words) throws Exception {
        String name = words[0];
        Class<?> cls = C4BridgeActivity.class;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            cls = Class.forName(name.substring(0, dot));
            name = name.substring(dot + 1);
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        Method method = null;
        for (Method m : cls.getMethods()) {
            int n = m.getParameterCount();
            if (m.getName().equals(name) && (n == args.length || n > 0 && n < args.length)
                    && (method == null || Math.abs(n - args.length) < Math.abs(method.getParameterCount() - args.length))) {
                method = m;
            }
        }
        if (method == null) {
            throw new NoSuchMethodException(cls.getName() + "." + name + " with " + args.length + " arguments");
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = i == types.length - 1 ? String.join(" ", Arrays.copyOfRange(args, i, args.length)) : args[i];
            values[i] = convert(types[i], word);
        }
        Object target = null;
        if (!Modifier.isStatic(method.getModifiers())) {
            try {
                target = cls.getMethod("getInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                target = cls.getConstructor().newInstance();
            }
        }
        Object result = method.invoke(target, values);
        if (method.getReturnType() != void.class) {
            System.out.println("RETURN " + name + " " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
        }
    }

    private Object convert(Class<?> type, String word) {
        if (type.isAssignableFrom(Activity.class)) return activity;
        if (type == SharedPreferences.class) return activity.getSharedPreferences(word, 0);
        if (type == int.class || type == Integer.class) return Integer.valueOf(word);
        if (type == long.class || type == Long.class) return Long.valueOf(word);
        if (type == double.class || type == Double.class) return Double.valueOf(word);
        if (type == float.class || type == Float.class) return Float.valueOf(word);
        if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(word);
        return word.equals("null") ? null : word;
    }

    /** "screen": the app's views under root that have an id: visibility, then text, image or progress. */
    private void screen(View v) {
        if (v.getId() >>> 24 == 0x7f) {
            String shows = v instanceof TextView ? "\"" + ((TextView) v).getText() + "\"" : v instanceof SeekBar ? ((SeekBar) v).getProgress() + "%" : "";
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
                Drawable d = ((ImageView) v).getDrawable();
                int res = shadowOf(d).getCreatedFromResId();
                shows = res > 0 ? v.getResources().getResourceEntryName(res) : "image " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight();
            }
            System.out.println("VIEW " + v.getResources().getResourceEntryName(v.getId()) + (v.isShown() ? " shown " : " hidden ") + shows);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            screen(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Action, type, package and extras (an Intent extra described within [ ]). */
    private static String describe(Intent intent) {
        StringBuilder s = new StringBuilder(intent.getAction() + " type=" + intent.getType() + " package=" + intent.getPackage());
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(extras.keySet())) {
            Object v = extras.get(key);
            s.append(' ').append(key).append('=').append(v instanceof Intent ? "[" + describe((Intent) v) + "]"
                    : v instanceof Object[] ? Arrays.toString((Object[]) v) : v);
        }
        return s.toString();
    }

    /**
     * Runs the main looper, its clock going on with the time passed (work posted with a delay runs when
     * due), until nothing new reaches Unity for 0.5 s (at most 10 s); an activity that
     * the app starts is built and shown, as Android would ("ACTIVITY class"), or, started for a result,
     * hands its result back (AppTest.runStartedActivities).
     */
    private void settle() throws Exception {
        int seen = -1, quiet = 0;
        for (int i = 0; i < 500 && quiet < 25; i++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; started = next) {
                System.out.println("STARTED " + describe(next));
            }
            for (Activity shown : runStartedActivities()) {
                top = shown;
                screens.add(top);
                System.out.println("ACTIVITY " + top.getClass().getName());
            }
            quiet = UnityPlayer.sent.size() == seen ? quiet + 1 : 0;
            seen = UnityPlayer.sent.size();
        }
        printAlarmsAndNotifications();
    }
}
