/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "AppLog";

    private Logger() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }
}
