/*
 * Rewrites the language query parameter of requests whose URL path contains "passport", then hands
 * the possibly rebuilt request to chain.proceed. A value of "zh" becomes "zh" or "zh-Hant". The
 * choice comes from the stored language_config preference, or, when that is 0, from the country of
 * the system's primary locale. A value of "in" becomes "id". Requests on any other path, and
 * passport requests carrying any other language value, go on unchanged.
 */
package gsdk.impl.core.DEFAULT

import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.client.Request
import com.bytedance.retrofit2.intercept.Interceptor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import java.util.Locale

/**
 * LanguageInterceptor — 根据语言偏好调整 Passport 请求的 language 参数
 *
 * 当前逻辑（仅处理路径包含 passport 的请求）：
 * 1. language=zh 时，如果用户已设置语言偏好（SpUtil 中 language_config != 0），按该偏好使用 "zh" 或 "zh-Hant"
 * 2. 否则根据系统语言：中文(CN) → "zh"，其他 → "zh-Hant"（繁体）
 * 3. 印尼语(in)在 Passport 请求中替换为 "id"
 */
class LanguageInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain?): SsResponse<*>? {
        // If the chain, its request or the request URL is null, the method returns null without
        // calling proceed.
        if (chain == null || chain.request() == null || chain.request().url == null) {
            return null
        }
        var request: Request = chain.request()
        val uri: Uri = Uri.parse(chain.request().url)
        if (uri.path != null && uri.path!!.contains("passport")) {
            // Matches only the exact value "zh". A request that already says "zh-Hant" is left
            // alone.
            if (LANGUAGE_CN == uri.getQueryParameter("language")) {
                // language_config is read with 0 as the fallback argument, which is the same value
                // as AUTO.
                val languageSetting: Int = SpUtil.getSharedPreferences(
                    LANGUAGE_CONFIG,
                    ModuleManager.getService(ICoreInternalService::class.java)?.appContext,
                    0
                )
                if (languageSetting == AUTO) {
                    val locale = getPrimaryLocale(Resources.getSystem().configuration)
                    // Only country "CN" keeps "zh". A locale such as zh-TW or en-US yields
                    // "zh-Hant".
                    if (LANGUAGE_COUNTRY_CODE_CN == locale?.country) {
                        request = chain.request().newBuilder().url(
                            withLanguage(chain.request().url!!, LANGUAGE_CN)
                        ).build()
                    } else {
                        request = chain.request().newBuilder().url(
                            withLanguage(chain.request().url!!, LANGUAGE_CN_HANT)
                        ).build()
                    }
                } else {
                    // Only setting 2 maps to "zh". Any other non-zero value, such as 1, maps to
                    // "zh-Hant".
                    request = chain.request().newBuilder().url(
                        withLanguage(
                            chain.request().url!!,
                            if (languageSetting == SIMPLIFIED_CHINESE) LANGUAGE_CN
                            else LANGUAGE_CN_HANT
                        )
                    ).build()
                }
            } else if (LANGUAGE_IN == uri.getQueryParameter("language")) {
                request = chain.request().newBuilder().url(
                    withLanguage(chain.request().url!!, LANGUAGE_ID)
                ).build()
            }
        }
        return chain.proceed(request)
    }

    private fun withLanguage(url: String, languageCode: String): String {
        var newUrl: String = url
        if (!TextUtils.isEmpty(newUrl)) {
            // The two patterns cover the parameter in a later position and in the first position.
            // For example, "/passport/x?a=1&language=zh&b=2" becomes
            // "/passport/x?a=1&language=zh-Hant&b=2". The leading & or ? keeps names that merely
            // end in "language" from matching.
            newUrl = Regex("([&]language=[^&]*)").replace(newUrl, "&language=$languageCode")
            newUrl = Regex("([?]language=[^&]*)").replace(newUrl, "?language=$languageCode")
        }
        return newUrl
    }

    private fun getPrimaryLocale(config: Configuration): Locale? {
        // On API 24 and above the first entry of the locale list is used. Older releases only have
        // the single locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.locales[0]
        } else {
            config.locale
        }
    }

    companion object {
        private const val LANGUAGE_ID = "id"
        private const val LANGUAGE_IN = "in"
        private const val LANGUAGE_CN = "zh"
        private const val LANGUAGE_CN_HANT = "zh-Hant"
        private const val LANGUAGE_COUNTRY_CODE_CN = "CN"
        private const val LANGUAGE_CONFIG = "language_config"
        /**
         * These are the only two preference values the code compares against. Every other value is
         * treated as traditional Chinese.
         */
        private const val AUTO = 0
        private const val SIMPLIFIED_CHINESE = 2
    }
}
