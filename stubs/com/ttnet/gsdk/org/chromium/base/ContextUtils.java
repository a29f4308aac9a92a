package com.ttnet.gsdk.org.chromium.base;

import android.content.Context;

/** Stand-in for Chromium base's ContextUtils (shaded in the network engine): the application context. */
public class ContextUtils {
    private static Context sApplicationContext;

    public static void initApplicationContext(Context appContext) {
        sApplicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
