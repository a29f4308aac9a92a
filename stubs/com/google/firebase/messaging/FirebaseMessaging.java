/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, served only as an
 * AAR): the install's registration token, a random id kept in the SharedPreferences file
 * "firebase". A new token is also handed, as the library does, to the app's messaging service (the
 * service whose intent filter has com.google.firebase.MESSAGING_EVENT), which calls onNewToken.
 */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        Context app = ActivityThread.currentApplication();
        SharedPreferences sp = app.getSharedPreferences("firebase", Context.MODE_PRIVATE);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
            Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(app.getPackageName());
            ResolveInfo service = app.getPackageManager().resolveService(intent, 0);
            if (service != null) {
                app.startService(intent.setClassName(app, service.serviceInfo.name)
                        .setAction(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", token));
            }
        }
        return Tasks.forResult(token);
    }
}
