/*
 * Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics, served only as an AAR):
 * logEvent keeps each event (name, parameters) in events and prints "FirebaseAnalytics logEvent
 * <name> <parameters>"; the app instance id is a random id kept in the SharedPreferences file
 * "firebase".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    public static final List<Pair<String, Bundle>> events = new CopyOnWriteArrayList<>();
    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FirebaseAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params));
        StringBuilder text = new StringBuilder("FirebaseAnalytics logEvent " + name + " {");
        for (String key : params.keySet()) {
            text.append(text.charAt(text.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(params.get(key));
        }
        System.out.println(text.append('}'));
    }

    public Task<String> getAppInstanceId() {
        SharedPreferences sp = context.getSharedPreferences("firebase", Context.MODE_PRIVATE);
        if (!sp.contains("app_instance_id")) {
            sp.edit().putString("app_instance_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return Tasks.forResult(sp.getString("app_instance_id", null));
    }
}
