/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

public final class AppLogCache {
    static volatile int limitEventSize = 2000;

    private AppLogCache() {
    }

    public static void setLimitEventSize(int size) {
        limitEventSize = size;
    }
}
