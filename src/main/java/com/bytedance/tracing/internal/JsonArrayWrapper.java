/*
 * Packs a JSONArray under one fixed key inside a JSONObject, so array data can pass where only a
 * JSONObject is accepted. stripData reverses wrapData.
 */
package com.bytedance.tracing.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArrayWrapper {

    private static final String WRAPPER_KEY = "wrapper_array_data";

    public static JSONObject wrapData(JSONArray jsonArray) {
        try {
            return new JSONObject().put(WRAPPER_KEY, jsonArray);
        } catch (JSONException e) {
            // never reached here
            throw new RuntimeException(e);
        }
    }

    public static JSONArray stripData(JSONObject wrapperJsonObject) {
        if(wrapperJsonObject == null) {
            return null;
        }
        // optJSONArray returns null when the key is absent or holds a non-array value, so a
        // foreign object yields null rather than an exception.
        JSONArray jsonArray = wrapperJsonObject.optJSONArray(WRAPPER_KEY);
        if(jsonArray == null) {
            return null;
        }
        return jsonArray;
    }

}
