/*
 * Turns the generated name-to-notation table in GSDKWrappersMap into GSDKWrapper objects, either
 * all at once or for one key. Each notation string is split on colons into exactly three parts. A
 * string that splits any other way is logged and dropped, so one bad entry does not fail the whole
 * load. Nothing is cached, so every call parses the strings again.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.library.module_manager.GSDKWrapper

/**
 * 通过 ASM Map 去读取 getWrapper 和 getAllWrappers ，也就是直接通过代码获取 wrapper 信息
 */
object ASMMAPWrappersLoader : WrappersLoader {

    override fun getAllWrappers(): Map<String, GSDKWrapper> {
        Logger.logInfo("正在通过 ASM Map 装载 all wrappers...")
        val wrappers = mutableMapOf<String, GSDKWrapper>()
        GSDKWrappersMap.getAllWrappers().forEach {
            // Entries that fromString rejects are skipped, so the result can have fewer entries
            // than the source map.
            fromString(it.value)?.let { wrapper -> wrappers[it.key] = wrapper }
        }
        if (wrappers.isEmpty()) {
            Logger.logWarning("通过 ASM Map 装载 all wrappers 失败了！")
        } else {
            Logger.logSuccess("通过 ASM Map 装载 all wrappers 成功！数量：${wrappers.size}")
        }
        return wrappers
    }

    override fun getWrapper(mavenNotionId: String): GSDKWrapper? {
        Logger.logInfo("正在通过 ASM Map 装载 wrapper $mavenNotionId ...")
        // A missing key and an unparsable value both end as null, and the warning below does not
        // tell them apart.
        val wrapper = GSDKWrappersMap.getWrappersByName(mavenNotionId)?.let { fromString(it) }
        if (wrapper == null) {
            Logger.logWarning("通过 ASM Map 装载 wrapper $mavenNotionId 失败了！")
        } else {
            Logger.logSuccess("通过 ASM Map 装载 wrapper $mavenNotionId 成功！结果：$wrapper")
        }
        return wrapper
    }

    private fun fromString(notionString: String): GSDKWrapper? {
        // For example "a:b:c" becomes GSDKWrapper("a", "b", "c"), while "a:b" or "a:b:c:d" gives
        // null; empty parts, as in "a::c", still count toward the three.
        return notionString.split(":").run {
            if (this.size != 3) {
                Logger.logError("通过 ASM 装载 wrappers，发现了无法解析的 Wrapper MavenNotion 表达: $notionString")
                null
            } else {
                GSDKWrapper(this[0], this[1], this[2])
            }
        }
    }

}
