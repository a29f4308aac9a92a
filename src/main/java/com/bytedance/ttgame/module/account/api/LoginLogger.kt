/*
 * Sends each account-module log line both to a monitoring event and to the glog service, at five
 * levels. Every level has a plain-message overload and a format-plus-varargs overload that builds
 * the text with String.format and forwards it, while warn and error also accept a Throwable. Each
 * path calls monitorLog first, then the glog service if one is registered.
 */
package com.bytedance.ttgame.module.account.api

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object LoginLogger {

    /**
     * Kotlin lazy caches whatever the first lookup returns, null included, so a service registered
     * after the first log call is never used here.
     */
    val gLogService: IGLogService? by lazy {
        ModuleManager.getService(IGLogService::class.java)
    }

    @JvmStatic
    fun v(tag: String, msg: String, pathData: GLogPathData? = null) {
        monitorLog("VERBOSE", tag, msg)
        gLogService?.v(tag, msg, pathData)
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        v(tag, msg, null)
    }

    @JvmStatic
    fun v(tag: String, format: String, vararg args: Any?) {
        // Uses the default locale and throws before anything is logged if format and arguments
        // mismatch; "%s=%d" with "uid", 7 yields "uid=7".
        val msg = String.format(format, *args)
        v(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        d(tag, msg, null)
    }

    @JvmStatic
    fun d(tag: String, msg: String, pathData: GLogPathData? = null) {
        monitorLog("DEBUG", tag, msg)
        gLogService?.d(tag, msg, pathData)
    }

    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        val msg = String.format(format, *args)
        d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String, pathData: GLogPathData? = null) {
        monitorLog("INFO", tag, msg)
        gLogService?.i(tag, msg, pathData)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        i(tag, msg, null)
    }

    @JvmStatic
    fun i(tag: String, format: String, vararg args: Any?) {
        val msg = String.format(format, *args)
        i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, t: Throwable, pathData: GLogPathData? = null) {
        // The monitor gets the stack trace as text, while the glog service receives the Throwable
        // itself.
        monitorLog("WARN", tag, t.stackTraceToString())
        gLogService?.w(tag, t, pathData)
    }

    @JvmStatic
    fun w(tag: String, t: Throwable) {
        w(tag, t, null)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        monitorLog("WARN", tag, msg)
        // The string variant calls the two-argument service method, so no path data reaches the
        // service.
        gLogService?.w(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, format: String, vararg args: Any?) {
        val msg = String.format(format, *args)
        w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, t: Throwable, pathData: GLogPathData? = null) {
        monitorLog("ERROR", tag, t.stackTraceToString())
        gLogService?.e(tag, t, pathData)
    }

    @JvmStatic
    fun e(tag: String, t: Throwable) {
        e(tag, t, null)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        monitorLog("ERROR", tag, msg)
        gLogService?.e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, format: String, vararg args: Any?) {
        val msg = String.format(format, *args)
        e(tag, msg)
    }

    /**
     * Builds a fresh four-key JSON event and passes that same object under "game_debug_monitor" to
     * each registered monitor service, looked up on every call.
     */
    private fun monitorLog(logType: String, tag: String, message: String) {
        val eventData = JSONObject()
        eventData.putOpt("logType", logType)
        eventData.putOpt("module", "gsdk_account")
        eventData.putOpt("tag", tag)
        eventData.putOpt("message", message)
        val internalService = ModuleManager.getService(ICoreInternalService::class.java)
        internalService?.monitorCommonLog("game_debug_monitor", eventData)
        val sdkLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)
        sdkLogService?.monitorCommonLog("game_debug_monitor", eventData)
    }
}
