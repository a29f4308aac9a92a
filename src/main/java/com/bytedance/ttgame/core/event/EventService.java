/*
 * Accepts named events and forwards them, with their JSON parameters, to a pluggable IEventClient,
 * which must be installed through setEventClient before onEvent can deliver anything. Each public
 * method is bracketed by ModuleApiMonitor enter and exit hooks. The two-argument onEvent routes
 * into the three-argument one with the prefix flag off. The three-argument form rejects empty
 * names, can add an mgame_ prefix and tag the parameters, then either hands off to the client or
 * logs that none is set. The logger is looked up once at construction, and every use of it
 * tolerates null.
 */
package com.bytedance.ttgame.core.event;

import android.text.TextUtils;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.event.IEventClient;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.log.IGLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import org.json.JSONException;
import org.json.JSONObject;

public class EventService implements IEventService {

    private IEventClient eventClient;

    /**
     * Public so Proxy__EventService can fire its proxy hooks on the same monitor instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Resolved once when the object is built; if the module manager has no IGLogService then,
     * errors are silently skipped for this instance's lifetime.
     */
    private final IGLogService logService = ModuleManager.INSTANCE.getService(IGLogService.class);

    @Override
    public void setEventClient(IEventClient eventClient) {
		moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[] {"com.bytedance.ttgame.main.event.IEventClient"}, "void");
		// Replacing a client calls init on the new one each time. Passing null clears it, so later
		// events are logged as an error and dropped.
		this.eventClient = eventClient;
        if (this.eventClient != null) {
            this.eventClient.init();
        }
		moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "setEventClient", new String[] {"com.bytedance.ttgame.main.event.IEventClient"}, "void");
	}

    @Override
    public void onEvent(String event, JSONObject paramsJson) {
		moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"java.lang.String", "org.json.JSONObject"}, "void");
		// Nested call, so the monitor sees two enter/exit pairs for one two-argument call.
		onEvent(false, event, paramsJson);
		moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"java.lang.String", "org.json.JSONObject"}, "void");
	}

    @Override
    @InternalApi
    public void onEvent(boolean bMgamePrefix, String event, JSONObject paramsJson) {
		moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
		if (TextUtils.isEmpty(event)) {
            if (logService != null) {
                logService.e("EventService", "onEvent meet empty event");
            }
			// The exit hook is fired before the early return so enter and exit stay paired.
			moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
            return;
        }

        // Example: with the flag on, "login" becomes "mgame_login" and gets params_for_special.
        // "mgame_login" is left as is and its params are not tagged.
        if (bMgamePrefix && !event.startsWith("mgame_")) {
            event = "mgame_" + event;
            if (paramsJson != null) {
                try {
                    // Mutates the caller's JSONObject in place. A null paramsJson still gets the
                    // prefix, just no tag. A JSONException is only logged, and the event is still
                    // sent.
                    paramsJson.put("params_for_special", (FlavorUtilKt.isCnFlavor() ? "xuanwu" : "xuanwu_overseas"));
                } catch (JSONException e) {
                    if (logService != null) {
                        logService.e("EventService", "onEvent meet JSONException: " + e.getLocalizedMessage());
                    }
                }
            }
        }

        // Without a client the event is lost, with no queueing or retry.
        if (eventClient != null) {
            eventClient.sendEventData(event, paramsJson);
        } else {
            if (logService != null) {
                logService.e("EventService", "EventClient must not be null, you need check it");
            }
        }
		moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.event.IEventService", "com.bytedance.ttgame.core.event.EventService", "onEvent", new String[] {"boolean", "java.lang.String", "org.json.JSONObject"}, "void");
	}
}
