/*
 * Stand-in for the push SDK's entry (the vendor push SDK is closed): getPushService() with what the
 * app calls. It keeps the app's configuration; a data message that arrives (from the FCM adapter)
 * goes to the app's interceptor, which shows it. A notification message it shows itself: the app's
 * custom notification builder first, else a plain notification with the title and body; a tap on
 * that comes back to a receiver it registers on the application (no manifest entry), which hands the
 * message to the app's click listener. A click is reported through the app's event sender.
 */
package com.bytedance.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.bytedance.push.configuration.PushConfiguration;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class PushSdk {
    private static final PushSdk service = new PushSdk();
    public PushConfiguration configuration;
    public final Map<String, Object> ssids = new HashMap<>();
    public JSONObject settings = new JSONObject();

    public static PushSdk getPushService() {
        return service;
    }

    private static final String ACTION_CLICK = "com.bytedance.push.NOTIFICATION_CLICK";
    /** the application whose receiver takes the taps on the notifications shown here */
    private Context listening;

    public void initOnApplication(PushConfiguration configuration) {
        this.configuration = configuration;
    }

    public void start(Map<String, ?> ssids, boolean fromUser) {
        this.ssids.putAll(ssids);
    }

    public void updateSettings(Context context, JSONObject settings) {
        this.settings = settings;
    }

    /** a message from a push channel (from: the channel's number): handed to the app's interceptor */
    public boolean onMessage(Context context, int from, PushMessage message) {
        return configuration != null && configuration.getPushMsgShowInterceptor() != null
                && configuration.getPushMsgShowInterceptor().onReceivePassThoughMsg(context, from, message);
    }

    /** a notification message from a push channel: the app's builder makes the notification, else a plain one */
    public void showNotification(Context context, int from, PushMessage message, String title, String body) {
        Notification notification = configuration == null || configuration.getCustomNotificationBuilder() == null ? null
                : configuration.getCustomNotificationBuilder().buildNotification(context, from, message, null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            listen(context.getApplicationContext());
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel("push_sdk", "Push", NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "push_sdk");
            } else {
                builder = new Notification.Builder(context);
            }
            Intent click = new Intent(ACTION_CLICK).setPackage(context.getPackageName()).putExtra("from", from).putExtra("message", message);
            int icon = context.getApplicationInfo().icon;
            notification = builder.setContentTitle(title).setContentText(body).setAutoCancel(true)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentIntent(PendingIntent.getBroadcast(context, (int) message.id, click,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        }
        manager.notify((int) message.id, notification);
    }

    /** registers (once for the application) the receiver that hands a tap to the app's click listener */
    private void listen(Context application) {
        if (listening == application) {
            return;
        }
        listening = application;
        BroadcastReceiver clicks = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (configuration.getOnPushClickListener() != null) {
                    configuration.getOnPushClickListener().onClickPush(context, intent.getIntExtra("from", 0),
                            (PushMessage) intent.getParcelableExtra("message"));
                }
            }
        };
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(clicks, new IntentFilter(ACTION_CLICK), Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(clicks, new IntentFilter(ACTION_CLICK));
        }
    }

    public void trackClickPush(Context context, PushMessage message, boolean fromNotification, String eventExtra) {
        if (configuration != null && configuration.getEventSender() != null) {
            try {
                configuration.getEventSender().onEventV3("push_click", new JSONObject().put("rule_id", message.id)
                        .put("click_position", fromNotification ? "notify" : "alert").put("post_back", eventExtra));
            } catch (Exception ignored) {
            }
        }
    }
}
