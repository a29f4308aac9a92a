/*
 * Registers the logcat native component: it checks its bundled library and records its SDK version
 * under one name and version.
 */
package com.bytedance.crash.logcat;

import com.bytedance.crash.NpthApi;

/**
 * Initialize Logcat
 */
public class LogcatInitializer {
    public static void init() {
        NpthApi.checkInnerSoFile("npth_logcat", "0.0.3-rc.0");
        NpthApi.registerSDKVersion("npth_logcat", "0.0.3-rc.0");
    }
}
