/*
 * Sends each of the four log levels to the matching Android Logcat call, always under the tag
 * "Luffy".
 */
package com.bytedance.ttgame.library.luffy.impl

import android.util.Log
import com.bytedance.ttgame.library.luffy.adapter.Logger as LogAdapter

/**
 * Passes content to Logcat unchanged.
 */
internal class LuffyLogcatLogger : LogAdapter {

    override fun d(content: String) {
        Log.d("Luffy", content)
    }

    override fun e(content: String) {
        Log.e("Luffy", content)
    }

    override fun w(content: String) {
        Log.w("Luffy", content)
    }

    override fun v(content: String) {
        Log.v("Luffy", content)
    }
}
