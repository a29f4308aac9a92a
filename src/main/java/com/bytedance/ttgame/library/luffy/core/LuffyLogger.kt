/*
 * Process-wide logging entry point: each level method joins its string arguments with ", " into
 * one message and forwards it to the current Logger. That Logger starts as a LuffyLogcatLogger and
 * is replaced through set.
 */
package com.bytedance.ttgame.library.luffy.core

import com.bytedance.ttgame.library.luffy.adapter.Logger
import com.bytedance.ttgame.library.luffy.impl.LuffyLogcatLogger

object LuffyLogger {

    private var logAdapter: Logger = LuffyLogcatLogger()

    fun d(vararg args: String) {
        logAdapter.d(args.joinToString())
    }

    fun e(vararg args: String) {
        logAdapter.e(args.joinToString())
    }

    fun w(vararg args: String) {
        logAdapter.w(args.joinToString())
    }

    fun v(vararg args: String) {
        logAdapter.v(args.joinToString())
    }

    fun set(impl: Logger) {
        logAdapter = impl
    }
}
