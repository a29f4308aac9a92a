/*
 * A minimal attach-time hook: it logs, then starts RocketMini initialisation with the base
 * context, without the module-manager and WebView steps of the other partition.
 */
package com.bytedance.ttgame.rocketapi;

import android.content.Context;
import android.util.Log;

/**
 * RocketCnMini Module Application Partition
 */
class RocketMiniApplicationPartition {
    public static void attachBaseContextAfterMultiDexInstall(Context base) {
        Log.i("gsdk_init","RocketCnMini perform attachBaseContext after MultiDex install.");

        RocketMini.INSTANCE.initAfterAttachBaseContext(base);
    }
}
