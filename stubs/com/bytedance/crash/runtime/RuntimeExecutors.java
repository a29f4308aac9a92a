/* Stand-in for the npth crash SDK: the background thread its work runs on. */
package com.bytedance.crash.runtime;

import android.os.Handler;
import android.os.HandlerThread;

public final class RuntimeExecutors {
    private static Handler handler;

    private RuntimeExecutors() {
    }

    public static synchronized Handler getDefaultHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("npth-default");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
