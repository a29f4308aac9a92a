/*
 * Process-wide static settings: the debug and systrace flags plus the Application context.
 * isDebugMode returns true only when debug is on and systrace is off, so enabling systrace masks
 * the debug flag.
 */
package com.bytedance.apm6.util;

import android.app.Application;
import android.content.Context;

public class GlobalConfig {
    private static boolean debugMode;
    private static boolean systraceMode;
    private static Application context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isDebugMode() {
        return debugMode && !systraceMode;
    }

    public static void setSystraceMode(boolean systrace) {
        systraceMode = systrace;
    }

    public static boolean isSystraceMode() {
        return systraceMode;
    }

    public static Application getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // A null context is ignored, which leaves any previously stored Application in place.
        if (context != null) {
            GlobalConfig.context = toApplication(context);
        }
    }

    private static Application toApplication(Context context) {
        if (context == null) {
            return null;
        }
        // A context that is not an Application is mapped to its application context before the
        // cast.
        return (Application) (context instanceof Application ? context : context.getApplicationContext());
    }
}
