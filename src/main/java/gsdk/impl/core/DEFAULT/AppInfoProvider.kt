/*
 * Supplies app identity values to AppLog through the IApplogConfig interface. Name, version and
 * version code come from the Android context through AppInfoUtil, and app name, channel, update
 * version code and aid come from the SdkConfig. Both channel getters prefer channel_data over
 * channel. The AB-test getters and the feedback key all return fixed empty results.
 */
package gsdk.impl.core.DEFAULT

import android.content.Context
import android.text.TextUtils
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.StringUtil
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.ss.android.common.IApplogConfig

/**
 * AppInfoProvider — 为 AppLog 提供应用信息
 */
class AppInfoProvider(
    private val context: Context? = null,
    private val config: SdkConfig? = null,
) : IApplogConfig {

    override fun getContext(): Context? = context
    override fun getStringAppName(): String? = AppInfoUtil.getAppName(context)
    /**
     * The config!! here, and in getTweakedChannel, getUpdateVersionCode and getAid, throws
     * NullPointerException when the provider was built without a config. Only getChannel tolerates
     * a null config.
     */
    override fun getAppName(): String? = config!!.appName
    override fun getVersion(): String? = AppInfoUtil.getAppVersionName(context)

    override fun getChannel(): String? {
        if (!TextUtils.isEmpty(config?.channel_data)) {
            return config?.channel_data
        }
        // Reached only when channel_data is null or empty. For example, channel_data "" with
        // channel null returns "GooglePlay".
        return if (StringUtil.isNullOrEmpty(config?.channel)) "GooglePlay" else config!!.channel
    }

    /**
     * Uses the same precedence as getChannel, but returns null instead of "GooglePlay" when both
     * channel_data and channel are empty.
     */
    override fun getTweakedChannel(): String? {
        var tweakedChannel: String? = null
        if (!TextUtils.isEmpty(config!!.channel_data)) {
            return config.channel_data
        }
        if (!StringUtil.isNullOrEmpty(config.channel)) {
            tweakedChannel = config.channel
        }
        return tweakedChannel
    }

    override fun getVersionCode(): Int = AppInfoUtil.getAppVersionCode(context)
    override fun getUpdateVersionCode(): Int {
        // A stored 0 counts as unset, so the manifest version code is reported instead.
        return if (config!!.updateVersionCode == 0) AppInfoUtil.getAppVersionCode(context)
        else config!!.updateVersionCode
    }

    override fun getManifestVersionCode(): Int = AppInfoUtil.getAppVersionCode(context)
    override fun getManifestVersion(): String? = AppInfoUtil.getAppVersionName(context)
    override fun getAid(): Int = NumberUtils.getInteger(config!!.appId, 1807)
    override fun getFeedbackAppKey(): String? = null
    override fun getDeviceId(): String? = ""

    // AB 测试相关
    override fun getAbClient(): String? = null
    override fun getAbFeature(): String? = null
    override fun getAbFlag(): Long = 0L
    override fun getAbGroup(): String? = null
    override fun getAbVersion(): String? = null
}
