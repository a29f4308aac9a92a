/* Stand-in for the APM core, the game SDK vendor's performance monitor (closed): the members this project calls. */
package com.bytedance.apm;

import android.content.Context;

import com.bytedance.apm.config.c;
import com.bytedance.apm.config.e;

/** APM's entry: init with the process settings, start with the app's. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    volatile Context context;
    volatile e startConfig;

    public static a_2 getInstance() {
        return INSTANCE;
    }

    public void init(Context context, c config) {
        this.context = context.getApplicationContext();
    }

    public void start(e config) {
        startConfig = config;
    }
}
