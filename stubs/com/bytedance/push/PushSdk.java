/*
 * Stand-in for the push SDK's entry (the vendor push SDK is closed): getPushService() with what the
 * app calls. It keeps the app's configuration; a message that arrives (from the FCM adapter) goes to
 * the app's interceptor, which shows it; a click is reported through the app's event sender.
 */
package com.bytedance.push;

import android.content.Context;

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
