/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.framwork.core.monitor;

import org.json.JSONObject;

/** Duration monitors; recorded with the other APM calls. */
public final class d {
    private d() {
    }

    public static void monitorDuration(String name, JSONObject duration, JSONObject extra) {
        com.bytedance.apm.b.monitorCommonLog("duration:" + name, duration);
    }

    public static void monitorStatusAndDuration(String name, int status, JSONObject duration, JSONObject extra) {
        com.bytedance.apm.b.monitorStatusRate("duration:" + name, status, duration);
    }
}
