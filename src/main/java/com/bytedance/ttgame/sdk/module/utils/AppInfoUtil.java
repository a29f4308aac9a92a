/*
 * Reads the app's label, versionCode and versionName from the PackageManager. When the context is
 * null or the package can't be found, it returns "" or 0 instead. The two version getters share
 * packageInfo, which looks up the app's own package with no flags.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The app's label and version, read from the package manager; "" / 0 when unknown. */
public class AppInfoUtil {
    public static String getAppName(Context context) {
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        // A null label or ApplicationInfo also yields "", the same as a null context.
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // This is the int versionCode field; values that need the long version code are not
        // covered.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
