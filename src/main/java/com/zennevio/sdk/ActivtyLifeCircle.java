/*
 * Gives every hook of IActivityLiftCircle an empty body, so a subclass overrides only the hooks it
 * needs and calls to the rest do nothing.
 */
package com.zennevio.sdk;

import android.content.Intent;
import android.content.res.Configuration;

import com.zennevio.sdk.base.IActivityLiftCircle;

/**
 * Empty activity lifecycle hooks; plugins register a subclass with C4SDK.setActivityLiftCircles
 * and override the hooks they need.
 */
public class ActivtyLifeCircle implements IActivityLiftCircle {
    /**
     * A subclass that must react to activity results overrides this hook; here the request code,
     * result code and intent are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
    public void onCreate() {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}
    public void onRestart() {}
    public void onNewIntent(Intent intent) {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {}
    public void onBackPressed() {}
}
