/*
 * Receives Firebase RemoteMessage objects and new tokens and hands both to SSGcmListenerService,
 * adding a Timber debug line for each refreshed token.
 */
package com.bytedance.ttgame.module.push;

import com.fcm.service.SSGcmListenerService;
import com.google.firebase.messaging.RemoteMessage;

import timber.log.Timber;

public class PushFirebaseMessagingService extends SSGcmListenerService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Timber.tag("MyFirebaseMsgService").d("Refreshed token: " + s);
    }
}
