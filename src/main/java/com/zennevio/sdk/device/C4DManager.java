/*
 * Builds a C4Device from the device model, OS version and locale, the app's version name, and the
 * caller's app id and channel, through a lazily created single instance.
 */
package com.zennevio.sdk.device;

import android.app.Activity;
import android.os.Build;

import com.zennevio.sdk.C4SDK;
import com.zennevio.sdk.utils.GUtils;

import java.util.Locale;

/** Collects the device description that C4SDK sends as its user agent. */
public class C4DManager {
    private static C4DManager instance;

    public static C4DManager getInstance() {
        if (instance == null) {
            instance = new C4DManager();
        }
        return instance;
    }

    public C4Device collectDeviceInfo(Activity activity, int appId, int channel) {
        C4Device device = new C4Device();
        // The device id comes from C4SDK's channel device id, not from Build.
        device.setDeviceID(C4SDK.getInstance().getChannelDeviceId());
        device.setDeviceType(Build.MODEL);
        device.setVersionName(GUtils.getPackageInfo(activity).versionName);
        device.setOsVersion(Build.VERSION.RELEASE);
        // toLanguageTag gives a BCP 47 tag such as "en-US", not Locale.toString's "en_US".
        device.setLanguage(Locale.getDefault().toLanguageTag());
        device.setAppID(appId);
        device.setChannelID(channel);
        return device;
    }
}
