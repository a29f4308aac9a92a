/*
 * Offers static entry points that forward a flag and a flush call to the object obtained from g.a
 * with the application context, but only when NetworkClientSelector reports Cronet as available.
 * Each public method catches any exception, including the one raised when Cronet is unavailable,
 * so callers get a default result instead of an error.
 */
package com.bytedance.ttnet;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.g;

public class CronetController {
    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_OFF = 0;
    public static final int STATUS_ON = 1;
    public static final int STATUS_STARTING = 2;
    public static final int STATUS_RUNNING = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_STOPPED = 5;
    public static final int STATUS_FAILED = 6;
    public static final int STATUS_RETRYING = 7;
    public static final int STATUS_CLOSED = 8;

    private static final String TAG = CronetController.class.getSimpleName();

    public static boolean sendCronetFlag(boolean isTNCSwitch) {
        try {
            g cronetImpl = getCronetInstance();
            if (null != cronetImpl) {
                // Returns false when Cronet is unavailable, when g.a yields null or when this call
                // throws; otherwise it returns what c gives back.
                return cronetImpl.c(isTNCSwitch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void flushCronet() {
        try {
            g cronetImpl = getCronetInstance();
            if (null != cronetImpl) {
                cronetImpl.g();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static g getCronetInstance() {
        if (!NetworkClientSelector.isCronetAvailable()) {
            throw new UnsupportedOperationException("Cronet is not enabled");
        }
        g cronetImpl = g.a(
                TTNetInit.getTTNetDepend().getContext()
        );
        return cronetImpl;
    }
}
