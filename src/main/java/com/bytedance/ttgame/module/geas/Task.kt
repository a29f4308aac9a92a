/*
 * Boot step that initializes the registered IGeasService with the app context only when shouldInit
 * approves the interface's simple name, and records the outcome through saveInitStaus in both
 * branches.
 */
package com.bytedance.ttgame.module.geas

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.module.geas.api.IGeasService

class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        val name = IGeasService::class.simpleName
        // The lookup result is cast to GeasService, so a registered implementation of any other
        // class throws ClassCastException here.
        if (shouldInit(name)) {
            (ModuleManager.getService(IGeasService::class.java) as GeasService).onInit(
                moduleContext?.appContext
            )
            saveInitStaus(name, true)
        } else {
            saveInitStaus(name, false)
        }
    }
}
