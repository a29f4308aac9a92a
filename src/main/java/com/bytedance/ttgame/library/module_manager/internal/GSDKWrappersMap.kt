/*
 * Reads, once, the static wrappersMap field of a generated class through reflection. That field
 * holds wrapper notation strings keyed by name. Any failure leaves an empty map, so the ASM
 * wrapper loader then finds nothing. Both accessors return the stored map or its values directly,
 * without copying.
 */
package com.bytedance.ttgame.library.module_manager.internal

internal object GSDKWrappersMap {

    private lateinit var wrappersMap: Map<String, String>

    init {
        try {
            wrappersMap = Class.forName("com.bytedance.ttgame.library.module_manager.wrappersmap.__GSDKWrappersMap__")
                .getDeclaredField("wrappersMap").get(null) as Map<String, String>
        } catch (e: Exception) {
            wrappersMap = mapOf()
            Logger.logWarning("查找 ASM Wrappers Map 注册表失败，将无法通过 ASM Map 加速装载 wrappers！错误: ${e.javaClass.canonicalName}:${e.message}")
        }
    }

    fun getAllWrappers(): Map<String, String> {
        return wrappersMap
    }

    fun getWrappersByName(serviceName: String): String? {
        return wrappersMap[serviceName]
    }

}
