/* Stand-in for the npth crash SDK: one crash report as JSON. */
package com.bytedance.crash.entity;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashEntity {
    private final JSONObject json = new JSONObject();

    /** A game (script) exception: its name, reason and stack, with the time it was reported. */
    public static CrashEntity wrapGame(Context context, String name, String reason, String stack) {
        CrashEntity entity = new CrashEntity();
        entity.put("crash_type", "game");
        entity.put("name", name);
        entity.put("reason", reason);
        entity.put("stack", stack);
        entity.put("timestamp", System.currentTimeMillis());
        entity.put("package", context == null ? null : context.getPackageName());
        return entity;
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void putIn(String group, String key, String value) {
        JSONObject o = json.optJSONObject(group);
        if (o == null) {
            put(group, o = new JSONObject());
        }
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public CrashEntity addFilter(String key, String value) {
        putIn("filters", key, value);
        return this;
    }

    public CrashEntity addCustom(String key, String value) {
        putIn("custom", key, value);
        return this;
    }

    public JSONObject getJson() {
        return json;
    }
}
