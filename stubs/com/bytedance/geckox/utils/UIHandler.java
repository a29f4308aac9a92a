/* Stand-in for GeckoX (the vendor's resource-package updater; its core is not in the tree): runs on the main thread. */
package com.bytedance.geckox.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUIThread(Runnable r) {
        HANDLER.post(r);
    }
}
