/*
 * Singleton facade that forwards every IRocketMiniApi call to an implementation looked up once
 * through ModuleManager when the object is first initialised. If that lookup throws, the failure
 * is only logged and rocketApi stays null. Every later call then silently does nothing, and each
 * getter returns null. Callers cannot tell a missing implementation apart from a genuine null
 * result.
 */
package com.bytedance.ttgame.rocketapi

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.rocketapi.callback.ILibLoader
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import org.json.JSONObject

object RocketMini : IRocketMiniApi {

    /**
     * Assigned only in the init block and never again, so a failed lookup is not retried for the
     * life of the process.
     */
    private var rocketApi: IRocketMiniApi? = null

    init {
        // Catching Throwable rather than Exception means errors such as NoClassDefFoundError
        // during lookup also leave rocketApi null instead of breaking object initialisation.
        try {
            rocketApi = ModuleManager.getPublicService(IRocketMiniApi::class.java)
        } catch (t: Throwable) {
            Log.d("gsdk_init", "can not find IRocketMiniApi impl")
        }
    }

    override fun setSDKConfig(sdkConfigMap: Map<String, Any>) {
        rocketApi?.setSDKConfig(sdkConfigMap)
    }

    override fun getSDKConfig(): SdkConfig? {
        return rocketApi?.getSDKConfig()
    }

    /**
     * attachBaseContext 后执行这个方法
     */
    override fun initAfterAttachBaseContext(application: Context) {
        rocketApi?.initAfterAttachBaseContext(application)
    }

    override fun initAfterAttachBaseContext(application: Context, mainProcessName: String) {
        rocketApi?.initAfterAttachBaseContext(application, mainProcessName)
    }

    override fun init(
        application: Context,
        initCallback: InitCallback
    ) {
        rocketApi?.init(application, initCallback)
    }

    override fun getDeviceID(): String? {
        return rocketApi?.getDeviceID()
    }

    /**
     * Returns null when rocketApi is null, and otherwise whatever the implementation returns for
     * clazz.
     */
    override fun <T : IModuleApi?> getComponent(clazz: Class<T>): T? {
        return rocketApi?.getComponent(clazz)
    }

    override fun setLibraryLoader(libLoader: ILibLoader?) {
        rocketApi?.setLibraryLoader(libLoader)
    }

    override fun monitorEvent(
        serviceName: String?,
        category: JSONObject?,
        metric: JSONObject?,
        extraLog: JSONObject?
    ) {
        rocketApi?.monitorEvent(serviceName, category, metric, extraLog)
    }

    override fun enableCronet(enable: Boolean) {
        rocketApi?.enableCronet(enable)
    }

    override fun enableCacheService(enable: Boolean) {
        rocketApi?.enableCacheService(enable)
    }

    override fun monitorCommonLog(logType: String?, logExtr: JSONObject?) {
        rocketApi?.monitorCommonLog(logType, logExtr)
    }

    override fun uploadLog(startTime: Long, endTime: Long, scene: String, callback: IGLogUploadCallback) {
        rocketApi?.uploadLog(startTime, endTime, scene, callback)
    }

}
