/*
 * Reads four request counters from the object returned by g.a, behind the same availability check
 * used elsewhere in the package. Failures are printed and turned into default values instead of
 * being thrown.
 */
package com.bytedance.ttnet;

import com.bytedance.frameworks.baselib.network.http.cronet.impl.g;

public class CronetStats {
    public static int getActiveConnections() {
        try {
            g cronetImpl = getCronetImpl();
            // Unlike the other three getters, a null instance or any exception yields 0 here, not
            // -1.
            return cronetImpl != null ? cronetImpl.h() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getPendingRequests() {
        try {
            g cronetImpl = getCronetImpl();
            // -1 marks the unavailable or failed case, which keeps it apart from a real count of
            // zero.
            return cronetImpl != null ? cronetImpl.i() : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getCompletedRequests() {
        try {
            g cronetImpl = getCronetImpl();
            return cronetImpl != null ? cronetImpl.j() : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static int getFailedRequests() {
        try {
            g cronetImpl = getCronetImpl();
            return cronetImpl != null ? cronetImpl.k() : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private static g getCronetImpl() {
        // Throws instead of returning null, so every getter reaches its catch branch when Cronet
        // is off.
        if (!NetworkClientSelector.isCronetAvailable()) {
            throw new UnsupportedOperationException("Cronet is not enabled");
        }
        return g.a(TTNetInit.getTTNetDepend().getContext());
    }
}
