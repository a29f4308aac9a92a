/*
 * Crash filter that accepts every Java and native crash by returning true from both callbacks,
 * whatever their arguments.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.ICrashFilter

/**
 * 不过滤任何 crash，全部放行
 */
internal class AcceptAllCrashFilter : ICrashFilter {
    override fun onJavaCrashFilter(throwable: Throwable?, thread: Thread?): Boolean {
        return true
    }

    override fun onNativeCrashFilter(nativeStack: String?, threadName: String?): Boolean {
        return true
    }
}
