/*
 * Wraps android.os.Trace section calls so they run only in systrace mode, as reported by
 * GlobalConfig.isSystraceMode(), and only on API level 18 or higher, where Trace exists.
 */
package com.bytedance.apm6.util;

import android.os.Build;
import android.os.Trace;

public class TraceUtils {

    public static void beginSection(String sectionName) {
        if (GlobalConfig.isSystraceMode() && Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    public static void endSection() {
        if (GlobalConfig.isSystraceMode() && Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }

}
