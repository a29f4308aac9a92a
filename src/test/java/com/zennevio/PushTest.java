/*
 * Tests local notifications and push handling in the game SDK's push service using Robolectric's
 * shadow alarm and notification managers. Each test first calls push(), which initializes the
 * bridge, waits for SDK init, takes the SDK's application context, and clears alarms, stored local
 * notifications and shown notifications left by earlier tests. Alarms are then fired by hand:
 * fire() moves the shadow clock, fires the earliest alarm and waits for a new notification, and
 * shown() checks notifications by their text. Clicks are replayed by sending a notification's
 * content intent or by building IntransitActivity directly. FCM messages are delivered by starting
 * PushFirebaseMessagingService with a receive intent.
 */
package com.zennevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.push.IntransitActivity;
import com.bytedance.ttgame.module.push.NotificationAlertDialogActivity;
import com.bytedance.ttgame.module.push.PushFirebaseMessagingService;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zennevio.unityBridge.C4BridgeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import gsdk.impl.push.DEFAULT.PushConfigHolder;
import loopback.GameSdkServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

/** localPush/cleanPush through the game SDK's push service; the push handlers: alarm, click, FCM, prompt. */
public class PushTest extends AppTest {
    /**
     * app, alarms and notifications are set only by push(), so next, fire and shown work only
     * after it has run.
     */
    private android.app.Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    private IPushService push() throws Exception {
        C4BridgeActivity.init(server.url());
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("C4SDK").stream().anyMatch(l -> l.msg.startsWith("C4Gsdk init success"))));
        // the game SDK's context: this test's app, set up by it (its services stay for the process;
        // the push service takes its alarm manager anew, as in a new process)
        app = (android.app.Application) ModuleManager.INSTANCE.getService(ICoreInternalService.class).getAppContext();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms = shadowOf(am);
        IPushService push = ModuleManager.INSTANCE.getService(IPushService.class);
        // The push service's cached alarm manager field is nulled.
        ReflectionHelpers.setField(push, "mAlarmMgr", null);
        // nothing stays from an earlier test
        push.removeAllLocalNotification();
        // Each alarm left over is cancelled through its own PendingIntent.
        alarms.getScheduledAlarms().forEach(a -> am.cancel(a.operation));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications.cancelAll();
        return push;
    }

    private ShadowAlarmManager.ScheduledAlarm next() {
        // Picks the alarm with the earliest trigger time, or null when none is scheduled.
        return alarms.getScheduledAlarms().stream().min((a, b) -> Long.compare(a.getTriggerAtMs(), b.getTriggerAtMs())).orElse(null);
    }

    /** the clock moves on by seconds; the next alarm fires and its broadcast is handled */
    private ShadowAlarmManager.ScheduledAlarm fire(long seconds) throws Exception {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        ShadowAlarmManager.ScheduledAlarm alarm = next();
        // The notification count is taken before firing so the wait can look for one more. The
        // waitFor result is not asserted, so fire returns even when nothing is shown and the
        // calling test's own checks decide.
        int shown = shadowOf(notifications).size();
        alarms.fireAlarm(alarm);
        waitFor(() -> shadowOf(notifications).size() > shown);
        return alarm;
    }

    private boolean shown(String text) {
        return shadowOf(notifications).getAllNotifications().stream().anyMatch(n -> text.equals(n.extras.getString(Notification.EXTRA_TEXT)));
    }

    @Test
    public void localPushIsShownWhenDueRepeatsAndCleanPushRemovesAll() throws Exception {
        push();
        // now is read before localPush. The trigger is then expected at now + 60000 ms, with 1000
        // ms of tolerance for the work in between.
        long now = SystemClock.elapsedRealtime();
        C4BridgeActivity.localPush("t", "Stamina is full", 60, false);
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm alarm = next();
        // A push given as a delay is scheduled on elapsed realtime.
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
        fire(60);
        assertTrue(shown("Stamina is full"));
        // A push that does not repeat leaves no alarm behind once it has fired.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        C4BridgeActivity.localPush("t", "Daily gift", 30, true);
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        fire(30);
        assertTrue(shown("Daily gift"));
        // The repeating push is scheduled again, 30 s after the time it fired.
        assertEquals(SystemClock.elapsedRealtime() + 30000, next().getTriggerAtMs(), 1000);

        C4BridgeActivity.localPush("t", "Event starts", 600, false);
        // Two alarms are expected: the repeating "Daily gift" and the new "Event starts".
        waitFor(() -> alarms.getScheduledAlarms().size() == 2);
        C4BridgeActivity.cleanPush();
        assertTrue(waitFor(() -> alarms.getScheduledAlarms().isEmpty()));
        // cleanPush also empties the tt_game_push preferences, not only the alarms.
        assertTrue(app.getSharedPreferences("tt_game_push", 0).getAll().isEmpty());
    }

    @Test
    public void aClickReachesThePushCallbacksAndFcmMessagesAreShown() throws Exception {
        List<PushInfo> received = new ArrayList<>();
        push().addPushCallback(received::add);
        C4BridgeActivity.localPush("t", "Come back", 5, false);
        waitFor(() -> alarms.getScheduledAlarms().size() == 1);
        fire(5);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // Sending the content intent starts IntransitActivity, whose setup below delivers the
        // click to the registered callback exactly once and then finishes.
        shown.contentIntent.send();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(IntransitActivity.class.getName(), click.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(IntransitActivity.class, click).setup().get().isFinishing());
        assertEquals(1, received.size());

        // A data message built from plain extras. It must produce a second notification next to
        // the local one.
        Intent fcm = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("aid", "1807").putExtra("id", "77")
                .putExtra("title", "News").putExtra("text", "Maintenance at 5").putExtra("open_url", "https://game.example/news");
        Robolectric.buildService(PushFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        waitFor(() -> shadowOf(notifications).size() == 2);
        assertTrue(shown("Maintenance at 5"));
    }

    @Test
    public void aClickWithNoPushCallbackLeavesNoDefaultHandlerForLaterClicks() throws Exception {
        IPushService push = push();
        // Clearing the callbacks makes this first click one with no game callback.
        PushConfigHolder.getInstance().getPushCallbacks().clear();
        Intent click = new Intent(app, IntransitActivity.class).putExtra("push_url", "https://game.example/news");
        Robolectric.buildActivity(IntransitActivity.class, click).setup();
        // Drains every activity the first click started, so the check below sees only what the
        // second click starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        List<PushInfo> received = new ArrayList<>();
        push.addPushCallback(received::add);
        Robolectric.buildActivity(IntransitActivity.class, click).setup();
        assertEquals(1, received.size());
        // the game's callback alone handles the later click: the url is not opened again
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aTapOnAnFcmNotificationMessageGoesToTheClickListenerAndSendsPushClick() throws Exception {
        List<PushInfo> received = new ArrayList<>();
        push().addPushCallback(received::add);
        // The gcm.notification keys make this a notification message. It is shown during
        // startCommand, so the next line checks without waiting.
        Intent fcm = new Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("gcm.notification.title", "Gift")
                .putExtra("gcm.notification.body", "Claim-now").putExtra("id", "91").putExtra("open_url", "https://game.example/gift");
        Robolectric.buildService(PushFirebaseMessagingService.class, fcm).create().startCommand(0, 1);
        assertTrue(shown("Claim-now"));
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        // IntransitActivity reports the click only when the intent carries the message
        assertTrue(waitFor(() -> GameSdkServer.EVENTS.stream().anyMatch(e -> e.startsWith("push_click "))));
        // The message's open_url reaches the game callback through PushInfo.
        assertEquals("https://game.example/gift", received.get(0).getOpenUrl());
    }

    @Test
    public void afterInitThePushServiceHasFirebasesToken() throws Exception {
        push();
        // The FCM token must be present after init and copied into the push_fcm preferences.
        String token = app.getSharedPreferences("firebase", 0).getString("token", null);
        assertTrue(token != null);
        assertEquals(token, app.getSharedPreferences("push_fcm", 0).getString("token", null));
    }

    @Test
    public void theNotificationPromptOpensTheNotificationSettings() throws Exception {
        push();
        // the game's activity, made at the start, is the game SDK's main activity
        assertEquals(activity, ModuleManager.INSTANCE.getService(ILifecycleService.class).getMainActivity().get());
        NotificationAlertDialogActivity prompt = Robolectric.buildActivity(NotificationAlertDialogActivity.class).setup().get();
        // Tapping confirm must start the app notification settings on the main activity and finish
        // the prompt.
        prompt.findViewById(com.bytedance.ttgame.module.push.R.id.btn_confirm).performClick();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void localPushesStopAtTheLimitAndDailyOnesComeBackNextDay() throws Exception {
        IPushService push = push();
        List<Object> results = new ArrayList<>();
        ILocalPushCallback callback = new ILocalPushCallback() {
            public void onSuccess(String identifier) { results.add(identifier); }
            public void onFail(GSDKError error) { results.add(error.getCode()); }
        };
        Calendar passed = Calendar.getInstance();
        // A time one hour in the past makes the daily notification fall on the next day. That is
        // passed + 86400 s, compared in whole seconds.
        passed.add(Calendar.HOUR_OF_DAY, -1);
        push.addRepeatDayLocalNotification("t", "Daily", passed, "daily", null, callback);
        ShadowAlarmManager.ScheduledAlarm alarm = next();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(passed.getTimeInMillis() / 1000 + 86400, alarm.getTriggerAtMs() / 1000);
        // Adds 50 one-shot notifications, n1 to n50, each 600 s ahead. results[0] is the daily
        // push and results[1..50] are the one-shots, so index 50 is n50, which is refused with
        // -150002.
        for (int i = 1; i < 51; i++) {
            push.addLocalNotification("t", "n" + i, 600L, "n" + i, null, callback);
        }
        assertEquals(-150002, results.get(50));
        push.removeLocalNotification("n1");
        // Advances the elapsed clock by a day before firing the daily alarm by hand.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        alarms.fireAlarm(alarm);
        assertTrue(waitFor(() -> shown("Daily")));
        // The daily push's next occurrence is the only RTC_WAKEUP alarm among those scheduled.
        long next = alarms.getScheduledAlarms().stream().filter(a -> a.getType() == AlarmManager.RTC_WAKEUP).findFirst().get().getTriggerAtMs();
        // the wall clock (System.currentTimeMillis) stays, so the next day is the same as before
        assertEquals(passed.getTimeInMillis() / 1000 + 86400, next / 1000);
    }
}
