/*
 * Finds service implementations by listing the asset folder g/services/<interface name>. Each file
 * name in that folder is taken as a fully qualified class and created with its no-argument
 * constructor. Without a context nothing is read and null comes back. As on the ASM map path, an
 * empty result is returned as null rather than as an empty set.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IService

import java.io.IOException

class AssetServiceLoader {

    companion object {
        fun <T:IService> loadService(context: Context?, clazz: Class<T>): Set<IService>? {
            Logger.logVerbose("正在通过 asset 装载 service: ${clazz.name}")
            if (context == null) {
                Logger.logWarning("无法通过 asset 进行 service ${clazz.name} 装载，因为 context 为空。")
                return null
            }
            val services = mutableSetOf<IService>()
            // An unreadable folder silently ends the scan, keeping whatever was added before it;
            // a missing class is logged and yields null; any other exception propagates to the caller.
            try {
                // For example, for an interface named com.x.IFoo, a file
                // g/services/com.x.IFoo/com.x.FooImpl makes com.x.FooImpl be created; only the
                // file's name is used, never its contents.
                context.assets.list("g/services/${clazz.name}")?.forEach {
                    // Unlike ASMMapServiceLoader, one missing class ends the whole call with null,
                    // and the instances already created are discarded.
                    services.add((Class.forName(it).newInstance() as IService))
                }
            } catch (e: Exception) {
                when (e) {
                    is IOException -> {
                    }
                    is ClassNotFoundException -> {
                        Logger.logError("通过 assets 装载服务: ${clazz.name} 失败: ${e.message}")
                        return null
                    }
                    else -> throw e
                }
            }
            if (services.isEmpty()) {
                Logger.logError("通过 assets 没有发现服务: ${clazz.name}！")
            } else {
                Logger.logSuccess("通过 assets 装载服务: ${clazz.name} 成功！")
                Logger.logVerbose("发现 service 的实现列表：")
                services.forEach { Logger.logVerbose("\t\t${it.javaClass.canonicalName}") }
            }
            return if (services.isEmpty()) null else services
        }
    }


}
