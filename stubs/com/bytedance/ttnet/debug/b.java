/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.debug;

import android.content.Context;

/** b(context, on): TTNet's debug switch. */
public final class b {
    private static volatile boolean debug;

    private b() {
    }

    public static void b(Context context, boolean on) {
        debug = on;
    }
}
