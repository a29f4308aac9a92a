/*
 * Static wrappers that log at debug, info, warning or error level under one fixed tag.
 */
package com.zennevio.sdk.log;

import android.util.Log;

/** The SDK's log, under the tag "C4SDK". */
public class CLog {
    private static final String TAG = "C4SDK";

    /**
     * String.valueOf makes a null message log as "null".
     */
    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
}
