/*
 * Looks up this app's package info anew on each call, with flags 0, for the version code and name;
 * a null context skips the lookup.
 */
package com.bytedance.frameworks.gpm.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/** App facts for the monitor's global info; 0 or "" when the package can't be read. */
public class AppInfoUtil {
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getBuildVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersion(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        // A package with no version name also gives the empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getSDKVersion() {
        // The device's API level as text, for example 33 becomes "33".
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}
