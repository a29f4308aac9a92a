/*
 * A static log level, readable across threads, decides which calls reach android.util.Log: debug
 * messages pass only at DEBUG or below, error messages at ERROR or below.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import android.util.Log;

/**
 * The library's log facade: android.util.Log at or above the level set by Cls.init.
 */
public class Logger {
    private static final String TAG = "cls";
    /**
     * Starts at ERROR, so debug output stays off until setLogLevel lowers it; a level above ERROR,
     * such as Log.ASSERT, silences errors too.
     */
    private static volatile int level = Log.ERROR;

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static boolean isDebug() {
        return level <= Log.DEBUG;
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg, null);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg, t);
        }
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }
}
