/*
 * Sink for events in two shapes: a category, tag, label, two numbers and extra JSON, or a name
 * with params.
 */
package com.bytedance.common.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface EventReporter {
    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject extra);

    void onEventV3(String eventName, JSONObject params);
}
