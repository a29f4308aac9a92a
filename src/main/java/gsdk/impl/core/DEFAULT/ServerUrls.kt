/*
 * Keeps two fixed sets of AppLog endpoints, VA and SG. Each set is packed into a UrlConfig once,
 * when the object is initialized. Both public getters call I18nUtils.isAmerica() on every call, so
 * the result follows the region at call time. Property initializers run in declaration order, so
 * the URL fields must stay above the UrlConfig fields that read them.
 */
package gsdk.impl.core.DEFAULT

import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.ss.android.common.applog.UrlConfig

/**
 * ServerUrls — 服务器地址集中管理
 *
 * 根据区域（VA / SG）返回不同的 AppLog 服务器地址配置。
 */
object ServerUrls {

    // ---- VA 地址 ----
    private val vaAppLogUrls = arrayOf(
        "https://log-va.sdkhost.example/service/2/app_log/",
    )
    private val vaRealtimeLogUrls = arrayOf(
        "https://rtlog-va.sdkhost.example/service/2/app_log/",
    )
    /**
     * The VA and SG device-register lists hold the same three host kinds in a different order. VA
     * puts log- first and SG puts quic-gcp- first.
     */
    private val vaDeviceRegisterUrls = arrayOf(
        "https://log-va.sdkhost.example/service/2/device_register/",
        "https://quic-gcp-va.sdkhost.example/service/2/device_register/",
        "https://edge19-va.sdkhost.example/service/2/device_register/",
    )
    private val vaAlertCheckUrls = arrayOf(
        "https://log-va.sdkhost.example/service/2/app_alert_check/",
        "https://quic-gcp-va.sdkhost.example/service/2/app_alert_check/",
        "https://edge19-va.sdkhost.example/service/2/app_alert_check/",
    )
    /**
     * The device-params and scm-data URLs are the same log_settings endpoint.
     */
    private val vaDeviceParamsUrl = "https://log-va.sdkhost.example/service/2/log_settings/"
    private val vaScmDataUrl = "https://log-va.sdkhost.example/service/2/log_settings/"
    /**
     * This points at the app_log path on the log- host, not the rtlog- host. It is wrapped in a
     * one-element array when the UrlConfig is built.
     */
    private val vaRealTimeLogUrl = "https://log-va.sdkhost.example/service/2/app_log/"
    /**
     * Unlike the other endpoints, this is a bare host with no path.
     */
    private val vaIpChangeUrl = "https://vaali-dpprofile.sdkmirror.example"

    // ---- SG 地址 ----
    private val sgAppLogUrls = arrayOf(
        "https://log-sg.sdkhost.example/service/2/app_log/",
        "https://log15.sdkmirror.example/service/2/app_log/",
    )
    private val sgRealtimeLogUrls = arrayOf(
        "https://rtlog-sg.sdkhost.example/service/2/app_log/",
    )
    private val sgDeviceRegisterUrls = arrayOf(
        "https://quic-gcp-sg.sdkhost.example/service/2/device_register/",
        "https://log-sg.sdkhost.example/service/2/device_register/",
        "https://edge19-sg.sdkhost.example/service/2/device_register/",
    )
    private val sgAlertCheckUrls = arrayOf(
        "https://quic-gcp-sg.sdkhost.example/service/2/app_alert_check/",
        "https://log-sg.sdkhost.example/service/2/app_alert_check/",
        "https://edge19-sg.sdkhost.example/service/2/app_alert_check/",
    )
    private val sgDeviceParamsUrl = "https://log-sg.sdkhost.example/service/2/log_settings/"
    private val sgScmDataUrl = "https://log-sg.sdkhost.example/service/2/log_settings/"
    private val sgRealTimeLogUrl = "https://log-sg.sdkhost.example/service/2/app_log/"
    private val sgIpChangeUrl = "https://sgali-dpprofile.sdkmirror.example"

    // ---- 构建 UrlConfig ----

    private val vaUrlConfig = UrlConfig(
        vaAppLogUrls,
        vaRealtimeLogUrls,
        vaDeviceRegisterUrls,
        vaAlertCheckUrls,
        vaDeviceParamsUrl,
        arrayOf(vaRealTimeLogUrl),
        vaScmDataUrl,
        vaIpChangeUrl,
    )

    /**
     * The UrlConfig arguments are positional and mirror the VA call. Reordering either call would
     * shift URLs into the wrong slots.
     */
    private val sgUrlConfig = UrlConfig(
        sgAppLogUrls,
        sgRealtimeLogUrls,
        sgDeviceRegisterUrls,
        sgAlertCheckUrls,
        sgDeviceParamsUrl,
        arrayOf(sgRealTimeLogUrl),
        sgScmDataUrl,
        sgIpChangeUrl,
    )

    /**
     * 获取当前区域对应的 UrlConfig
     *
     * @return AppLog 上报所需的地址配置
     */
    fun getUrlConfig(): UrlConfig {
        // Returns one of the two shared instances, so repeated calls in the same region give the
        // same object.
        return if (I18nUtils.isAmerica()) vaUrlConfig else sgUrlConfig
    }

    /**
     * 获取当前区域的设备注册地址列表
     */
    fun getDeviceRegisterUrls(): Array<String> {
        // Returns the array object held by this object, not a copy, so writing to it changes what
        // later callers see.
        return if (I18nUtils.isAmerica()) vaDeviceRegisterUrls else sgDeviceRegisterUrls
    }
}
