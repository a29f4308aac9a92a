/*
 * Boot task that looks up the registered IGPMService, casts it to GPMService and initialises it
 * with the module context's SDK config and app context; it declares a dependency on the crash
 * module's task.
 */
package com.bytedance.ttgame.module.gpm

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.gpm.api.IGPMService

class Task(context: SubModuleContext) : BootTask(context) {

    override fun init() {
        val gpmService = ModuleManager.getService(
            IGPMService::class.java
        ) as GPMService
        gpmService.init(moduleContext?.sdkConfig, moduleContext?.appContext)
    }

    override fun triggerOn(): Int = 32

    override fun dependOns(): List<String> =
        listOf("com.bytedance.ttgame.module.crash.Task")

}
