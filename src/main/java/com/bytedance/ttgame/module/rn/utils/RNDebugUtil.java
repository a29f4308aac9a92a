/*
 * Keeps a persisted React Native debug switch in private shared preferences. It also offers two
 * other debug checks: whether the app is built debuggable and whether a marker file exists under
 * the app's files directory. getRNDebug and setRNDebug share one preference file and key, so a
 * value that was set survives restarts until it is changed.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class RNDebugUtil {
    private static final String SHARED_PREFS_DORAEMON = "shared_prefs_doraemon";
    private static final String RN_FLAG_OPEN = "rn_flag_open";

    /**
     * Returns false for a null context and also when the flag was never set.
     */
    public static boolean getRNDebug(Context context) {
        if (context == null) {
            return false;
        } else {
            SharedPreferences sharedPreferences = getSharedPrefs(context);
            return sharedPreferences.getBoolean(RN_FLAG_OPEN, false);
        }
    }

    public static void setRNDebug(Context context, boolean value) {
        if (context == null) {
            return;
        }

        SharedPreferences sharedPreferences = getSharedPrefs(context);
        // apply writes to disk asynchronously, but a later getRNDebug in the same process already
        // sees the new value.
        sharedPreferences.edit().putBoolean(RN_FLAG_OPEN, value).apply();
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        return context.getSharedPreferences(SHARED_PREFS_DORAEMON, Context.MODE_PRIVATE);
    }

    /**
     * Any exception while reading the application info, including one from a null context, yields
     * false.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Looks for files/bundles/rn_debug.txt, and only whether it exists matters because its content
     * is never read.
     */
    public static boolean checkDebugFile(Context context) {
        File p = context.getFilesDir();
        File f = new File(p, "bundles" + File.separator + "rn_debug.txt");
        return f.exists();
    }
}
