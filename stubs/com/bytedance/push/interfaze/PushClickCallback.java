/* Stand-in for the push SDK's click callback (the vendor push SDK is closed). */
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushMessage;

import org.json.JSONObject;

public interface PushClickCallback {
    JSONObject onClickPush(Context context, int from, PushMessage message);
}
