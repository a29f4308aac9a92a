/* Stand-in for the vendor's utility library logger (closed): the members this project calls. */
package com.bytedance.common.utility;

import android.util.Log;

public final class Logger {
    private static volatile int level = Log.ERROR;

    private Logger() {
    }

    public static void setLogLevel(int l) {
        level = l;
    }

    public static void i(String tag, String msg) {
        if (level <= Log.INFO) {
            Log.i(tag, msg);
        }
    }
}
