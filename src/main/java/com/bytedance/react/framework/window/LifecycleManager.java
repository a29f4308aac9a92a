/*
 * Forwards Application-wide lifecycle events for one activity to a ReactInstanceManager and a
 * BRNWindowView. setInstanceManager sets all three targets, and passing nulls, as BRNWindowView's
 * close and destroyWindow do, makes the handlers skip their work. On resume the host is resumed
 * and RESUME is sent; on pause PAUSE is sent and the host is paused; on destroy the window is
 * closed and then the host is destroyed.
 */
package com.bytedance.react.framework.window;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.react.framework.core.WindowStateManager;
import com.facebook.react.ReactInstanceManager;

public class LifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "LifecycleManager";
    private Activity listenActivity;
    private ReactInstanceManager reactInstanceManager;
    private BRNWindowView windowView;

    /**
     * Replaces all targets at once; BRNWindowView passes nulls to detach before unregistering.
     */
    public void setInstanceManager(ReactInstanceManager instanceManager, BRNWindowView window, Activity activity) {
        reactInstanceManager = instanceManager;
        windowView = window;
        listenActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listenActivity == activity) {
            Log.d(TAG, "onActivityCreated.");
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listenActivity == activity) {
            Log.d(TAG, "onActivityCreated.");
        }
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        if (listenActivity == activity) {
            Log.d(TAG, "onActivityResumed.");
            if (reactInstanceManager != null) {
                // The window view doubles as the back-button handler, matching what BRNWindowView
                // passes on its own resume calls.
                reactInstanceManager.onHostResume(activity, windowView);
                WindowStateManager.sendStateToRN(windowView.getWindowToken(), WindowStateManager.WindowState.RESUME);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Matches on the React context's current activity rather than listenActivity, so it still
        // applies after the targets were set for a different activity.
        if (reactInstanceManager != null &&
                reactInstanceManager.getCurrentReactContext() != null && reactInstanceManager.getCurrentReactContext().getCurrentActivity() == activity) {
            Log.d(TAG, "onActivityPaused.");
            WindowStateManager.sendStateToRN(windowView.getWindowToken(), WindowStateManager.WindowState.PAUSE);
            reactInstanceManager.onHostPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listenActivity == activity) {
            Log.d(TAG, "onActivityStopped.");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
        if (activity == null) {
            return;
        }

        // The check and teardown run inside a posted task, so they see whatever targets are set
        // when the task runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listenActivity == activity) {
                    Log.d(TAG, "onActivityDestroyed.");

                    if (windowView != null) {
                        // When this object is the window's registered callbacks, close clears its
                        // targets, so reactInstanceManager reads null on the next check.
                        windowView.close();
                    }

                    if (reactInstanceManager != null) {
                        reactInstanceManager.onHostDestroy(activity);
                    }
                }
            }
        });
    }
}
