/*
 * Boot task that finds the push service and calls initOnApplication with the app context and SDK
 * config. It logs the process name first, or logs that no service was found. It also declares the
 * push process names it covers and two push sub-tasks built from the same module context.
 */
package com.bytedance.ttgame.module.push

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        val iPushService = ModuleManager.getService(IPushService::class.java) as PushService?
        if (iPushService != null) {
            PushService.gLogService.v(
                "gsdk_push_service",
                "${ProcessUtils.getProcessName(moduleContext?.appContext)}, initOnApplication"
            )
            // moduleContext!! throws when the context is null, while appContext is passed through
            // a safe call and may be null.
            iPushService.initOnApplication(moduleContext?.appContext, moduleContext!!.sdkConfig)
        } else {
            PushService.gLogService.v("gsdk_push_service", "can not find push service")
        }
    }

    override fun triggerOn(): Int = 8

    override fun subProcessOns(): List<String> =
        listOf("push", "pushservice")

    override fun subTasks(): List<BootTask> = listOf(
        PushBootTaskInitPush(moduleContext!!),
        PushBootTaskStart(moduleContext!!)
    )

    override fun getName(): String {
        return "PushInitOnApplication"
    }
}
