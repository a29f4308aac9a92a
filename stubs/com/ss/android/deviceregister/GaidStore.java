/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.deviceregister;

import android.content.Context;
import android.provider.Settings;
import android.util.Pair;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The device's advertising id, computed from ANDROID_ID as the Adjust stand-in does, and whether ad tracking is
 * limited (never here); read once, then kept. */
public final class GaidStore {
    private static volatile Pair<String, Boolean> gaid;

    private GaidStore() {
    }

    public static boolean isInitGaid() {
        return gaid != null;
    }

    public static Pair<String, Boolean> getGaid(Context context) {
        if (gaid == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            gaid = new Pair<>(UUID.nameUUIDFromBytes(("gps_adid" + androidId).getBytes(StandardCharsets.UTF_8)).toString(), false);
        }
        return gaid;
    }
}
