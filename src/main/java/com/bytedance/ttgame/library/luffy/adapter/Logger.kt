/*
 * Four-level text logging sink that callers supply through LuffyConfig.Builder.
 */
package com.bytedance.ttgame.library.luffy.adapter

interface Logger {

    fun v(content: String)

    fun d(content: String)

    fun w(content: String)

    fun e(content: String)
}
