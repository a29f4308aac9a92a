/*
 * Wraps org.json puts into JSONObject so callers never handle the checked JSONException. Each
 * typed add overload puts one key and prints the stack trace on failure instead of throwing. The
 * two-object add merges the keys of one object into another. A failed put leaves the target
 * unchanged for that key.
 */
package com.bytedance.common.push;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public void add(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void add(JSONObject json, String key, JSONArray value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NaN or infinite value makes put throw, which is only printed here, so the key stays unset.
     */
    public void add(JSONObject json, String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The float is widened to double first, so 0.1f is stored as 0.10000000149011612 rather than
     * 0.1.
     */
    public void add(JSONObject json, String key, float value) {
        try {
            json.put(key, (double) value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void add(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void add(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void add(JSONObject json, String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Copies every entry of source into target.
    public void add(JSONObject target, JSONObject source) {
        // If either object is null this does nothing; keys already in target are overwritten with
        // source's values.
        if (!(target == null || source == null)) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each key is guarded on its own, so one failing put still lets the remaining keys
                // copy.
                try {
                    target.put(key, source.get(key));
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }
}
