/*
 * Module API contract covering SDK configuration, start-up, device ID and component lookup, custom
 * native library loading, monitoring, Cronet and cache switches, and log upload. RocketMini
 * implements it by forwarding every call to an implementation it looks up. The
 * initAfterAttachBaseContext overloads are meant to run once attachBaseContext has finished, as
 * RocketMiniApplication arranges before init.
 */
package com.bytedance.ttgame.rocketapi

import android.content.Context
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.rocketapi.callback.ILibLoader
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import org.json.JSONObject

interface IRocketMiniApi : IModuleApi {

    /**
     * 直接使用这个方法设置SDK配置
     */
    fun setSDKConfig(sdkConfigMap: Map<String, Any>)

    fun getSDKConfig(): SdkConfig?

    /**
     * attachBaseContext 后执行这个方法
     */
    fun initAfterAttachBaseContext(application: Context)
    fun initAfterAttachBaseContext(application: Context, mainProcessName: String)

    fun init(application: Context, initCallback: InitCallback)
    fun getDeviceID(): String?

    fun <T : IModuleApi?> getComponent(clazz: Class<T>): T?

    /**
     * 设置自定义加载so
     */
    fun setLibraryLoader(libLoader: ILibLoader?)

    fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    )

    /**
     * sdk 指标
     */
    fun monitorCommonLog(logType: String?, logExtr: JSONObject?)

    fun enableCronet(enable: Boolean)

    fun enableCacheService(enable: Boolean)

    /**
     * The time range and scene select the logs to upload; the outcome arrives through the callback
     * rather than a return value.
     */
    fun uploadLog(startTime: Long, endTime: Long, scene: String, callback: IGLogUploadCallback)

}
