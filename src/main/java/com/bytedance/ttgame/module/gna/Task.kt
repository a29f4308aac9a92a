package com.bytedance.ttgame.module.gna

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

import gsdk.impl.gna.DEFAULT.b

/**
 * Boot task that only hands the SDK config to the class named b.
 */
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // If moduleContext is null, this stores null and does not skip the assignment.
        b.b_3 = moduleContext?.sdkConfig
    }
}
