package com.bytedance.ttgame.library.boot_manager

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig

/**
 *
 * 启动任务上下文，传递进去的到各模块的资源
 *
 */
data class SubModuleContext(
    @JvmField val appContext: Context,
    @JvmField val sdkConfig: SdkConfig,
)
