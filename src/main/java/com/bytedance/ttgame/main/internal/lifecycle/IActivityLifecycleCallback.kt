/*
 * Adds to the platform activity lifecycle callbacks separate hooks for the launch activity, the
 * main activity, and the main activity once the SDK has finished initializing.
 */
package com.bytedance.ttgame.main.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface IActivityLifecycleCallback: Application.ActivityLifecycleCallbacks {

    fun onLaunchActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?)

    fun onMainActivityCreatedAfterSdkInitialized()

}
