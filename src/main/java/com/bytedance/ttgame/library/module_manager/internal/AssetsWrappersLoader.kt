/*
 * Builds GSDKWrapper objects from the file names in the asset folder g/wrappers, each name holding
 * three parts separated by @. The first scan fills a cache keyed by the first two parts joined
 * with a colon. Later calls, including every getWrapper lookup, reuse that cache without reading
 * assets again. getWrapper switches off getAllWrappers' summary logging while it calls that
 * method, so a single lookup logs only its own lines.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.library.module_manager.GSDKWrapper

class AssetsWrappersLoader(private val appContext: Context) : WrappersLoader {

    private var showLog = true

    /**
     * Null until the first getAllWrappers call. After that it holds the parsed map even when the
     * map is empty, so an empty or missing folder is never scanned again.
     */
    private var cache: MutableMap<String, GSDKWrapper>? = null

    private val configFolder = "g/wrappers"

    override fun getAllWrappers(): Map<String, GSDKWrapper> {
        if (showLog) Logger.logInfo("正在通过 Assets 装载 all wrappers...")
        val wrappers = cache ?: run {
            val caching = mutableMapOf<String, GSDKWrapper>()
            appContext.assets.list(configFolder)?.forEach {
                it.split("@").run {
                    if (size != 3) {
                        Logger.logError("通过 Assets 装载 wrappers，发现了无法解析的 Wrapper 信息: $it")
                    } else {
                        caching["${this[0]}:${this[1]}"] = GSDKWrapper(this[0], this[1], this[2])
                    }
                }
            }
            cache = caching
            caching
        }
        if (showLog) {
            if (wrappers.isEmpty()) {
                Logger.logWarning("通过 Assets 装载 all wrappers 失败了！")
            } else {
                Logger.logSuccess("通过 Assets 装载 all wrappers 成功！数量：${wrappers.size}")
            }
        }
        return wrappers
    }

    override fun getWrapper(mavenNotionId: String): GSDKWrapper? {
        Logger.logInfo("正在通过 Assets 装载 wrapper $mavenNotionId ...")
        showLog = false
        // The id is matched against the two-part key built above, so it must look like
        // "com.x:lib", with no third part.
        val thisWrapper = getAllWrappers()[mavenNotionId]
        showLog = true
        if (thisWrapper == null) {
            Logger.logWarning("通过 Assets 装载 wrapper $mavenNotionId 失败了！")
        } else {
            Logger.logSuccess("通过 Assets 装载 wrapper $mavenNotionId 成功！结果：$thisWrapper")
        }
        return thisWrapper
    }

}
