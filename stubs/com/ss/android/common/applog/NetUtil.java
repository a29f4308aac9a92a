/* Stand-in for AppLog (Tea), the game SDK vendor's analytics and device-register library (closed): the members this project calls. */
package com.ss.android.common.applog;

import java.util.Map;

public final class NetUtil {
    private NetUtil() {
    }

    /** the device and app parameters AppLog adds to requests */
    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        AppLog.putAppParams(params);
    }
}
