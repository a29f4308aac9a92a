/*
 * Implements the monitor log service by handing most calls straight to SdkMonitorManager, while
 * the logger methods use ModuleLogger instead, and every call is reported to a ModuleApiMonitor.
 * Each method calls onApiEnter, does its work, then calls onApiExit with the same identifiers.
 * These are a fixed scope string, the interface name, this class's name, the method name, the JVM
 * names of the parameter types and the return type name. onApiExit is reached only when the
 * wrapped work returns without throwing. The only state held here is the monitor instance; debug
 * mode lives in ModuleLogger's shared flag.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor

import org.json.JSONObject

class SdkMonitorLogService : ISdkMonitorLogService {

    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()



    /**
     * Writes the flag shared by all ModuleLogger instances, so loggers already handed out change
     * too. When it is true, their debug lines are forwarded to monitorCommonLog.
     */
    override fun setModuleLoggerDebug(debug: Boolean) {
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
            "setModuleLoggerDebug",
            arrayOf("java.lang.Boolean"),
            "void"
        )

    ModuleLogger.isDebug = debug
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "setModuleLoggerDebug",
    arrayOf("java.lang.Boolean"),
    "void")
    }

    /**
     * Builds a new logger on each call instead of reusing one, so two calls with the same filter
     * give two objects that share only the static debug flag.
     */
    override fun newModuleLogger(moduleFilter: String): IModuleLogger {

        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
            "newModuleLogger",
            arrayOf("java.lang.String"),
            "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger"
        )

        val newModuleLogger: IModuleLogger = ModuleLogger(moduleFilter)

        // The exit call names IModuleLogger as the return type, matching the declared return type
        // instead of the concrete ModuleLogger.
        moduleApiMonitor.onApiExit("core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
            "newModuleLogger",
            arrayOf("java.lang.String"),
            "com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger")

        return newModuleLogger
    }

    override fun initMonitor(
        context: Context,
        did: String,
        config: SdkConfig,
        tags: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider
    ) {

        // The nested DataProvider is named with a dollar sign, its JVM binary name. The sign is
        // escaped because a bare $ starts a Kotlin string template.
        moduleApiMonitor.onApiEnter(
            "core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
            "initMonitor",
            arrayOf(
                "android.content.Context",
                "java.lang.String",
                "com.bytedance.ttgame.core.SdkConfig",
                "java.util.Map",
                "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"
            ),
            "void"
        )

    SdkMonitorManager.initMonitor(context, did, config, tags, dataProvider)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "initMonitor",
    arrayOf(
    "android.content.Context",
    "java.lang.String",
    "com.bytedance.ttgame.core.SdkConfig",
    "java.util.Map",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService\$DataProvider"
    ),
    "void")
    }

    override fun monitorStatusAndDuration(
        serviceName: String?,
        status: Int,
        extras: JSONObject?,
        extra_values: JSONObject?
    ) {
        // These type arrays are written out by hand and are not read from the signature, so any
        // change to the parameters must be copied into both monitor calls.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorStatusAndDuration",
    arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"),
    "void")

        SdkMonitorManager.monitorStatusAndDuration(serviceName, status, extras, extra_values)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorStatusAndDuration",
    arrayOf("java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"),
    "void")
    }

    override fun monitorCommonLog(
        logType: String?,
        extra_values: JSONObject?
    ) {

        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorCommonLog",
    arrayOf("java.lang.String", "org.json.JSONObject"),
    "void")

    // Every forwarded ModuleLogger log call ends here, with logType set to the logger's module
    // filter and extra_values holding logLevel, event and message.
    SdkMonitorManager.monitorCommonLog(logType, extra_values)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorCommonLog",
    arrayOf("java.lang.String", "org.json.JSONObject"),
    "void")
    }

    override fun monitorEvent(
        serviceName: String?,
        extras: JSONObject?,
        extra_values: JSONObject?,
        extra_types: JSONObject?
    ) {

        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorEvent",
    arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"),
    "void")

    // ModuleLogger.monitorEvent arrives here with its status, duration and ext JSON objects in the
    // extras, extra_values and extra_types slots, in that order.
    SdkMonitorManager.monitorEvent(serviceName, extras, extra_values, extra_types)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorEvent",
    arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"),
    "void")
    }

    override fun getLogTypeSwitch(logType: String): Boolean? {

        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "getLogTypeSwitch",
    arrayOf("java.lang.String"),
    "java.lang.Boolean")

        // The result is kept in a local so onApiExit runs before returning, and a null switch is
        // passed back unchanged.
        val logTypeSwitch = SdkMonitorManager.getLogTypeSwitch(logType)

        moduleApiMonitor.onApiExit("core:impl:DEFAULT",
            "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
            "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
            "getLogTypeSwitch",
            arrayOf("java.lang.String"),
            "java.lang.Boolean")

        return logTypeSwitch
    }

    /**
     * Takes the same arguments as monitorSLA, except that extra_values may be null here, while
     * monitorSLA requires a non-null extJson.
     */
    override fun monitorApiError(
        start: Long,
        end: Long,
        name: String?,
        method: String?,
        url: String?,
        errorCode: Int,
        extra_values: JSONObject?
    ) {

        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorApiError",
    arrayOf(
    "long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"
    ),
    "void")

    SdkMonitorManager.monitorApiError(start, end, name, method, url, errorCode, extra_values)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorApiError",
    arrayOf(
    "long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"
    ),
    "void")
    }

    override fun monitorSLA(
        start: Long,
        end: Long,
        name: String?,
        method: String?,
        url: String?,
        errorCode: Int,
        extJson: JSONObject
    ) {

        // The type arrays match monitorApiError's exactly, so in the monitor records only the
        // method name tells the two apart.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorSLA",
    arrayOf(
    "long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"
    ),
    "void")

    // Passes all seven arguments on in declared order; start and end appear in the type list as
    // primitive long.
    SdkMonitorManager.monitorSLA(start, end, name, method, url, errorCode, extJson)
    moduleApiMonitor.onApiExit("core:impl:DEFAULT",
    "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService",
    "com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService",
    "monitorSLA",
    arrayOf(
    "long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"
    ),
    "void")
    }
}
