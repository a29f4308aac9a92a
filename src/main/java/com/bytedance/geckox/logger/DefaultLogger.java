/*
 * Sends log calls to Android's Log. Debug messages are serialized as a JSON array through the
 * shared Gson instance, so d("t", "a", 1) logs ["a",1].
 */
package com.bytedance.geckox.logger;

import android.util.Log;

import com.bytedance.geckox.gson.GsonUtil;

class DefaultLogger implements Logger {
    @Override
    public void d(String tag, Object... msgs) {
        // A null varargs array is logged as the text "null" rather than being serialized.
        if (msgs == null) {
            Log.d(tag, "null");
            return;
        }
        Log.d(tag, GsonUtil.inst().gson().toJson(msgs));
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    @Override
    public void w(String tag, String msg) {
        if (msg == null) {
            msg = "";
        }
        Log.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

}
