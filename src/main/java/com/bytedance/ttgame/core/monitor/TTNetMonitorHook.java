package com.bytedance.ttgame.core.monitor;

import android.content.Context;

/** The monitor hook handed to the network library at start; the library calls nothing of it here. */
public class TTNetMonitorHook {
    public TTNetMonitorHook(Context context) {
    }
}
