/*
 * Implements IMonitorLogger by forwarding events to the SDK monitor API, which it reaches only
 * through reflection. The constructor resolves the API component and its sdkMonitorEvent method
 * once and throws if any step fails, so construction failures must be handled by the caller. After
 * that, log converts its arguments to JSON and invokes the cached method on the cached component.
 */
package com.bytedance.ttgame.channelapi.monitor

import android.util.Log

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

import org.json.JSONObject

class GsdkMonitorLogger @Throws(
    ClassNotFoundException::class,
    IllegalAccessException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
) constructor() : IMonitorLogger {

    /**
     * Component returned by getComponent for IRocketApi. It is the receiver of every monitorMethod
     * call.
     */
    private val rocketApiObj: Any
    private val monitorMethod: Method

    init {
        val rocketApiClazz = Class.forName("com.bytedance.ttgame.rocketapi.Rocket")
        // getInstance is static, so the class passed as the receiver is ignored.
        val rocketApiInstance = rocketApiClazz.getDeclaredMethod("getInstance").invoke(rocketApiClazz)
        val iRocketApiClazz = Class.forName("com.bytedance.ttgame.rocketapi.IRocketApi")
        rocketApiObj = rocketApiClazz.getDeclaredMethod("getComponent", Class::class.java).invoke(rocketApiInstance, iRocketApiClazz)
        // The parameter types must match exactly: a service name followed by three JSONObjects for
        // status, metrics and extras.
        monitorMethod = iRocketApiClazz.getDeclaredMethod("sdkMonitorEvent", String::class.java,JSONObject::class.java,JSONObject::class.java,JSONObject::class.java)
    }

    override fun log(
        event: String,
        status: Int,
        metrics: Map<String, Any?>?,
        extras: Map<String, Any?>?
    ) {
        try {
            // The status is keyed by event name; for example, log("pay", 1, null, null) sends
            // {"pay":1}.
            val statusJSON = JSONObject().apply {
                put(event, status)
            }
            // Null maps become empty JSON objects rather than null arguments.
            val metricsMap = metrics ?: emptyMap()
            val metricsJSON = JSONObject(metricsMap)
            val extraMap = extras ?: emptyMap()
            val extraJSON = JSONObject(extraMap)
            // Send monitor log by rocket
            monitorMethod.invoke(rocketApiObj, SERVICE_NAME, statusJSON, metricsJSON, extraJSON)
        } catch (e: Exception) {
            // Failures, including exceptions thrown inside the SDK and wrapped as
            // InvocationTargetException, are only logged as warnings and never reach the caller.
            Log.w("gsdk_monitor_channel", e.message.toString())
        }
    }

    companion object {
        /**
         * Passed as the first argument of every monitor event.
         */
        const val SERVICE_NAME = "channel_monitor"
    }
}
