/* Stand-in for the npth crash SDK's native part (libnpth, absent): native crash capture is not available here. */
package com.bytedance.crash.nativecrash;

import android.content.Context;

public final class NativeImpl {
    private NativeImpl() {
    }

    /** False: there is no native crash monitor to start. */
    public static boolean startMonitorNativeCrash(Context context) {
        return false;
    }
}
