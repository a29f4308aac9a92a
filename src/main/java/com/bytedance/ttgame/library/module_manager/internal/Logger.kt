/*
 * Sends all module-manager logging through one tag and filters each call by the mutable level. A
 * message prints only when level.value is at or below that message's threshold.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.util.Log

/**
 * 统一日志打印到这个类
 */
internal object Logger {

    private const val TAG = "ModuleManager"
    var level: LEVEL = LEVEL.IMPORTANT

    enum class LEVEL (val value: Int) {
        /**
         * NONE uses Int.MAX_VALUE, so it is above every threshold and silences all output. At the
         * default IMPORTANT, verbose and info messages are dropped.
         */
        VERBOSE(0), INFO(1), IMPORTANT(2), NONE(Int.MAX_VALUE)
    }

    fun logVerbose(msg: String) {
        if (level.value <= LEVEL.VERBOSE.value) {
            Log.v(TAG, msg)
        }
    }

    fun logInfo(msg: String) {
        if (level.value <= LEVEL.INFO.value) {
            Log.i(TAG, msg)
        }
    }

    /**
     * Success messages share the IMPORTANT threshold with warnings and errors but are written at
     * debug priority.
     */
    fun logSuccess(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.d(TAG, msg)
        }
    }

    fun logWarning(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.w(TAG, msg)
        }
    }

    fun logError(msg: String) {
        if (level.value <= LEVEL.IMPORTANT.value) {
            Log.e(TAG, msg)
        }
    }

}
