/*
 * Creates every implementation class that the generated GSDKServiceMap lists under a service
 * interface's name, using each class's no-argument constructor. A class that fails to load or
 * construct is logged and skipped, so one bad entry does not block the rest. The context parameter
 * is not read.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IService

class ASMMapServiceLoader {

    companion object {
        /**
         * Returns null both when the interface name has no map entry and when every listed class
         * failed. The linked set keeps the map's order and drops equal instances.
         */
        fun <T:IService> loadService(context: Context?, clazz: Class<T>): Set<IService>? {
            Logger.logVerbose("正在通过 ASM Map 装载 service: ${clazz.name}")
            val services = linkedSetOf<IService>()
            (GSDKServiceMap.getServicesByName(clazz.name) ?: return null).forEach {
                try {
                    services.add(Class.forName(it).newInstance() as IService)
                } catch (e: Exception) {
                    Logger.logWarning("通过 ASM Map 装载 service $it 失败，跳过。错误：${e.javaClass.canonicalName}:${e.message}")
                }
            }

            if (services.isEmpty()) {
                Logger.logError("通过 ASM Map 没有发现服务: ${clazz.name}！")
            } else {
                Logger.logSuccess("通过 ASM Map 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                services.forEach { Logger.logVerbose("\t\t${it.javaClass.canonicalName}") }
            }

            return if (services.isEmpty()) null else services
        }
    }

}
