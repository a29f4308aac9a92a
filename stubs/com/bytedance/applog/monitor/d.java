/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.bytedance.applog.monitor;

import org.json.JSONObject;

/** One AppLog monitor event. */
public class d {
    public String event;
    public JSONObject jsonObject;
}
