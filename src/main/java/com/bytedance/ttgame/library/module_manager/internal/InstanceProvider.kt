/*
 * Resolves and caches the implementations of a service interface, keyed by the interface's class
 * name. getService loads each class once using double-checked locking on its Class object, or
 * reloads whenever forceLoad is true. doLoadService tries three loaders in turn and caches the
 * first non-null set it gets.
 */
package com.bytedance.ttgame.library.module_manager.internal

import com.bytedance.ttgame.framework.module.spi.IService
import com.bytedance.ttgame.library.module_manager.ModuleManager
import java.util.concurrent.ConcurrentHashMap

internal object InstanceProvider {

    /**
     * Key 是 api 的 className
     * Value 是这个 api 对应的实现
     */
    private val serviceCache = ConcurrentHashMap<String, Set<IService>>()

    fun<T: IService> getService(clazz: Class<T>, forceLoad: Boolean = false): List<IService> {
        // 加锁，防止多线程同时执行 doLoadService
        if (forceLoad) {
            // A forced reload still locks on the Class object, so it cannot run alongside another
            // load of the same interface.
            synchronized(clazz) {
                doLoadService(clazz = clazz)
            }
        } else {
            if (!serviceCache.containsKey(clazz.name)) {
                synchronized(clazz) {
                    // Checked again inside the lock, so a thread that waited while another thread
                    // loaded the class does not load it a second time.
                    if (!serviceCache.containsKey(clazz.name)) {
                        // 加载 service
                        doLoadService(clazz = clazz)
                    }
                }
            }
        }
        // Returns a new list built from the cached set. If every loader failed, nothing was
        // cached, so the result is empty and the next call tries to load again.
        return serviceCache[clazz.name]?.toList() ?: emptyList()
    }

    private fun<T: IService> doLoadService(clazz: Class<T>) {
        // step1. 通过 ASMMapServiceLoader 获取实现
        val services = ASMMapServiceLoader.loadService(context = ModuleManager.appContext, clazz = clazz) ?:
            // step2. 通过当前 apk 的 asset 获取实现
            AssetServiceLoader.loadService(context = ModuleManager.appContext, clazz = clazz) ?:
                // 扫描 resources/META-INF 中的文件
                ResourceServiceLoader.loadService(clazz = clazz)
        // When all three loaders return null, any earlier entry stays in the cache, so a failed
        // forced reload keeps the old set.
        if (services == null) {
            Logger.logError("Service: ${clazz.name} 装载失败！")
        } else {
            // 保存 service
            serviceCache[clazz.name] = services
        }
    }

}
