/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.config;

import android.content.Context;

/** TTNet's app switches: c = Cronet forbidden, d = Cronet wanted. */
public final class AppConfig {
    private static AppConfig instance;
    private volatile boolean cronetForbidden;
    private volatile boolean cronetWanted;

    private AppConfig() {
    }

    public static synchronized AppConfig a(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void c(boolean forbidden) {
        cronetForbidden = forbidden;
    }

    public void d(boolean wanted) {
        cronetWanted = wanted;
    }
}
