/* Stand-in for the push SDK's logger (the vendor push SDK is closed): the member this project calls. */
package com.bytedance.push.utils;

import android.util.Log;

public final class PushLogger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
