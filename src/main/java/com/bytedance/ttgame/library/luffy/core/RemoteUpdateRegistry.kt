/*
 * Registration point for per-key update callbacks, with a choice of delivery on the main thread.
 */
package com.bytedance.ttgame.library.luffy.core

interface RemoteUpdateRegistry {

    fun addRemoteUpdateListener(key: String, listener: UpdateListener, mainThread: Boolean)
}
