/*
 * Wraps an optional UpdateListener. When mainLooper is true, onUpdate is posted to the main
 * thread's looper; otherwise it is called on the current thread. A null listener does nothing.
 */
package com.bytedance.ttgame.library.luffy.core

import android.os.Handler
import android.os.Looper

class RemoteUpdateAdapter(private val listener: UpdateListener?,
                          private val mainLooper: Boolean) : UpdateListener {

    override fun onUpdate() {
        if (mainLooper) {
            Handler(Looper.getMainLooper()).post {
                listener?.onUpdate()
            }
        } else {
            listener?.onUpdate()
        }
    }
}
