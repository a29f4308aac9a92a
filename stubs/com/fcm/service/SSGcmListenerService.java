/*
 * Stand-in for the push SDK's FCM adapter (the vendor push SDK is closed): the app's Firebase
 * messaging service hands FCM's token and messages to the push SDK. The token is kept in the
 * SharedPreferences file "push_fcm"; a message's data goes to the push SDK as a message from
 * channel FROM_FCM: a notification message for the push SDK to show (with its title and body), a
 * data-only message to the app's interceptor.
 */
package com.fcm.service;

import com.bytedance.push.PushMessage;
import com.bytedance.push.PushSdk;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class SSGcmListenerService extends FirebaseMessagingService {
    public static final int FROM_FCM = 5;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        PushMessage message = new PushMessage(new JSONObject(remoteMessage.getData()));
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            PushSdk.getPushService().showNotification(getApplicationContext(), FROM_FCM, message, notification.getTitle(), notification.getBody());
        } else {
            PushSdk.getPushService().onMessage(getApplicationContext(), FROM_FCM, message);
        }
    }

    @Override
    public void onNewToken(String token) {
        getSharedPreferences("push_fcm", MODE_PRIVATE).edit().putString("token", token).apply();
    }
}
