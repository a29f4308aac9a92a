/*
 * Early startup hook, run from attachBaseContext once MultiDex is installed. It hands the base
 * context to the module manager first. On Android 9 and later it gives WebView a per-process data
 * directory suffix, and it records in shared preferences whether that step succeeded. It then
 * starts RocketMini's post-attach initialisation.
 */
package com.bytedance.ttgame.rocketapi;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import timber.log.Timber;

/**
 * Rocket Module Application Partition
 */
class RocketApplicationPartition {

    public static void attachBaseContextAfterMultiDexInstall(Context base) {
        Log.i("gsdk_init", "perform attachBaseContext after MultiDex install.");
        ModuleManager.INSTANCE.setAppContext(base);
        try {
            //android 9
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = ProcessUtils.getProcessName(base);
                // The suffix is the current process name, so each process gets its own WebView
                // data directory; Android requires this call before the process first uses a
                // WebView.
                WebView.setDataDirectorySuffix(processName);
            }
            // This is stored as true below Android 9 too, even though no suffix was set there.
            SpUtil.setSharedPreferences("WebViewDataDirectorySuffix", true, base);
        } catch (Exception e) {
            SpUtil.setSharedPreferences("WebViewDataDirectorySuffix", false, base);

            Log.d("gsdk_init", "WebView setDataDirectorySuffix fail");
            Timber.tag("gsdk_init").d("WebView setDataDirectorySuffix fail " + e);
        }

        // This runs whether or not the WebView step threw.
        RocketMini.INSTANCE.initAfterAttachBaseContext(base);
    }

}
