package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.sdk.module.core.internal.RocketConstants;

/** The server region of the i18n build, from the SDK config. */
public class I18nUtils {
    private static volatile SdkConfig sdkConfig;

    public static void init(Context context, SdkConfig config) {
        sdkConfig = config;
    }

    /** true for the America region (serverRegion 20); Singapore otherwise */
    public static boolean isAmerica() {
        SdkConfig config = sdkConfig;
        return config != null && config.serverRegion == RocketConstants.AMERICA_HOST_TAG;
    }
}
