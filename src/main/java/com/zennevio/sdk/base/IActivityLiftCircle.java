/*
 * Declares activity lifecycle events as hooks: most take no arguments, and the rest carry results,
 * intents, configurations or permission outcomes.
 */
package com.zennevio.sdk.base;

import android.content.Intent;
import android.content.res.Configuration;

/** Activity lifecycle hooks that C4SDK fans out to every registered plugin. */
public interface IActivityLiftCircle {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onCreate();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onDestroy();
    void onRestart();
    void onNewIntent(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
    /**
     * As in Android's own callback, grantResults lines up with permissions by index.
     */
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
    void onBackPressed();
}
