package com.bytedance.ttgame.core.monitor;

import android.content.Context;

/** The monitor hook handed to the network library at start; it holds the app context for it. */
public class MelveRenMonitorHook {
    private final Context context;

    public MelveRenMonitorHook(Context context) {
        this.context = context.getApplicationContext();
    }
}
