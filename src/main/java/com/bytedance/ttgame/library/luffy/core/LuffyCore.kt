/*
 * Lifecycle entry point: init with a context and a LuffyConfig, then update to refresh.
 */
package com.bytedance.ttgame.library.luffy.core

import android.content.Context
import com.bytedance.ttgame.library.luffy.LuffyConfig

interface LuffyCore {

    fun init(context: Context, config: LuffyConfig)

    fun update()
}
