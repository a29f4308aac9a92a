/*
 * Writes each log call from one module to Timber under the module's tag, then forwards it as JSON
 * to the ISdkMonitorLogService that ModuleManager returns. The d, i, w and e methods log locally
 * first, then build a record of level, event and message in commonLog. Debug records reach the
 * service only while the shared isDebug flag is on. monitorEvent turns its status, duration and
 * extra maps into three JSON objects and adds the module name to the extras.
 */
package com.bytedance.ttgame.core.sdkmonitor

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class ModuleLogger(moduleFilter : String) : IModuleLogger {

    /**
     * Serves three roles: the Timber tag, the logType passed to monitorCommonLog, and the module
     * value in monitorEvent's extras.
     */
    private var mModuleFilter : String = moduleFilter

    companion object{
        /**
         * Kept in the companion, so one value governs every instance;
         * SdkMonitorLogService.setModuleLoggerDebug writes it.
         */
        var isDebug = false
    }

    override fun d(event: String?, message: String?) {
        Timber.tag(mModuleFilter).d(combineMessage(event, message))
        // Debug lines always go to Timber but are forwarded only when debug is on, while the other
        // levels are always forwarded.
        if (isDebug) {
            commonLog(IModuleLogger.LogLevel.DEBUG, event, message)
        }
    }

    override fun i(event: String?, message: String?) {
        Timber.tag(mModuleFilter).i(combineMessage(event, message))
        commonLog(IModuleLogger.LogLevel.INFO, event, message)
    }

    override fun w(event: String?, message: String?) {
        w(event, message, null)
    }

    override fun w(event: String?, message: String?, e: Throwable?) {
        if(e == null) {
            Timber.tag(mModuleFilter).w(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).w(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.WARN, event, message)
    }

    override fun e(event: String?, message: String?) {
        e(event, message, null)
    }

    override fun e(event: String?, message: String?, e: Throwable?) {
        if(e == null) {
            Timber.tag(mModuleFilter).e(combineMessage(event, message))
        } else {
            Timber.tag(mModuleFilter).e(e, combineMessage(event, message))
        }
        commonLog(IModuleLogger.LogLevel.ERROR, event, message)
    }

    /**
     * Null parts print as the text null, so event "login" with message null gives "event: login
     * message: null".
     */
    private fun combineMessage(event: String?, message: String?): String {
        val sb = StringBuilder()
        sb.append("event: ")
        sb.append(event)
        sb.append(" message: ")
        sb.append(message)
        return sb.toString()
    }

    private fun commonLog(level: IModuleLogger.LogLevel, event: String?, message: String?) {
        val jsonObject = JSONObject()
        // If a put fails, the error is logged and the partly filled object is still sent below.
        try {
            jsonObject.put("logLevel", level)
            jsonObject.put("event", event)
            jsonObject.put("message", message)
        } catch (e: JSONException) {
            Timber.tag(mModuleFilter).e(e.message)
        }
        // The !! means the service must be registered before any log call, or this throws
        // NullPointerException.
        val sdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        sdkMonitorLogService.monitorCommonLog(
            mModuleFilter,
            jsonObject
        )
    }

    override fun monitorEvent(service : String, status : Any) {
        // Defaults are error code 0, duration -1 and no extra maps, so ("pay", 1) sends {status:1,
        // error_code:0}, {duration:-1} and {module: filter}.
        monitorEvent(service, status, 0, -1, null, null, null)
    }

    override fun monitorEvent(service : String, status : Any, errorCode: Any, duration: Long,
                              statusInfo : MutableMap<String, Any>?, durationInfo : MutableMap<String, Any>?,
                              extInfo : MutableMap<String, Any>?
    ) {
        // Maps the caller passes in are written in place, so their status, error_code, duration
        // and module keys are overwritten. toMap copies each one before JSONObject wraps it, and
        // the local vals then shadow the parameters status and duration.
        val statusInfoMap: MutableMap<String, Any> = statusInfo ?: mutableMapOf()
        statusInfoMap.put("status", status )
        statusInfoMap.put("error_code", errorCode )
        val status = JSONObject(statusInfoMap.toMap())

        val durationInfoMap: MutableMap<String, Any> = durationInfo ?: mutableMapOf()
        durationInfoMap.put("duration", duration)
        val duration = JSONObject(durationInfoMap.toMap())

        val extInfoMap: MutableMap<String, Any> = extInfo ?: mutableMapOf()
        extInfoMap.put("module", mModuleFilter)
        val extInfo = JSONObject(extInfoMap.toMap())

        val sdkMonitorLogService = ModuleManager.getService(ISdkMonitorLogService::class.java)!!
        sdkMonitorLogService.monitorEvent(service, status, duration, extInfo)
    }

    fun isDebug(): Boolean {
        return isDebug
    }
}
