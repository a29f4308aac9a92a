/*
 * Sets up performance monitoring once per process and forwards monitoring calls to the monitoring
 * library. initMonitor builds a header JSON, optionally routes native library loading through the
 * core service's loader, and reads the domain switch and block_cpu flag from cached settings. It
 * runs the first init step synchronously, then queues configAndStartAPM on an executor, which
 * builds the full config with report URLs and dynamic parameters and starts monitoring. isInit
 * becomes true once that task is queued, not when it finishes. Most public monitor methods log
 * their arguments through beforeMonitor and then delegate; only monitorCommonLog and monitorEvent
 * check isInit, and they drop calls made before it is set.
 */
package com.bytedance.ttgame.core.monitor

import android.content.Context
import android.text.TextUtils
import com.bytedance.apm.a_2
import com.bytedance.apm.config.c
import com.bytedance.apm.config.e
import com.bytedance.common.utility.Logger
import com.bytedance.framwork.core.monitor.d
import com.bytedance.monitor.collector.o
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.monitor.cloudmessage.b
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.NetUtil
import gsdk.impl.core.DEFAULT.MonitorUrls
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object MonitorManager {
    const val TAG = "MonitorManager"
    private const val SETTINGS_ID = "monitor_domain_switch"

    /**
     * Set only at the end of initMonitor; later initMonitor calls return at once and keep the
     * first sdkConfig.
     */
    private var isInit: Boolean = false

    /**
     * Chosen once in initMonitor and read later by the queued configAndStartAPM to pick all three
     * report URLs.
     */
    private var mUseGPMDomain = true

    private lateinit var sdkConfig : SdkConfig

    fun initMonitor(context: Context, gapp: Boolean, sdkConfig : SdkConfig) {
        if (isInit) return
        Timber.tag("gsdk_init").d("initMonitor isInit: $isInit")
        this.sdkConfig = sdkConfig
        val headInfo = JSONObject()
        try {
            headInfo.put("git_sha", "f4fcdf82b")
            headInfo.put("git_branch", "release_3.20.0.1")

            // Only JSONException is caught here, so a missing config service is not caught by this
            // block.
            headInfo.put("sdkVersion", ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion)
            headInfo.put("gm_patch_version", ModuleManager.getService(IGameSdkConfigService::class.java)!!.gmPatchVersion)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ModuleManager.getService(ICoreInternalService::class.java)?.let {
            val libraryLoader = it.libraryLoader
            // The loader hook is installed only when the core service exists and exposes a loader;
            // the wrapper logs each library name before delegating.
            if (libraryLoader != null) {
                o.setSoLoader(object : o.a_2 {
                    override fun loadLibrary(name: String?) {
                        Timber.tag("gsdk_init").d("initMonitor loadLibrary: $name")
                        libraryLoader.loadLibrary(name)
                    }
                })
            }
        }
        Timber.tag("gsdk_init").d("initMonitor headInfo: $headInfo")
        // Defaults to true when the cache service is missing or the key is absent.
        mUseGPMDomain = ModuleManager.getService(ICacheService::class.java)?.optBoolean(SETTINGS_ID, true) ?: true

        // Also defaults to true when the service, the gsdk_middleware object or the key is
        // missing.
        val blockCpu = ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optBoolean("block_cpu", true)
                ?: true

        Timber.tag("gsdk_init").d("initMonitor ApmContext.setCurrentProcessName: ${context.packageName}")
        val apmConfig = c.builder().processName(context.packageName).a(blockCpu).build()
        a_2.getInstance().init(context, apmConfig)

        // A value of 0 means no update version code was configured, so the app's own version code
        // is used instead. For example, 0 with an app version code of 120 gives 120, while 7 stays
        // 7.
        val versionCode = if (sdkConfig.updateVersionCode == 0) {
            AppInfoUtil.getAppVersionCode(context)
        } else {
            sdkConfig.updateVersionCode
        }

        ModuleManager.getService(ICoreInternalService::class.java).let {
            // If the core service or executor 0 is null, configAndStartAPM never runs, yet isInit
            // still becomes true.
            it?.getExecutor(0)?.execute {
                Timber.tag("gsdk_init").d("initMonitor configAndStartAPM")
                configAndStartAPM(context, versionCode, headInfo, gapp)
            }
        }

        isInit = true
    }

    /**
     * Prefers gameId and falls back to appId only when gameId is empty. For example, gameId "" and
     * appId "1234" give 1234. A non-numeric id makes parseInt throw NumberFormatException. The id
     * comes from the core service's config, not the stored sdkConfig field.
     */
    private fun optAppId(): Int {
        val sdkConfig = ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig

        return if(TextUtils.isEmpty(sdkConfig.gameId)){
            Integer.parseInt(sdkConfig.appId)
        }else{
            Integer.parseInt(sdkConfig.gameId)
        }
    }

    /**
     * Runs on the executor thread. The three detection flags default to false when the settings
     * are missing, and the block threshold is fixed at 2500 ms.
     */
    private fun configAndStartAPM(context: Context, versionCode: Int, headInfo: JSONObject, gapp: Boolean) {

        val configBuilder = e.builder()
        configBuilder
                .aid(optAppId())
                .widget(b())
                .deviceId(AppLog.getServerDeviceId())
                .appVersion(AppLog.getVersion(context))
                .updateVersionCode(versionCode.toString())
                .blockDetect(ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optBoolean("block_detect", false)?:false)
                .seriousBlockDetect(ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optBoolean("serious_block_detect", false)?:false)
                .blockThresholdMs(2500)
                .useDefaultTTNetImpl(true )
                .batteryDetect(ModuleManager.getService(ICacheService::class.java)?.optJsonObject("gsdk_middleware")?.optBoolean("battery_detect", false)?:false)
                .params(headInfo)
                .dynamicParams(object : com.bytedance.apm.core.c {
                    // Returns 0 when the config service or its uniqueId is missing, or when the id
                    // is not numeric; the parse error is logged and swallowed, so "abc" also
                    // yields 0.
                    override fun getUid(): Long {
                        var uid: Long = 0
                        try {
                            val u = ModuleManager.getService(IGameSdkConfigService::class.java)?.uniqueId
                            if (u != null) uid = u.toLong()
                        } catch (e: NumberFormatException) {
                            Timber.e("monitor get uid error: ${e.message}")
                        }

                        return uid
                    }

                    override fun getCommonParams(): Map<String, String> {
                        // A LinkedHashMap keeps the parameters in the order NetUtil adds them.
                        val result: MutableMap<String, String> = LinkedHashMap()
                        NetUtil.putCommonParams(result, true)
                        // Removed after NetUtil fills the map, so the MAC address is never in the
                        // common parameters; game_sdk_type is added only for gapp.
                        result.remove("mac_address")
                        if (gapp) result["game_sdk_type"] = "gapp"
                        return result
                    }

                    override fun getSessionId(): String {
                        return AppLog.getSessionKey()
                    }

                })
                .enableMultiProcessRequestSetting(true)

        configBuilder.configFetchUrl(listOf(MonitorUrls.buildSettingsUrl(mUseGPMDomain)))
        configBuilder.defaultReportUrls(listOf(MonitorUrls.buildCollectUrl(mUseGPMDomain)))
        configBuilder.exceptionLogDefaultReportUrls(listOf(MonitorUrls.buildExceptionUrl(mUseGPMDomain)))
        // The lateinit field was assigned in initMonitor before this task was queued, so it is
        // initialized here.
        configBuilder.channel(sdkConfig.channel)
        a_2.getInstance().start(configBuilder.build())
    }

    /**
     * Forwards directly, with no isInit check and no beforeMonitor log.
     */
    fun sendLog(logType: String?, ext: JSONObject) {
        com.bytedance.apm.b.monitorCommonLog(logType, ext)
    }

    fun monitorSLA(
        sendDuratio: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject
    ) {
        // The network-style calls use the eight-argument beforeMonitor overload, which logs every
        // argument under its own name.
        beforeMonitor("monitorSLA", sendDuratio, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        com.bytedance.apm.b.monitorSLA(sendDuratio, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }
    fun monitorApiError(
        sendDuratio: Long,
        sendTime: Long,
        sendUrl: String?,
        sendIp: String?,
        traceCode: String?,
        status: Int,
        extJson: JSONObject?
    ) {
        beforeMonitor("monitorApiError", sendDuratio, sendTime, sendUrl, sendIp, traceCode, status, extJson)
        com.bytedance.apm.b.monitorApiError(sendDuratio, sendTime, sendUrl, sendIp, traceCode, status, extJson)
    }
    fun monitorDirectOnTimer(metricType: String?, metricName: String?, value: Float) {
        // Uses the nine-argument overload with metricType in the serviceName slot and metricName
        // in the name slot, so the log shows them as type and key.
        beforeMonitor("monitorDirectOnTimer", metricType, metricName, null, value, null, 0, null, null)
        com.bytedance.apm.b.monitorDirectOnTimer(metricType, metricName, value)
    }

    fun monitorCommonLog(serviceName: String?, data: JSONObject?) {
        // Calls made before initMonitor finishes setting isInit are dropped silently.
        if (!isInit) return
        beforeMonitor("monitorCommonLog", serviceName, null, null, 0F, null, 0, null, data)
        com.bytedance.apm.b.monitorCommonLog(serviceName, data)
    }
    fun monitorStatusRate(name: String?, status: Int, serviceData: JSONObject?) {
        beforeMonitor("monitorStatusRate", null, name, null, 0F, null, status, null, serviceData)
        com.bytedance.apm.b.monitorStatusRate(name, status, serviceData)
    }
    fun monitorDuration(name: String?, duration: JSONObject?, logExtr: JSONObject?) {
        beforeMonitor("monitorDuration", null, name, null, 0F, null, 0, duration, logExtr)
        d.monitorDuration(name, duration, logExtr)
    }
    fun monitorStatusAndDuration(name: String?, status: Int, duration: JSONObject, logExtr: JSONObject) {
        beforeMonitor("monitorStatusAndDuration", null, name, null, 0F, null, status, duration, logExtr)
        d.monitorStatusAndDuration(name, status, duration, logExtr)
    }
    fun monitorEvent(serviceName: String?, metricJson: JSONObject?, categoryJson: JSONObject?, logJson: JSONObject?) {
        if (!isInit) return
        com.bytedance.apm.b.monitorEvent(serviceName, metricJson, categoryJson, logJson)
    }

    private fun beforeMonitor(method: String, sendDuratio: Long?, sendTime: Long?, sendUrl: String?, sendIp: String?, traceCode: String?, status: Int?, extJson: JSONObject?) {
        Logger.i(TAG, "method=$method,sendDuratio=$sendDuratio,sendTime=$sendTime,sendUrl=$sendUrl,sendIp=$sendIp,traceCode=$traceCode,status=$status,extJson=$extJson")
    }

    /**
     * The log labels are positional: serviceName prints as type, name as key, metricName as
     * value0, and serviceData as duration.
     */
    private fun beforeMonitor(method: String, serviceName: String?, name: String?, metricName: String?, value: Float?,
                              traceCode: String?, status: Int?, serviceData: JSONObject?, data: JSONObject?) {
        Logger.i(TAG, "method=$method,type=$serviceName,key=$name,value0=$metricName,value=$value,traceCode=$traceCode,status=$status,duration=$serviceData,logJson=$data")
    }
}
