/*
 * Storage plus remote refresh and per-key listener registration, implemented by
 * MainProcessService.
 */
package com.bytedance.ttgame.library.luffy.core

import com.bytedance.ttgame.library.luffy.adapter.Storage

interface StorageService : Storage {

    fun update()

    fun addRemoteUpdateListener(key: String, listener: RemoteUpdateAdapter?)
}
