/*
 * Implements ILifecycleService by owning one GeneralLifecycleCallback, registering it with the
 * Application and passing every call on to it. init must run first: until then lifecycleCallback
 * is null, so registrations and the SDK-initialized signal are dropped and both activity getters
 * return null. Every method wraps its work between moduleApiMonitor.onApiEnter and onApiExit. Both
 * calls carry the same descriptor: a module label, the interface and class names, the method name,
 * the parameter type names and the return type name.
 */
package com.bytedance.ttgame.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import java.lang.ref.WeakReference

class LifecycleService : ILifecycleService {

  private var lifecycleCallback: GeneralLifecycleCallback? = null

  @JvmField val moduleApiMonitor = ModuleApiMonitor()

  override fun init(context: Context, config: SdkConfig, ignoreMainActivity: Boolean) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.core.SdkConfig", "boolean"), "void")

    lifecycleCallback = GeneralLifecycleCallback(config, context)
    // With true, only afterSdkInitialized is needed before listeners get
    // onMainActivityCreatedAfterSdkInitialized.
    if (ignoreMainActivity) {
      lifecycleCallback?.ignoreMainActivityFlag()
    }

    // The cast throws ClassCastException when the context is not the Application itself, for
    // example when it is an Activity.
    val application = context as Application
    // Android reports only events that happen after this registration, so an activity created
    // before init never reaches the launch or main activity checks.
    application.registerActivityLifecycleCallbacks(lifecycleCallback)

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "init", arrayOf("android.content.Context", "com.bytedance.ttgame.core.SdkConfig", "boolean"), "void")

  }

  override fun afterSdkInitialized() {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "afterSdkInitialized", arrayOf(), "void")

    // Before init this is skipped and the SDK-initialized flag is never set.
    lifecycleCallback?.changFlagAfterSdkInitialized()

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "afterSdkInitialized", arrayOf(), "void")

  }

  override fun registerActivityLifecycleCallbacks(callback: IActivityLifecycleCallback) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "registerActivityLifecycleCallbacks", arrayOf("com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"), "void")


    // Before init the callback is lost without an error.
    lifecycleCallback?.registerActivityLifecycleCallbacks(callback)

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "registerActivityLifecycleCallbacks", arrayOf("com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback"), "void")

  }

  override fun unregisterActivityLifecycleCallbacks(callbacks: Application.ActivityLifecycleCallbacks) {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "unregisterActivityLifecycleCallbacks", arrayOf("android.app.Application\$ActivityLifecycleCallbacks"), "void")

    lifecycleCallback?.unregisterActivityLifecycleCallbacks(callbacks)

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "unregisterActivityLifecycleCallbacks", arrayOf("android.app.Application\$ActivityLifecycleCallbacks"), "void")

  }

  override fun getMainActivity(): WeakReference<Activity>? {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getMainActivity", arrayOf(), "java.lang.ref.WeakReference")

    // Callers must check both the reference and its get(): it is null before init or before the
    // main activity is created, and get() is null once that activity has been collected.
    val retValue = lifecycleCallback?.mainActivity

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getMainActivity", arrayOf(), "java.lang.ref.WeakReference")

    return retValue
  }

  override fun getTopActivity(): WeakReference<Activity>? {
    moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getTopActivity", arrayOf(), "java.lang.ref.WeakReference")

    // This holds the last resumed activity. That activity may now be paused or destroyed.
    val retValue = lifecycleCallback?.topActivity

    moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "com.bytedance.ttgame.core.lifecycle.LifecycleService", "getTopActivity", arrayOf(), "java.lang.ref.WeakReference")

    return retValue
  }
}
