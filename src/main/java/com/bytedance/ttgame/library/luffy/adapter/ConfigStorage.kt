package com.bytedance.ttgame.library.luffy.adapter

import android.content.Context
import java.util.concurrent.Executor

interface ConfigStorage : Storage {

    /**
     * Receives the preload list (may be null) and executor from LuffyConfig.
     */
    fun init(context: Context, preloads: List<String>?, executor: Executor)
}
