/* Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, served only as an AAR): a message's data, from the intent's extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle extras) {
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            Object v = extras.get(key);
            if (v instanceof String) {
                data.put(key, (String) v);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
