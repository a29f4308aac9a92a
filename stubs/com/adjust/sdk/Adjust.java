/*
 * Stand-in for the Adjust SDK's Adjust (com.adjust.sdk, served only as an AAR). onCreate keeps the
 * config; the first session (onResume) gives the install its adid, a random id kept in the
 * SharedPreferences file "adjust", and hands the attribution to the config's listener on the main
 * thread. trackEvent keeps each event in events and prints "Adjust trackEvent <event>".
 * getGoogleAdId reads the device's advertising id (computed from the device's ANDROID_ID) and
 * calls back on the main thread.
 */
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class Adjust {
    public static final List<AdjustEvent> events = new CopyOnWriteArrayList<>();
    public static volatile String pushToken;
    private static volatile AdjustConfig config;
    private static volatile String adid;
    public static volatile boolean inSession;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        adid = null;
        System.out.println("Adjust onCreate " + config.appToken + " " + config.environment);
    }

    public static void onResume() {
        inSession = true;
        if (config == null || adid != null) {
            return;
        }
        String fresh = UUID.randomUUID().toString().replace("-", "");
        android.content.SharedPreferences sp = config.context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
        if (!sp.contains("adid")) {
            sp.edit().putString("adid", fresh).apply();
        }
        adid = sp.getString("adid", fresh);
        final AdjustConfig started = config;
        if (started.onAttributionChangedListener != null) {
            final AdjustAttribution attribution = new AdjustAttribution(adid, "Organic");
            new Handler(Looper.getMainLooper()).post(() -> started.onAttributionChangedListener.onAttributionChanged(attribution));
        }
    }

    public static void onPause() {
        inSession = false;
    }

    public static boolean isEnabled() {
        return config != null;
    }

    public static String getAdid() {
        return adid;
    }

    public static void getGoogleAdId(Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String id = UUID.nameUUIDFromBytes(("gps_adid" + androidId).getBytes(StandardCharsets.UTF_8)).toString();
        new Handler(Looper.getMainLooper()).post(() -> onDeviceIdsRead.onGoogleAdIdRead(id));
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    public static void trackEvent(AdjustEvent event) {
        events.add(event);
        System.out.println("Adjust trackEvent " + event);
    }
}
