/*
 * Boot task that takes the registered ICrashService, casts it to CrashService and calls init with
 * the app context. Since runOnAllProcess is true, init runs in every process, including those
 * where native monitoring is enabled.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.crash.api.ICrashService

internal class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // The cast throws if the registered service is not a CrashService.
        val crashService = ModuleManager.getService(ICrashService::class.java) as CrashService
        crashService.init(moduleContext!!.appContext)
    }

    override fun runOnAllProcess(): Boolean {
        return true
    }

    override fun triggerOn(): Int {
        return 32
    }
}
