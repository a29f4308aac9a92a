/*
 * checkPermission adds a fragment with no view and sets its fields directly rather than through
 * arguments. The fragment asks the system in onCreate. When the answer comes, it reports each
 * permission, then the whole set, to the request, and removes itself.
 */
package com.bytedance.ttgame.framework.module.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for runtime permissions through a headless fragment and hands the answer to the request.
 */
public class PermissionMediator {
    private static final String TAG = "gsdk_permission_mediator";

    public static void checkPermission(Activity activity, String[] permissions, DefaultPermissionRequest request) {
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.request = request;
        // Committing with state loss allowed lets this run even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class DefaultPermissionRequest {
        /** Called once for each permission asked. */
        public void onPermissionRequest(boolean result, String permission) {
        }

        /** Called once for the whole request; result is true when all are granted. */
        public void onPermissionRequest(boolean result, String[] permissions, int[] grantResults) {
        }
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        DefaultPermissionRequest request;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With no permissions the fragment removes itself at once, and the request receives no
            // call at all.
            if (permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // all starts false when the system returns fewer results than names, such as an empty
            // array, and any single denial also keeps it false.
            boolean all = grantResults.length == permissions.length;
            for (int i = 0; i < grantResults.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                all &= granted;
                request.onPermissionRequest(granted, permissions[i]);
            }
            request.onPermissionRequest(all, permissions, grantResults);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
