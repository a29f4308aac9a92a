/* Stand-in for the npth crash SDK: its log. */
package com.bytedance.crash.util;

import android.util.Log;

public final class NpthLog {
    private NpthLog() {
    }

    public static void i(String msg) {
        Log.i("npth", msg);
    }

    public static void e(Throwable t) {
        Log.e("npth", "error", t);
    }
}
