/*
 * Wraps android.util.Log under the tag GBridge; only d() is gated by the public DEBUG flag, while
 * e, w and i always log.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "GBridge";
    public static boolean DEBUG;

    public static void d(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void w(String msg){
        Log.w(TAG,msg);
    }

    public static void i(String msg){
        Log.i(TAG,msg);
    }
}
