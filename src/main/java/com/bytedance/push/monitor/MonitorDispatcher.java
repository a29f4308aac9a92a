/*
 * Relays monitoring events from static methods to two consumers. sendEvent adds an is_new_user
 * flag to the category, logs the event, and hands it to the EventMonitor stored by setMonitorImpl.
 * It then passes copies to the MonitorEventService found through ServiceBus. Until setMonitorImpl
 * runs, events only reach that service and an error log.
 */
package com.bytedance.push.monitor;

import android.os.Looper;

import com.bytedance.push.PushManager;
import com.bytedance.push.interfaze.MonitorEventService;
import com.bytedance.push.utils.PushLogger;
import com.ss.android.ug.bus.ServiceBus;

import org.json.JSONException;
import org.json.JSONObject;

class MonitorDispatcher {

    /**
     * Shared static target; MonitorImpl's constructor sets it, and the last call wins.
     */
    private static EventMonitor monitorImpl;

    static void setMonitorImpl(EventMonitor monitorImpl) {
        MonitorDispatcher.monitorImpl = monitorImpl;
    }

    static void sendEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        if (category == null) {
            // A caller-supplied category is changed in place, so the caller's object gains the
            // is_new_user key.
            category = new JSONObject();
        }
        try {
            category.put("is_new_user", PushManager.get().getConfiguration().mIsNewUser);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PushLogger.d("Monitor", "serviceName=" + event
                + ", category=" + category
                + ", metric=" + metric
                + ", extraLog=" + extra);

        // With no monitor set, the event is dropped here but still reaches the bus listeners.
        if (null != monitorImpl) {
            monitorImpl.monitorEvent(event, category, metric, extra);
        } else {
            PushLogger.e("Monitor", "monitor impl is null when send event = " + event);
        }
        // Listeners get copies so they cannot alter the objects passed to the monitor
        ServiceBus.getService(MonitorEventService.class).monitorEvent(event, copyJson(category), copyJson(metric), copyJson(extra));
    }

    private static JSONObject copyJson(JSONObject category) {
        if (category == null) {
            return null;
        }
        try {
            // Copies by round-tripping through a string; any parse failure yields null, so a
            // listener can receive null for a non-null input.
            return new JSONObject(category.toString());
        } catch (Throwable e) {
            return null;
        }
    }

    static Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
