/*
 * Reports SDK monitoring data through the SDKMonitorUtils library under one fixed app id.
 * initMonitor builds a JSON header from the device id, the SdkConfig and the game SDK config
 * service, and merges in any extra parameters. It then registers settings and collect URLs chosen
 * by a cached domain flag, and passes the library a callback object that supplies the session id
 * and common parameters. Each reporting method first passes the checkSetting gate, then looks up
 * the library instance by the same SDK_APP_ID and forwards its arguments unchanged. The only
 * mutable state is mUseGPMDomain, which initMonitor writes.
 */
package com.bytedance.ttgame.core.sdkmonitor

import android.content.Context
import android.text.TextUtils
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import gsdk.impl.core.DEFAULT.MonitorUrls
import org.json.JSONObject

object SdkMonitorManager {

    private const val SDK_APP_ID = "2292"
    private const val SETTINGS_ID = "monitor_domain_switch"

    /**
     * Falls back to appId only when gameId is null or empty. For example, gameId "" with appId
     * "10" gives "10", and gameId "7" with appId "10" gives "7".
     */
    private fun optAppId(gameId: String?, appId: String?): String? {
        if (TextUtils.isEmpty(gameId)) {
            return appId
        }
        return gameId
    }

    /**
     * Written by initMonitor from the cache. It starts true and stays true when the cache service
     * or the key is missing.
     */
    private var mUseGPMDomain = true

    fun initMonitor(
        context: Context,
        did: String,
        config: SdkConfig,
        extendParams: Map<String, String>?,
        dataProvider: ISdkMonitorLogService.DataProvider,
    ) {
        if (!checkSetting()) {
            return
        }
        val header = JSONObject()
        header.put("device_id", did)
        header.put("channel", config.channel)
        header.put("host_aid", optAppId(config.gameId, config.appId))
        // The cn flavor reports sdkVersion and every other flavor reports globalSdkVersion. The
        // `!!` throws if IGameSdkConfigService is not registered with ModuleManager.
        val sdkVersion = if (isCnFlavor()) {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        } else {
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        }
        header.put("app_version", sdkVersion)
        // A zero updateVersionCode counts as unset, so the app's own version code is used instead.
        header.put(
            "update_version_code",
            if (config.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context)
            else config.updateVersionCode
        )
        header.put("git_sha", "f4fcdf82b")
        header.put("git_branch", "release_3.20.0.1")
        header.put(
            "sdkVersion",
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        )
        header.put(
            "gm_patch_version",
            ModuleManager.getService(IGameSdkConfigService::class.java)!!.gmPatchVersion
        )

        // These entries are written after the fixed fields, and JSONObject.put overwrites existing
        // keys. A caller key such as "channel" therefore replaces the built-in value.
        if (extendParams != null) {
            for ((key, value) in extendParams) {
                header.put(key, value)
            }
        }
        mUseGPMDomain =
            ModuleManager.getService(ICacheService::class.java)?.optBoolean(SETTINGS_ID, true)
                ?: true
        // Both URL lists are built from the same domain flag and are registered before the
        // library's initMonitor call below.
        SDKMonitorUtils.setConfigUrl(
            SDK_APP_ID,
            mutableListOf(
                MonitorUrls.buildSettingsUrl(mUseGPMDomain)
            )
        )
        SDKMonitorUtils.setDefaultReportUrl(
            SDK_APP_ID,
            mutableListOf(
                MonitorUrls.buildCollectUrl(mUseGPMDomain)
            )
        )
        // Nothing is initialised when applicationContext is null. Even when it is present, the
        // original context is what gets passed on.
        context.applicationContext?.let {
            SDKMonitorUtils.initMonitor(
                context, SDK_APP_ID, header, object : SDKMonitor.b, SDKMonitor.c {
                    // The id is read from dataProvider on every call, not captured once at init.
                    override fun getSessionId(): String {
                        return dataProvider.provideSessionId()
                    }

                    // Builds a new map on each call. gm_version is left out when the version is
                    // null, host_appid becomes an empty string when config.appId is null, and
                    // "oversea" is added only for the i18n flavor.
                    override fun getCommonParams(): MutableMap<String, String>? {
                        val map = mutableMapOf<String, String>()
                        map["gm_region"] = if (isI18nFlavor()) "oversea" else "domestic"
                        val version = if (isI18nFlavor()) {
                            ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
                        } else {
                            ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
                        }
                        version?.let {
                            map["gm_version"] = it
                        }
                        val appId = config.appId ?: ""
                        map["host_appid"] = appId
                        if (isI18nFlavor()) {
                            map["oversea"] = "1"
                        }
                        map["game_sdk_type"] = "gsdk"
                        return map
                    }
                }
            )
        }
    }

    fun monitorStatusAndDuration(
        key: String?,
        status: Int?,
        category: JSONObject?,
        metric: JSONObject?,
    ) {
        if (!checkSetting()) {
            return
        }
        // A null status is reported as 0.
        SDKMonitorUtils.getInstance(SDK_APP_ID)
            .monitorStatusAndDuration(key, status ?: 0, category, metric)
    }

    fun monitorCommonLog(logType: String?, data: JSONObject?) {
        if (!checkSetting()) {
            return
        }
        SDKMonitorUtils.getInstance(SDK_APP_ID).monitorCommonLog(logType, data)
    }

    fun monitorEvent(
        eventName: String?,
        sample: JSONObject?,
        metric: JSONObject?,
        category: JSONObject?,
    ) {
        if (!checkSetting()) {
            return
        }
        SDKMonitorUtils.getInstance(SDK_APP_ID).monitorEvent(eventName, sample, metric, category)
    }

    /**
     * Unlike the reporting methods, this query skips checkSetting.
     */
    fun getLogTypeSwitch(logType: String): Boolean {
        return SDKMonitorUtils.getInstance(SDK_APP_ID).getLogTypeSwitch(logType)
    }

    fun monitorApiError(
        startTime: Long,
        endTime: Long,
        url: String?,
        requestLog: String?,
        responseLog: String?,
        errorCode: Int,
        monitorUtils: JSONObject?,
    ) {
        if (!checkSetting()) {
            return
        }
        SDKMonitorUtils.getInstance(SDK_APP_ID)
            .monitorApiError(startTime, endTime, url, requestLog, responseLog, errorCode, monitorUtils)
    }

    fun monitorSLA(
        startTime: Long,
        endTime: Long,
        method: String?,
        url: String?,
        response: String?,
        errorCode: Int,
        extJson: JSONObject,
    ) {
        if (!checkSetting()) {
            return
        }
        SDKMonitorUtils.getInstance(SDK_APP_ID)
        SDKMonitorUtils.getInstance(SDK_APP_ID)
            .monitorSLA(startTime, endTime, method, url, response, errorCode, extJson)
    }

    /**
     * Every reporting method consults this gate. It returns true, so each guarded call goes ahead.
     */
    private fun checkSetting(): Boolean {
        return true;
    }
}
