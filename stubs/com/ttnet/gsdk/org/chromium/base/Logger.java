package com.ttnet.gsdk.org.chromium.base;

/** Stand-in for the network engine's Logger (shaded Chromium base): android.util.Log above a level. */
public class Logger {
    private static int sLogLevel = android.util.Log.INFO;

    public static void setLogLevel(int level) {
        sLogLevel = level;
    }

    public static void d(String tag, String message) {
        if (sLogLevel <= android.util.Log.DEBUG) {
            android.util.Log.d(tag, message);
        }
    }
}
