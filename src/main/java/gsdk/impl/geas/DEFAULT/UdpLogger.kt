/*
 * Wraps a message as {"msg": message} and sends it as "udp_monitor_log" through the SDK monitor
 * service. When that service is unavailable, the message is silently dropped.
 */
package gsdk.impl.geas.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import org.json.JSONObject

object UdpLogger {
    fun reportMonitorLog(message: String) {
        ModuleManager.getService(ISdkMonitorLogService::class.java)?.let {
            val data = JSONObject()
            data.put("msg", message)
            data.let { it1 -> it.monitorCommonLog("udp_monitor_log", it1) }
        }
    }
}
