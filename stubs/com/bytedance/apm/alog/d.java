/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm.alog;

import org.json.JSONObject;

/** Told how a log upload ended. */
public interface d {
    void onCallback(boolean success, JSONObject result);
}
