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

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.bytedance.ttgame.rn.utils.JSONUtil;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.player.UnityPlayer;
import com.zennevio.AppTest;
import com.zennevio.unityBridge.C4BridgeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.time.Duration;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * ("NOTIFICATION title: text"); "tapNotification" sends the newest one's content intent as a tap does;
 * "pushMessage <JSON data>" hands a message to the app's MESSAGING_EVENT service as Firebase does.
 * "rn <Module> <method> <JSON array>" plays a page script's call on the engine of the RN page last
 * opened ("$cb" a JS callback, "$promise" a JS promise), each answer printed as "RN Module.method
 * callback|resolve|reject args"; device events emitted print as "RNEVENT event params", toasts as "TOAST text".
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
                } else if (words[0].equals("rn")) {
                    rn(line.split("\\s+", 4));
                } else if (words[0].equals("tapNotification")) {
                    if (newest == null) {
                        throw new IllegalStateException("no notification shown");
                    }
                    newest.contentIntent.send();
                } else if (words[0].equals("pushMessage")) {
                    Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.getPackageName());
                    message.setClassName(activity, activity.getPackageManager().resolveService(message, 0).serviceInfo.name)
                            .setAction(FirebaseMessagingService.ACTION_RECEIVE);
                    JSONObject data = new JSONObject(line.substring(words[0].length()).trim());
                    for (Iterator<String> k = data.keys(); k.hasNext(); ) {
                        String key = k.next();
                        message.putExtra(key, data.get(key).toString());
                    }
                    activity.getApplicationContext().startService(message);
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
    private android.app.Notification newest;
    private final Map<ReactContext, Integer> eventsShown = new IdentityHashMap<>();
    private int toastsShown, answers;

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
                newest = n;
                System.out.println("NOTIFICATION " + n.extras.getString(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.getString(android.app.Notification.EXTRA_TEXT));
            }
        }
    }

    /** Prints the toasts shown and the device events emitted on the RN engines since last time. */
    private void printToastsAndEvents() {
        List<android.widget.Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            System.out.println("TOAST " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        for (ReactInstanceManager m : ReactInstanceManager.ALL) {
            ReactContext ctx = m.getCurrentReactContext();
            for (int i = ctx == null ? 0 : eventsShown.getOrDefault(ctx, 0); ctx != null && i < ctx.emitted.size(); i++) {
                System.out.println("RNEVENT " + ctx.emitted.get(i));
                eventsShown.put(ctx, i + 1);
            }
        }
    }

    /** "rn <Module> <method> <JSON array of arguments>" on the engine of the RN page last opened. */
    @SuppressWarnings("unchecked")
    private void rn(String[] words) throws Exception {
        CatalystInstanceImpl engine = null;
        for (ReactInstanceManager m : ReactInstanceManager.ALL) {
            if (m.getCurrentReactContext() != null) {
                engine = (CatalystInstanceImpl) m.getCurrentReactContext().getCatalystInstance();
            }
        }
        if (engine == null || engine.getNativeModule(words[1]) == null) {
            throw new IllegalStateException(engine == null ? "no RN page open" : "no module " + words[1]);
        }
        String call = "RN " + words[1] + "." + words[2] + " ";
        // the arguments as Java maps, lists and plain values, as the app's JSONUtil reads JSON
        List<Object> values = (List<Object>) JSONUtil.parseJSON2Map(new JSONObject().put("args", new JSONArray(words.length > 3 ? words[3] : "[]"))).get("args");
        Object[] args = new Object[values.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = values.get(i);
            args[i] = "$cb".equals(v) ? (Callback) a -> answer(call + "callback", a)
                    : "$promise".equals(v) ? new PromiseImpl(a -> answer(call + "resolve", a), a -> answer(call + "reject", a))
                    : v instanceof Map ? Arguments.makeNativeMap((Map<String, Object>) v)
                    : v instanceof List ? new WritableNativeMap.WritableNativeArray((List<Object>) v) : v;
        }
        engine.callFunction(words[1], words[2], args);
    }

    private void answer(String what, Object[] args) {
        StringBuilder s = new StringBuilder(what);
        for (Object a : args) {
            s.append(' ').append(a instanceof ReadableMap ? JSONObject.wrap(((ReadableMap) a).toHashMap())
                    : a instanceof ReadableArray ? JSONObject.wrap(((ReadableArray) a).toArrayList()) : JSONObject.wrap(a));
        }
        System.out.println(s);
        answers++;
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
     * due), until nothing new reaches Unity or an RN script for 0.5 s (at most 10 s); a service that the
     * app starts runs, and an activity is built and shown, as Android would ("ACTIVITY class"), or,
     * started for a result, hands its result back (AppTest.runStartedActivities).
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
            printToastsAndEvents();
            quiet = UnityPlayer.sent.size() + answers == seen ? quiet + 1 : 0;
            seen = UnityPlayer.sent.size() + answers;
        }
        printAlarmsAndNotifications();
    }
}
