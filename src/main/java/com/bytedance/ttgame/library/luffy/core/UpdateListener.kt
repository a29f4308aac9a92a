package com.bytedance.ttgame.library.luffy.core

/**
 * Called with no arguments; listeners re-read whatever values they need.
 */
interface UpdateListener {
    /**
     * callback when Luffy update remote configs.
     */
    fun onUpdate()
}
