/*
 * Checks and requests external storage read and write access together.
 */
package com.zennevio.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

/** The storage permissions of the old (API 23..29) init and account flows. */
public class PermissionsUtil {
    /**
     * isGrantedStorage is true only when every entry of this pair is granted.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean isGrantedStorage(Activity activity) {
        for (String p : STORAGE) {
            // Returns false at the first permission that is not granted.
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode) {
        // The answer arrives in the activity's onRequestPermissionsResult with this requestCode.
        // These are the Activity methods added in API 23.
        activity.requestPermissions(STORAGE, requestCode);
    }
}
