/*
 * Static, stateless device and package helpers: the running app's package info, a coarse network
 * label from the active connection, the carrier name, the device class from DeviceUtil, and
 * recursive directory deletion. A lookup that cannot be made becomes a null, "" or "NONE" result
 * instead of an exception.
 */
package com.zennevio.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.zennevio.sdk.log.CLog;

import java.io.File;

public class GUtils {

    /**
     * Returns null after logging when the package manager does not know the app's own package
     * name, so callers must check for null.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            CLog.e("no package info: " + e);
            return null;
        }
    }

    /** "WIFI", "2G", "3G", "4G", "5G", "MOBILE" (other mobile types), "ETHERNET", "OTHER" or "NONE". */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, and an active network that is not
        // connected all count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // The first switch picks the transport. Only TYPE_MOBILE falls through to the subtype
        // switch; TYPE_WIFI, for example, returns "WIFI" at once.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_MOBILE:
                break;
            default:
                return "OTHER";
        }
        // The subtype maps to a radio generation: LTE gives "4G", NR "5G", and the HSPA, UMTS and
        // EVDO family "3G". Any subtype not listed here returns "MOBILE".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "MOBILE";
        }
    }

    /**
     * Returns the registered operator's name, or "" when the telephony service is unavailable.
     */
    public static String getNetWorkCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * The emulator check runs first, so a tablet-sized emulator reports "simulator".
     */
    public static String getDeviceClass(Context context) {
        if (DeviceUtil.isEmulator()) {
            return "simulator";
        }
        return DeviceUtil.isTabletDevice(context) ? "tablet" : "smart_phone";
    }

    /** Deletes what is inside dir; withRoot also deletes dir itself. */
    public static void removeFileDirectory(File dir, boolean withRoot) {
        // listFiles returns null for a plain file or an unreadable directory. The loop is then
        // skipped and only the delete below can run.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is removed together with its own root, depth first, so every child
                // directory is emptied before its own delete is tried.
                removeFileDirectory(child, true);
            }
        }
        // A failed delete is only logged, never thrown. A parent that still holds a surviving
        // child will then fail its own delete as well.
        if (withRoot && !dir.delete()) {
            CLog.e("not deleted: " + dir);
        }
    }
}
