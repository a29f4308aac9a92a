package com.bytedance.ttgame.core.init;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.boot_manager.TriggerType;
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback;

/**
 * Fires the boot tasks that wait for the main activity (trigger AFTER_MAIN_ACTIVITY) once the SDK is
 * initialised and the main activity exists; the other events are of no interest here.
 */
public class MainActivityTaskLifecycleCallback implements IActivityLifecycleCallback {
    @Override
    public void onMainActivityCreatedAfterSdkInitialized() {
        BootManager.getInstance().onTrigger(TriggerType.AFTER_MAIN_ACTIVITY);
    }

    @Override
    public void onLaunchActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onMainActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
