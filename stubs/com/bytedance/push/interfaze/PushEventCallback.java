/* Stand-in for the push SDK's event sender (the vendor push SDK is closed): where the SDK's events go. */
package com.bytedance.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface PushEventCallback {
    void onEventV3(String event, JSONObject params);

    void onEvent(Context context, String category, String tag, String label, long value, long extValue, JSONObject params);
}
