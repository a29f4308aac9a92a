package com.bytedance.ttgame.library.luffy.adapter

import android.content.Context
import java.util.concurrent.Executor

interface ConfigStorage : Storage {

    /**
     * Receives the preload list and executor from LuffyConfig, and either may be null.
     */
    fun init(context: Context, preloads: List<String>?, executor: Executor?)
}
