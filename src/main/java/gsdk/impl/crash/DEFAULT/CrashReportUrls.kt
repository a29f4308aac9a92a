/*
 * Builds crash upload URLs from two choices: I18nUtils.isAmerica() picks the east or the south
 * host pair, and the china flag picks the domain within that pair. For a given region and flag,
 * all three endpoints share one host.
 */
package gsdk.impl.crash.DEFAULT

import com.bytedance.ttgame.sdk.module.utils.I18nUtils

internal object CrashReportUrls {
    private fun getVaHost(china: Boolean): String {
        return if (china) "https://crash-east.gamesdk.example" else "https://crash-east.overseas.example"
    }

    private fun getSgHost(china: Boolean): String {
        return if (china) "https://crash-south.gamesdk.example" else "https://crash-south.overseas.example"
    }

    /**
     * For example, outside America with china true, this returns the south host of the first
     * domain plus the native_bin_crash path.
     */
    fun getNativeBinCrashUrl(china: Boolean): String {
        return if (I18nUtils.isAmerica()) {
            getVaHost(china) + "/monitor/collect/c/native_bin_crash"
        } else {
            getSgHost(china) + "/monitor/collect/c/native_bin_crash"
        }
    }

    fun getExceptionUrl(china: Boolean): String {
        return if (I18nUtils.isAmerica()) {
            getVaHost(china) + "/monitor/collect/c/exception"
        } else {
            getSgHost(china) + "/monitor/collect/c/exception"
        }
    }

    fun getCrashUrl(china: Boolean): String {
        return if (I18nUtils.isAmerica()) {
            getVaHost(china) + "/monitor/collect/c/crash"
        } else {
            getSgHost(china) + "/monitor/collect/c/crash"
        }
    }
}
