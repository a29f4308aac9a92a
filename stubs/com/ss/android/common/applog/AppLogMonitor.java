/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

import android.content.Context;

import com.bytedance.applog.monitor.b;

/** AppLog's own health data, handed to the uploader the app sets; this stand-in collects none. */
public final class AppLogMonitor {
    private static volatile b uploader;

    private AppLogMonitor() {
    }

    public static void setContextAndUploader(Context context, b u) {
        uploader = u;
    }
}
