/*
 * Static access to the private "c4sdk" preferences file, with typed overloads for strings and
 * booleans.
 */
package com.zennevio.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's own preferences; the application context is set by C4SDK.AppCreate. */
public class SPUtils {
    /**
     * Must be set before any get or set call, because sp() dereferences it on every access.
     */
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    private static SharedPreferences sp() {
        return context.getSharedPreferences("c4sdk", Context.MODE_PRIVATE);
    }

    public static String getSPConfig(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getSPConfig(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setSPConfig(String key, String value) {
        // apply writes to disk asynchronously, but a read straight afterwards already sees the new
        // value in memory.
        sp().edit().putString(key, value).apply();
    }

    public static void setSPConfig(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
