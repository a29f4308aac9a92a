/*
 * Reads the push URL and extra string from the launching intent and passes them as a PushInfo to
 * every registered push callback, or to a default callback when none is registered. When the
 * launch came from a notification, it reports the click to the push SDK and sends a launch log. It
 * then finishes at once.
 */
package com.bytedance.ttgame.module.push

import android.app.Activity
import android.os.Bundle
import com.bytedance.push.PushMessage
import com.bytedance.push.PushSdk
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.PushConfigHolder
import gsdk.impl.push.DEFAULT.DefaultPushCallback
import org.json.JSONObject

class IntransitActivity : Activity() {

    companion object {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing URL becomes an empty string, while a missing extra stays null in the PushInfo.
        val openUrl = intent.getStringExtra("push_url") ?: ""
        val extraStr = intent.getStringExtra("message_extra")
        val pushInfo = PushInfo(openUrl, extraStr)
        val pushData = intent.getParcelableExtra<PushMessage>("message_data")
        PushService.logService.i(
            "IntransitActivity",
            "pushinfo: $pushInfo"
        )
        PushService.gLogService.i("gsdk_push_service", "event: IntransitActivity, pushInfo: $pushInfo")

        // With no registered callbacks, a default one handles the click so it is still handled. It
        // is not kept in the shared list afterwards.
        if (PushConfigHolder.getInstance().pushCallbacks.isNullOrEmpty()) {
            DefaultPushCallback(this).onReceivedPush(pushInfo)
        } else {
            PushConfigHolder.getInstance().pushCallbacks.forEach { pushCallback ->
                pushCallback.onReceivedPush(pushInfo)
            }
        }

        // A missing flag counts as a notification launch, so the click tracking and launch log
        // still run.
        val fromNotification = intent.getBooleanExtra("from_notification", true)
        if (fromNotification) {
            if (pushData != null) {
                val msgId = intent.getLongExtra("msg_id", -1)
                val logExtra = intent.getStringExtra("msg_post_back")
                // The click is reported only when the intent carries the push message parcel.
                PushSdk.getPushService()
                    .trackClickPush(this, pushData, true, pushData.eventExtra)
            }
            val jsonObject = JSONObject()
            try {
                jsonObject.put("launch_method", "click_push_*")
            } catch (ignored: Exception) {
            }

            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.sendLog(
                "launch_log",
                jsonObject
            )
        }

        // The activity finishes in the same onCreate call that dispatched the push info.
        finish()
    }
}
