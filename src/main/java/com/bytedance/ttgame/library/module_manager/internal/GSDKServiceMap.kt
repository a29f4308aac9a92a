/*
 * Reads, once, the static serviceMap field of a generated class through reflection. That field
 * maps service interface names to arrays of implementation class names. If the class or field is
 * missing or cannot be read, the map is left empty and every lookup returns null.
 */
package com.bytedance.ttgame.library.module_manager.internal

/**
 * 通过这里来查找生成好的 ASM service 映射表。
 */
internal object GSDKServiceMap {

    private lateinit var serviceMap: Map<String, Array<String>>

    init {
        try {
            serviceMap = Class.forName("com.bytedance.ttgame.library.module_manager.servicemap.__GSDKServiceMap__")
                .getDeclaredField("serviceMap").get(null) as Map<String, Array<String>>
        } catch (e: Exception) {
            serviceMap = mapOf()
            Logger.logWarning("查找 ASM Service Map 注册表失败，将无法通过 ASM Map 加速装载 service！错误: ${e.javaClass.canonicalName}:${e.message}")
        }
    }

    fun getAllServiceNames(): List<String> {
        return serviceMap.keys.toList()
    }

    fun getServicesByName(serviceName: String): List<String>? {
        val arr = serviceMap[serviceName]
        // toList copies the array, so callers cannot change the shared table through the returned
        // list.
        return arr?.toList()
    }

}
