/*
 * Callbacks for app foreground and background changes and for per-activity lifecycle steps, each
 * given the Activity.
 */
package com.bytedance.apm6.service.lifecycle;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onFront(Activity activity);

    void onBackground(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
