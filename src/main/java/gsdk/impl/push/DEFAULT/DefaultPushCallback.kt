package gsdk.impl.push.DEFAULT

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushInfo

/**
 * Handles a push click when the game registered no callback: brings the game to the front and
 * opens the push's url, if it has one.
 */
class DefaultPushCallback(private val activity: Activity) : IPushCallback {
    override fun onReceivedPush(info: PushInfo) {
        PushService.gLogService.i("gsdk_push_service", "DefaultPushCallback, pushInfo: $info")
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(it)
        }
        if (!info.openUrl.isNullOrEmpty()) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.openUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
