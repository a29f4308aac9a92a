/*
 * Holds one timestamped log record with an optional map of string fields. toJson renders it as a
 * JSONObject with timestamp and message keys, and a nested fields object when the map has entries.
 */
package com.bytedance.tracing.internal;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores a single record or log event.
 */
public final class LogEntry {

    private final long timestamp;
    private final String message;
    private final Map<String, String> fields;

    public LogEntry(final long timestamp, final String message, final Map<String, String> fields) {
        this.timestamp = timestamp;
        this.message = message;
        this.fields = fields;
    }

    public JSONObject toJson() {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("message", message);
            // A null or empty map is left out, not written as an empty object.
            if (fields != null && fields.size() > 0) {
                jsonObject.put("fields", new JSONObject(fields));
            }
            return jsonObject;
        } catch (JSONException e) {
            // A failed put makes toJson return null, so callers must check the result.
            return null;
        }
    }

}
