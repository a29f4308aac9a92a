/*
 * Hooks activity lifecycle events for push: the first activity creation calls removeCount on
 * RedBadgerManager, and each resume or pause is forwarded to the PushService registered in
 * ModuleManager, with errors logged.
 */
package gsdk.impl.push.DEFAULT

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushService
import com.ss.android.newmedia.redbadge.RedBadgerManager
import timber.log.Timber

class PushActivityLifecycle : Application.ActivityLifecycleCallbacks {

    /**
     * Never decremented, so the removeCount branch runs only on the first onActivityCreated call.
     */
    private var createdCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        createdCount++
        if (createdCount == 1) {
            try {
                PushService.getLogger()
                    .d("gsdk_push_service", "PushActivityLifecycle.onActivityCreated -> invoke removeCount method")
                // Only the caught exception type is swallowed; other exceptions from removeCount
                // propagate.
                RedBadgerManager.inst().removeCount(activity)
            } catch (ignore: com.ss.android.newmedia.redbadge.d) { }
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // A registered IPushService that is not a PushService fails the cast, and the catch logs
        // it.
        try {
            (ModuleManager.getService<IPushService>(IPushService::class.java) as PushService).onActivityResume(activity)
        } catch (e: Throwable) {
            e.printStackTrace()
            Timber.tag("gsdk_push_service").e(e)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Same as resume, but logged only through Timber, with no printed stack trace.
        try {
            (ModuleManager.getService<IPushService>(IPushService::class.java) as PushService).onActivityPause(activity)
        } catch (e: Throwable) {
            Timber.tag("gsdk_push_service").e(e)
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
