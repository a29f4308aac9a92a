/*
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, served only as an AAR):
 * a message from the intent's extras. Its data are the string extras outside FCM's own "gcm." and
 * "google." keys; a notification message also carries "gcm.notification.title"/"gcm.notification.body",
 * read by getNotification() (null for a data-only message).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            Object v = extras.get(key);
            if (v instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
                data.put(key, (String) v);
            }
        }
        String title = extras == null ? null : extras.getString("gcm.notification.title");
        String body = extras == null ? null : extras.getString("gcm.notification.body");
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
