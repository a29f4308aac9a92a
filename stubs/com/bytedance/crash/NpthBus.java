/* Stand-in for the npth crash SDK: its process-wide state (application context, settings). */
package com.bytedance.crash;

import android.content.Context;

public final class NpthBus {
    static Context context;
    static final ConfigManager CONFIG = new ConfigManager();

    private NpthBus() {
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static ConfigManager getConfigManager() {
        return CONFIG;
    }
}
