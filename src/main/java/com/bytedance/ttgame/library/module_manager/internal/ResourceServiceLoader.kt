/*
 * Finds service implementations through java.util.ServiceLoader, which reads META-INF/services
 * entries on the classpath. InstanceProvider calls it as its last loader, after the ASM map and
 * asset loaders.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.framework.module.spi.IService
import java.util.LinkedHashSet
import java.util.ServiceLoader

/**
 * 通过 resources 加载 service 的加载器
 */
internal class ResourceServiceLoader {

    companion object {
        /**
         * @param clazz 加载 service 的 class
         */
        fun<T: IService> loadService(clazz: Class<T>): Set<IService>? {
            Logger.logVerbose("正在通过 resource 装载 service: ${clazz.name}")
            // The iterator creates each provider lazily as next() is called, so a provider that
            // cannot be loaded throws here, during the loop.
            val iterator = ServiceLoader.load(clazz).iterator()
            // The LinkedHashSet keeps the order in which providers were found and drops any
            // provider equal to one already added.
            val resultServices = LinkedHashSet<IService>()
            while (iterator.hasNext()) {
                resultServices.add(element = iterator.next() as IService)
            }
            if (resultServices.isEmpty()) {
                Logger.logError("通过 resources 没有发现服务: ${clazz.name}！")
            } else {
                Logger.logSuccess("通过 resources 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                for (service in resultServices) {
                    Logger.logVerbose("\t\t${service.javaClass.canonicalName}")
                }
            }
            // An empty result becomes null, which InstanceProvider treats as a failed load and
            // does not cache.
            return if (resultServices.isEmpty()) {
                null
            } else {
                resultServices
            }
        }
    }

}
