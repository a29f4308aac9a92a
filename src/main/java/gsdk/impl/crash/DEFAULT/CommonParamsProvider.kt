/*
 * Supplies the crash SDK's ICommonParams callbacks by looking up services in ModuleManager on each
 * call. The user and session ids come from the config and core services. getCommonParams merges
 * app-log parameters, a stored patch version and fields from the SDK config into one map. Plugin
 * and patch info are reported as absent.
 */
package gsdk.impl.crash.DEFAULT

import android.text.TextUtils

import com.bytedance.crash.ICommonParams
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.applog.IAppLogService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil

import java.util.HashMap

import timber.log.Timber

internal class CommonParamsProvider : ICommonParams {
    override fun getUserId(): Long {
        return try {
             // A uniqueId that does not parse as a Long, such as an empty string, lands in the
             // catch below and reports user id 0.
             ModuleManager.getService(IGameSdkConfigService::class.java)!!.uniqueId.toLong()
        } catch (e: NumberFormatException) {
            Timber.e("npth get uid error: ${e.message}")
            0
        }
    }

    override fun getDeviceId(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)?.deviceId ?: ""
    }

    override fun getPluginInfo(): Map<String, Int>? {
        return null
    }

    override fun getPatchInfo(): MutableList<String>? {
        return null
    }

    override fun getCommonParams(): MutableMap<String, Any> {
        val commonParams = mutableMapOf<String, Any>()
        ModuleManager.getService(IAppLogService::class.java)?.putCommonParams(commonParams as MutableMap<String, String>, true)
        val gmPatchVersion = SpUtil.getSharedPreferences("gm_patch_version", ModuleManager.getService(ICoreInternalService::class.java)?.appContext)
        commonParams["gm_patch_version"] = gmPatchVersion
        // When the core service or its sdkConfig is missing, the map holds only the app-log
        // parameters and gm_patch_version.
        ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.let {
            commonParams["aid"] = firstNonEmpty(it.gameId, it.appId)
            // An updateVersionCode of 0 is treated as unset, so the installed app's version code
            // is read instead.
            val versionCode = if (it.updateVersionCode == 0) {
                AppInfoUtil.getAppVersionCode(ModuleManager.getService(ICoreInternalService::class.java)?.appContext)
            } else {
                it.updateVersionCode
            }
            commonParams["update_version_code"] = versionCode.toString()
            commonParams["app_name"] = it.appName
            commonParams["channel"] = it.channel
        }
        return HashMap(commonParams)
    }

    /**
     * A null or empty p1 falls back to p2; for example, gameId "" and appId "42" give aid "42".
     */
    private fun firstNonEmpty(p1: String?, p2: String): String = if (TextUtils.isEmpty(p1)) p2 else p1.toString()

    override fun getSessionId(): String {
        return ModuleManager.getService(ICoreInternalService::class.java)!!.applogSession
    }
}
