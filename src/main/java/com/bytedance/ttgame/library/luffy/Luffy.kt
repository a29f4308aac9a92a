/*
 * Combines storage access, init and update, per-key update callbacks and JSON lookups into one
 * abstract type, reached through getInstance.
 */
package com.bytedance.ttgame.library.luffy

import com.bytedance.ttgame.library.luffy.adapter.Storage
import com.bytedance.ttgame.library.luffy.core.JsonAccessor
import com.bytedance.ttgame.library.luffy.core.LuffyCore
import com.bytedance.ttgame.library.luffy.core.LuffyImpl
import com.bytedance.ttgame.library.luffy.core.RemoteUpdateRegistry

abstract class Luffy : Storage, LuffyCore, RemoteUpdateRegistry, JsonAccessor {

    companion object {

        fun getInstance(): Luffy {
            // The cast throws ClassCastException if the object LuffyImpl returns does not extend
            // Luffy.
            return LuffyImpl.getInstance() as Luffy
        }
    }
}
