/*
 * Receives the application's activity lifecycle events and forwards them to registered
 * IActivityLifecycleCallback listeners, adding launch and main activity events matched by the
 * activity's canonical class name. Weak references to the main activity and the last resumed
 * activity are kept for callers to read. Two atomic flags, main activity created and SDK
 * initialized, must both be set before onMainActivityCreatedAfterSdkInitialized goes out, and
 * whichever is set second sends it. Each dispatch works on an array copy of the listener list
 * taken under its lock, so the list can change while a copy is being delivered.
 */
package com.bytedance.ttgame.core.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import timber.log.Timber

class GeneralLifecycleCallback(val config: SdkConfig, val app: Context) : Application.ActivityLifecycleCallbacks {

  private val TAG = "GeneralLifecycleCallback"

  private var mainActivityName = ""
  private var launchActivityName = ""

  var mainActivity: WeakReference<Activity>? = null
    private set

  var topActivity: WeakReference<Activity>? = null
    private set

  private val activityLifecycleCallbacks = arrayListOf<IActivityLifecycleCallback>()
  private val mainActivityCreatedFlag = AtomicBoolean(false)
  private val sdkInitializedFlag = AtomicBoolean(false)

  init {
    mainActivityName = config.mainActivityName
    // Without a configured launch activity, the main activity counts as the launch activity
    launchActivityName = if (TextUtils.isEmpty(config.launchActivityName)) {
      mainActivityName
    } else {
      config.launchActivityName
    }

    // An empty main activity name, or one that resolves to no activity, counts as already created,
    // so SDK initialization alone is enough to send the after-init event.
    if (mainActivityName.isEmpty()) {
      mainActivityCreatedFlag.compareAndSet(false, true)
    } else {
      val intent = Intent()
      intent.setClassName(app.applicationContext, mainActivityName)
      val info = intent.resolveActivity(app.packageManager)
      if (info == null) {
        mainActivityCreatedFlag.compareAndSet(false, true)
      }
    }
  }

  /**
   * Lets callers skip waiting for the main activity; after this, changFlagAfterSdkInitialized
   * alone sends the after-init event.
   */
  fun ignoreMainActivityFlag() {
    mainActivityCreatedFlag.compareAndSet(false, true)
  }

  override fun onActivityPaused(activity: Activity) {

  }

  override fun onActivityStarted(activity: Activity) {

  }

  override fun onActivityDestroyed(activity: Activity) {
    val callbacks = collectActivityLifecycleCallbacks()
    callbacks?.forEach {
      (it as IActivityLifecycleCallback).onActivityDestroyed(activity)
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

  }

  override fun onActivityStopped(activity: Activity) {

  }

  /**
   * Order for one activity: launch event, then main event and the after-init attempt, then the
   * generic onActivityCreated. When both names are the same, one activity gets all three.
   */
  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    val callbacks = collectActivityLifecycleCallbacks()
    // canonicalName is null for anonymous or local classes, so those never match either name.
    if (launchActivityName == activity.javaClass.canonicalName) {
      Timber.tag(TAG).d("initOnHomeActivity, launcher activity = $activity")
      callbacks?.forEach {
        (it as IActivityLifecycleCallback).onLaunchActivityCreated(activity, bundle)
      }
    }
    if (mainActivityName == activity.javaClass.canonicalName) {
      Timber.tag(TAG).d("onActivityCreate, main activity = $activity")
      mainActivityCreatedFlag.compareAndSet(false, true)
      // A weak reference does not keep a finished main activity alive, so get() may later return
      // null.
      mainActivity = WeakReference(activity)
      callbacks?.forEach {
        (it as IActivityLifecycleCallback).onMainActivityCreated(activity, bundle)
      }
      // Reuses this snapshot; if SDK init already happened, listeners get the after-init event
      // right after onMainActivityCreated, and again on each later creation of the main activity.
      tryDoMainActivityCreatedAfterSdkInitialized(callbacks)
    }

    // A null snapshot gives a size of 0, so the loop does not run when there are no listeners.
    for (i in 0 until (callbacks?.size ?: 0)) {
      (callbacks?.get(i) as IActivityLifecycleCallback).onActivityCreated(activity, bundle)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    // Set on every resume and never cleared on pause or destroy, so it may point to an activity
    // that is no longer in front.
    topActivity = WeakReference<Activity>(activity)
    val callbacks = collectActivityLifecycleCallbacks()
    callbacks?.forEach {
      (it as IActivityLifecycleCallback).onActivityResumed(activity)
    }
  }

  /**
   * Duplicates are kept, so a callback added twice gets every event twice.
   */
  fun registerActivityLifecycleCallbacks(callback: IActivityLifecycleCallback) {
    synchronized(activityLifecycleCallbacks) {
      activityLifecycleCallbacks.add(callback)
    }
  }

  fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
    synchronized(activityLifecycleCallbacks) {
      activityLifecycleCallbacks.remove(callback)
    }
  }

  /**
   * Only the first call gets past compareAndSet; later calls do nothing.
   */
  fun changFlagAfterSdkInitialized() {
    if (sdkInitializedFlag.compareAndSet(false, true)) {
      tryDoMainActivityCreatedAfterSdkInitialized(null)
    }
  }

  /**
   * A null argument means a new snapshot is taken here, which is also null when no listener is
   * registered.
   */
  private fun tryDoMainActivityCreatedAfterSdkInitialized(callbacks: Array<Any>?) {
    if (sdkInitializedFlag.get() && mainActivityCreatedFlag.get()) {
      if (callbacks != null) {
        callbacks.forEach {
          (it as IActivityLifecycleCallback).onMainActivityCreatedAfterSdkInitialized()
        }
      } else {
        collectActivityLifecycleCallbacks()?.forEach {
          (it as IActivityLifecycleCallback).onMainActivityCreatedAfterSdkInitialized()
        }
      }
    }
  }

  /**
   * Returns null rather than an empty array, which is why every caller uses a safe call.
   */
  private fun collectActivityLifecycleCallbacks(): Array<Any>? {
    synchronized(activityLifecycleCallbacks) {
      return if (activityLifecycleCallbacks.size > 0) activityLifecycleCallbacks.toArray() else null
    }
  }

}
