package gsdk.impl.core.DEFAULT

import com.bytedance.ttgame.sdk.module.utils.I18nUtils

/**
 * MonitorUrls — Monitor 服务器 URL 构建
 *
 * 根据区域（VA / SG）和域名开关构建 Monitor 相关 URL。
 */
object MonitorUrls {

    // ==================== Settings URL ====================

    /**
     * 构建 Monitor settings URL
     *
     * @param usePrimaryDomain 使用主域名（true）还是备用域名（false）
     * @return settings URL
     */
    fun buildSettingsUrl(usePrimaryDomain: Boolean): String {
        // Any region other than America uses the SG host.
        return if (I18nUtils.isAmerica()) {
            "${monitorHostVa(usePrimaryDomain)}/monitor/appmonitor/v2/settings"
        } else {
            "${monitorHostSg(usePrimaryDomain)}/monitor/appmonitor/v2/settings"
        }
    }

    // ==================== Collect URL ====================

    /**
     * 构建 Monitor 数据上报 URL
     *
     * @param usePrimaryDomain 使用主域名（true）还是备用域名（false）
     * @return collect URL
     */
    fun buildCollectUrl(usePrimaryDomain: Boolean): String {
        // Only the collect path keeps a trailing slash. The settings and exception paths do not.
        return if (I18nUtils.isAmerica()) {
            "${monitorHostVa(usePrimaryDomain)}/monitor/collect/"
        } else {
            "${monitorHostSg(usePrimaryDomain)}/monitor/collect/"
        }
    }

    // ==================== Exception URL ====================

    /**
     * 构建异常上报 URL
     *
     * @param usePrimaryDomain 使用主域名（true）还是备用域名（false）
     * @return exception URL
     */
    fun buildExceptionUrl(usePrimaryDomain: Boolean): String {
        return if (I18nUtils.isAmerica()) {
            "${monitorHostVa(usePrimaryDomain)}/monitor/collect/c/exception"
        } else {
            "${monitorHostSg(usePrimaryDomain)}/monitor/collect/c/exception"
        }
    }

    // ==================== 私有辅助方法 ====================

    /**
     * VA 区域 Monitor 主机地址
     */
    private fun monitorHostVa(usePrimaryDomain: Boolean): String {
        return if (usePrimaryDomain) {
            "https://gpm-mon-va.sdkhost.example"
        } else {
            "https://gpm-mon-va.sdkmirror.example"
        }
    }

    /**
     * SG 区域 Monitor 主机地址
     */
    private fun monitorHostSg(usePrimaryDomain: Boolean): String {
        return if (usePrimaryDomain) {
            "https://gpm-mon-sg.sdkhost.example"
        } else {
            "https://gpm-mon-sg.sdkmirror.example"
        }
    }
}
