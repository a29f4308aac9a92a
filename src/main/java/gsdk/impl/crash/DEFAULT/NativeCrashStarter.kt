/*
 * Starts native crash monitoring once, after the main activity is created and the SDK is
 * initialized. The lifecycle callback hands the work to a core-service executor, which schedules
 * the start on the scheduled executor after a configurable delay. The start then records the
 * monitor's start time as user data for every crash type. The other lifecycle callbacks do
 * nothing.
 */
package gsdk.impl.crash.DEFAULT

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.crash.nativecrash.NativeImpl
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.IActivityLifecycleCallback

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import timber.log.Timber

class NativeCrashStarter : IActivityLifecycleCallback {

    /**
     * Guards the start so it runs at most once, even if the callback fires repeatedly or from
     * several threads.
     */
    private val started = AtomicBoolean(false)

    override fun onMainActivityCreatedAfterSdkInitialized() {
        // The flag is set before the context and executors are checked, so if any of them is
        // missing, the start is not retried on a later callback.
        if (started.compareAndSet(false, true)) {
            val context = ModuleManager.getService(ICoreInternalService::class.java)?.appContext
            if (context != null) {
                val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
                coreInternalService?.getExecutor(3)?.submit {
                    scheduleNativeCrashStart(context)
                }
            } else {
                Timber.tag("CrashService").e("can not start native crash monitor because context is null")
            }
        }
    }

    override fun onMainActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onLaunchActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    companion object {
        private fun scheduleNativeCrashStart(context: Context) {
            val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
            // Without a scheduled executor, nothing is scheduled and the monitor never starts.
            coreInternalService?.scheduledExecutor?.let { executor ->
                val runnable = Runnable { startNativeMonitor(context) }
                val cacheService = ModuleManager.getService(ICacheService::class.java)
                var delayTime: Long = 2000
                // The delay is read in milliseconds from native_crash_delay_time in the cached
                // gsdk_middleware object. A missing object or key keeps the default of 2000.
                cacheService?.optJsonObject("gsdk_middleware")?.let {
                   delayTime = it.optLong("native_crash_delay_time", 2000)
                }
                executor.schedule(runnable, delayTime, TimeUnit.MILLISECONDS)
            }
        }

        private fun startNativeMonitor(context: Context) {
            try {
                NativeImpl.startMonitorNativeCrash(context)
                Timber.tag("CrashService").d("start native crash monitor")
                // The timestamp is read once, right after the monitor starts, so it records the start
                // time. The data is attached to every crash type.
                val nativeMonitorInitTime = System.currentTimeMillis().toString()
                Npth.addAttachUserData({
                    hashMapOf("nativeMonitorInitTime" to nativeMonitorInitTime)
                }, CrashType.ALL)
            } catch (t: Throwable) {
                Timber.tag("CrashService").e("exception when start native monitor $t")
            }
        }
    }
}
