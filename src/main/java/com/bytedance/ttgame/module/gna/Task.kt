package com.bytedance.ttgame.module.gna

import com.bytedance.ttgame.library.boot_manager.BootTask
import com.bytedance.ttgame.library.boot_manager.SubModuleContext

import gsdk.impl.gna.DEFAULT.GameSdkAdapterImpl

/**
 * Boot task that only hands the SDK config to GameSdkAdapterImpl.
 */
class Task(context: SubModuleContext) : BootTask(context) {
    override fun init() {
        // If moduleContext is null, this stores null and does not skip the assignment.
        GameSdkAdapterImpl.sdkConfig = moduleContext?.sdkConfig
    }
}
