/*
 * Supplies the push library with the app's identity: context, name, app id, channel and version
 * numbers. Name, app id and channel are read from PushConfigHolder's config on each call. Version
 * name and code come from the installed package through AppInfoUtil, and the update version code
 * comes from the core service's SDK config.
 */
package gsdk.impl.push.DEFAULT

import android.content.Context
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil

/**
 * Every value here is read from the PushConfigHolder singleton's pushConfig at call time, so
 * PushConfigHolder.init must have stored the config first.
 */
class PushAppInfo(private val contextIn : Context) : com.ss.android.pushmanager.b {
    override fun getContext(): Context = contextIn

    override fun getAppName(): String {
        PushService.getLogService().d("gsdk_push_service", "init2: " + PushConfigHolder.getInstance().pushConfig?.appName)
        // With no config stored, the ?. chain yields null and toString turns it into the text
        // "null", not an empty string.
        return PushConfigHolder.getInstance().pushConfig?.appName.toString()
    }

    override fun getAid(): Int {
        // A non-null, non-zero fakeAppId wins; otherwise pushAid is used, then 0. For example,
        // fakeAppId 0 with pushAid 1234 gives 1234.
        return if (PushConfigHolder.getInstance().pushConfig?.fakeAppId != null &&
                PushConfigHolder.getInstance().pushConfig?.fakeAppId != 0)
            PushConfigHolder.getInstance().pushConfig?.fakeAppId ?: 0 else PushConfigHolder.getInstance().pushConfig?.pushAid ?:0
    }

    override fun getTweakedChannel(): String {
        return PushConfigHolder.getInstance().pushConfig?.appLogChannel ?: ""
    }

    override fun getUpdateVersionCode(): Int {
        val coreInternal: ICoreInternalService? = ModuleManager.getService(ICoreInternalService::class.java)
        if (coreInternal?.sdkConfig != null) {
            // An updateVersionCode of 0 counts as unset and falls back to the package version
            // code, as does a missing service.
            return if (coreInternal?.sdkConfig?.updateVersionCode == 0) {
                getVersionCode()
            } else coreInternal?.sdkConfig?.updateVersionCode ?: getVersionCode()
        }
        return getVersionCode()
    }

    override fun getVersion(): String {
        return AppInfoUtil.getAppVersionName(context)
    }

    override fun getVersionCode(): Int {
        return AppInfoUtil.getAppVersionCode(context)
    }
}
