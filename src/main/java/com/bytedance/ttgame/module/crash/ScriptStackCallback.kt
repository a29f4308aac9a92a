/*
 * Adapts the module's script callback for Npth: at crash time it reads the reason, name and stack
 * and returns them as one JSON object.
 */
package com.bytedance.ttgame.module.crash

import android.text.TextUtils
import com.bytedance.crash.IScriptCallback
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.google.gson.Gson

internal class ScriptStackCallback(private val callback: ICrashService.IScriptCallback) :
    IScriptCallback {
    override fun getScriptStackWhenCrash(): String? {
        val reason = callback.crashReason
        val name = callback.crashName
        val data = callback.crashStack

        // Null or empty values become "", so all three keys are always present in the JSON.
        val dataMap = mapOf(
            "crash_reason" to if (TextUtils.isEmpty(reason)) "" else reason!!,
            "crash_name" to if (TextUtils.isEmpty(name)) "" else name!!,
            "crash_data" to if (TextUtils.isEmpty(data)) "" else data!!
        )

        return Gson().toJson(dataMap)
    }
}
