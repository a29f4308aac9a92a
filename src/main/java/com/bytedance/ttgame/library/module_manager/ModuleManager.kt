/*
 * Keeps a singleton registry that builds library and component descriptions from key/value
 * metadata and hands out module service instances by variant. Setting appContext registers the
 * metadata and wrapper loaders, and the library and component lookups return null or an empty list
 * until it is set. Metadata is loaded lazily into a shared map on first use. Libraries and
 * components are then parsed from prefixed keys and cached in concurrent maps under double-checked
 * locking. Service lookups ask InstanceProvider for candidates, keep the one whose ServiceVariant
 * annotation matches, and can unwrap classes named with the Proxy__ prefix through their getProxy
 * method.
 */
package com.bytedance.ttgame.library.module_manager

import android.content.Context

import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.library.api_common.annotations.ServiceVariant
import com.bytedance.ttgame.library.module_manager.internal.ASMMAPWrappersLoader
import com.bytedance.ttgame.library.module_manager.internal.AndroidManifestMetaDataLoader
import com.bytedance.ttgame.library.module_manager.internal.AssetSingleFileMetaDataLoader
import com.bytedance.ttgame.library.module_manager.internal.AssetsWrappersLoader
import com.bytedance.ttgame.library.module_manager.internal.InstanceProvider
import com.bytedance.ttgame.library.module_manager.internal.Logger
import com.bytedance.ttgame.library.module_manager.internal.MetaData
import com.bytedance.ttgame.library.module_manager.internal.MetaDataLoader
import com.bytedance.ttgame.library.module_manager.internal.WrappersLoader

import java.util.concurrent.ConcurrentHashMap

/**
 * 管理所有业务组件的 manifest 解析、插件装载、组件装载。
 */
object ModuleManager {
    /**
     * Parsed components keyed by component name; getComponent fills each entry once and later
     * calls reuse it.
     */
    private val components: ConcurrentHashMap<String, Component> = ConcurrentHashMap()
    private val libraries: ConcurrentHashMap<String, Library> = ConcurrentHashMap()
    private val metaDataLoaders: MutableList<MetaDataLoader> = mutableListOf()
    /**
     * ASMMAPWrappersLoader is present from the start, so it is always asked before the assets
     * loader that setting appContext appends.
     */
    private val wrappersLoaders: MutableList<WrappersLoader> = mutableListOf(ASMMAPWrappersLoader)
    /**
     * Holds the metadata entries keyed by MetaData.key. An empty map means nothing has been loaded
     * yet, so every call retries the loaders.
     */
    private val metaDataMap: MutableMap<String, MetaData> = ConcurrentHashMap()

    /**
     * Walks the loaders in registration order (single asset file, then manifest) and takes entries
     * only from the first loader that yields any; the sources are never merged.
     */
    private fun getMetaDataMap(): Map<String, MetaData> {
        if (metaDataMap.isEmpty()) {
            metaDataLoaders.forEach { loader ->
                if (metaDataMap.isEmpty()) {
                    loader.load()?.forEach { metaData ->
                        metaDataMap[metaData.key] = metaData
                    }
                }
            }
        }
        return metaDataMap
    }

    /**
     * Application Context, 用来促发各种 manifest 的解析.
     */
    var appContext: Context? = null
        set(context) {
            // Only the first non-null context is accepted, which keeps each loader from being
            // registered twice; later assignments, including null, are ignored.
            if (field == null && context != null) {
                // The application context is stored instead of the passed context, so an Activity
                // given here is not held.
                field = context.applicationContext
                metaDataLoaders.add(AssetSingleFileMetaDataLoader(context.applicationContext))
                metaDataLoaders.add(AndroidManifestMetaDataLoader(context.applicationContext))
                wrappersLoaders.add(AssetsWrappersLoader(context.applicationContext))
            }
        }

    var isDebug: Boolean = false
        set(value) {
            // Setting this flag also switches the Logger between VERBOSE and IMPORTANT levels.
            field = value
            if (value) {
                Logger.level = Logger.LEVEL.VERBOSE
            } else {
                Logger.level = Logger.LEVEL.IMPORTANT
            }
        }
    /**
     * [libraryName] library 名称.
     * @return library
     */
    fun getLibrary(libraryName: String): Library? {
        // Looks up the key "__gsdk_manifest_library__" + name; for "core" that is
        // "__gsdk_manifest_library__core". When no such entry exists, nothing is cached and null
        // is returned.
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 library $libraryName")
            return null
        } else if (!libraries.containsKey(libraryName)) {
            synchronized(libraries) {
                // A second check inside the lock stops two threads from parsing the same library
                // twice.
                if (!libraries.containsKey(libraryName)) {
                    "__gsdk_manifest_library__$libraryName".let { key ->
                        getMetaDataMap()[key]?.let { metaData ->
                            libraries[libraryName] = Library.parse(metaData.value)
                        }
                    }
                }
            }
        }
        return libraries[libraryName]
    }
    /**
     * [libraryName] <library> 的 name.
     * @return true 表示该 library 已加载.
     */
    fun hasLibrary(libraryName: String): Boolean {
        return getLibrary(libraryName) != null
    }

    /**
     * @return 所有 libraries.
     */
    fun getAllLibraries(): List<Library> {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 libraries.")
            return listOf()
        }
        // Library names are the metadata keys with the library prefix removed. Each one resolves
        // through getLibrary, so the non-null assertion holds because the key came from the same
        // map.
        val libraries = mutableListOf<Library>()
        getMetaDataMap()
                .keys
                .filter { it.startsWith("__gsdk_manifest_library__") }
                .map { it.removePrefix("__gsdk_manifest_library__") }
                .forEach { name ->
                    libraries.add(getLibrary(name)!!)
                }
        return libraries
    }

    /**
     * [componentName] 组件名称.
     * @return 组件 [Component].
     */
    fun getComponent(componentName: String): Component? {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 component $componentName")
            return null
        } else if (!components.containsKey(componentName)) {
            synchronized(components) {
                if (!components.containsKey(componentName)) {
                    val apis = mutableMapOf<String, ApiModule>()
                    val impls = mutableMapOf<String, ImplModule>()
                    val bridges = mutableMapOf<String, BridgeModule>()
                    val demos = mutableMapOf<String, DemoModule>()
                    // Keys have the form "__gsdk_manifest_component__<component>__<type>__<name>".
                    // The trailing "__" in the filter keeps component "pay" from matching keys of
                    // "payment".
                    getMetaDataMap()
                            .keys
                            .filter { it.startsWith("__gsdk_manifest_component__${componentName}__") }
                            .forEach { key ->
                                val arr = key.removePrefix("__gsdk_manifest_component__")
                                        .split("__")
                                // For "__gsdk_manifest_component__pay__impl__alipay" the split
                                // gives ["pay", "impl", "alipay"], so type is "impl" and name is
                                // "alipay". Types other than the four below are dropped.
                                val type = arr[1]
                                val name = arr[2]
                                when (type) {
                                    "api" -> apis[name] = ApiModule.parse(getMetaDataMap()[key]!!.value)
                                    "bridge" -> bridges[name] = BridgeModule.parse(getMetaDataMap()[key]!!.value)
                                    "impl" -> impls[name] = ImplModule.parse(getMetaDataMap()[key]!!.value)
                                    "demo" -> demos[name] = DemoModule.parse(getMetaDataMap()[key]!!.value)
                                }
                            }
                    // A Component is stored even when no key matched, so any name yields a
                    // non-null, possibly empty component once appContext is set.
                    components[componentName] = Component(componentName, apis, impls, bridges, demos)
                }
            }
        }
        return components[componentName]
    }

    /**
     * [componentName] 组件名称.
     * @return true 表示该 component 已加载.
     */
    fun hasComponent(componentName:String): Boolean{
        return getComponent(componentName) != null
    }

    /**
     * @return 所有 component 的列表.
     */
    fun getAllComponents(): List<Component> {
        if (appContext == null) {
            Logger.logError("没有设置 context，因此无法装载 components.")
            return listOf()
        }
        // The first key segment after the prefix gives the component name. The toSet call makes
        // each component resolve once even though it has several module keys.
        return getMetaDataMap()
                .keys
                .filter { it.startsWith("__gsdk_manifest_component__") }
                .map { it.removePrefix("__gsdk_manifest_component__").split("__")[0] }
                .toSet()
                .map { componentName ->
                    getComponent(componentName)!!
                }
                .toMutableList()
    }

    /**
     * @return 所有 component 中的 modules.
     */
    fun getAllModules(): List<Module> {
        // Modules come out component by component, in the order apis, impls, bridges, demos.
        val modules = mutableListOf<Module>()
        getAllComponents().forEach { component ->
            modules.addAll(component.apis.values)
            modules.addAll(component.impls.values)
            modules.addAll(component.bridges.values)
            modules.addAll(component.demos.values)
        }
        return modules
    }

    /**
     * @return 所有 wrappers.
     */
    fun getAllWrappers(): Map<String, GSDKWrapper> {
        // Returns the first non-empty map from the loaders in order; later loaders are not
        // consulted or merged.
        wrappersLoaders.forEach {
            val map = it.getAllWrappers()
            if (map.isNotEmpty()) return map
        }
        return mapOf()
    }
    /**
     * @return [mavenNotionId] 对应的 wrapper.
     */
    fun getWrapper(mavenNotionId:String): GSDKWrapper? {
        // Asks each loader in order and returns the first wrapper found.
        wrappersLoaders.forEach {
            val wrapper = it.getWrapper(mavenNotionId)
            if (wrapper != null) return wrapper
        }
        return null
    }

    /**
     * 获取指定 variant 的组件服务.
     */
    fun <T : IModuleApi> getService(clazz : Class<T>, variant:String):T? = getService(clazz, false, variant)

    /**
     * 获取指定 variant 的组件服务，Proxy__ 代理会被替换为其实际实现.
     */
    @JvmOverloads
    fun <T : IModuleApi> getService(clazz: Class<T>,
                                    forceLoad: Boolean = false,
                                    variant: String = "default"): T? {
        // Picks the candidate whose variant matches, then, unlike getPublicService, unwraps a
        // Proxy__ instance to the object its getProxy returns.
        val service = findVariantService(clazz, forceLoad, variant)
        if (service == null) {
            if (isDebug) Logger.logVerbose("Get internal service: ${clazz.name} -> null")
            return null
        }
        // Proxies are recognised only by the simple class name prefix.
        val targetService = if (service.javaClass.simpleName.startsWith("Proxy__")) {
            getProxy(service)
        } else {
            service
        }
        if (isDebug) Logger.logVerbose("Get internal service: ${clazz.name} -> ${targetService.javaClass.name}@${targetService.hashCode()}")
        return targetService
    }

    @JvmOverloads
    fun getService(className: String, forceLoad: Boolean = false, variant: String = "default"): IModuleApi? {
        return try {
            // The class is loaded by name and cast without a check. Class.forName also initialises
            // the class, which is why Error subclasses are caught as well and turned into null.
            getService(Class.forName(className) as Class<IModuleApi>, forceLoad, variant)
        } catch (e: ClassNotFoundException) {
            Logger.logError("API 定义类: $className 找不到，error: ${e.message}")
            if(isDebug) e.printStackTrace()
            null
        } catch (e: Error) {
            Logger.logError("API 定义类: $className 找不到，error: ${e.message}")
            if(isDebug) e.printStackTrace()
            null
        }
    }

    /**
     * 获取指定 variant 的组件服务，不替换 Proxy__ 代理.
     */
    @JvmOverloads
    fun <T : IModuleApi> getPublicService(clazz: Class<T>, variant: String = "default"): T? {
        // Always looks up with forceLoad false and returns a Proxy__ instance as-is.
        val service = findVariantService(clazz, false, variant)
        if (isDebug) Logger.logVerbose("Get public service: ${clazz.name} -> ${if (service != null) "${service.javaClass.name}@${service.hashCode()}" else "null"}")
        return service
    }

    /**
     * Returns the first service, in the order InstanceProvider lists them, whose variant equals
     * the requested one.
     */
    private fun <T : IModuleApi> findVariantService(serviceClazz: Class<T>, forceLoad: Boolean, variant: String): T? {
        findServiceList(serviceClazz, forceLoad).apply {
            forEach { service ->
                if (variant == getServiceVariant(service)) {
                    return service
                }
            }
        }
        if (isDebug) Logger.logVerbose("Service ${serviceClazz.name} 的 variant $variant 没找到！")
        return null
    }

    /**
     * 查找可以提供这个服务能力的 Service 实现列表
     *
     * @param serviceClazz 要查找的服务类型
     * @param <T> 服务接口类型
     * @return 服务接口的实现列表
     */
    private fun <T : IModuleApi> findServiceList(serviceClazz: Class<T>, forceLoad: Boolean = false): List<T> {
        // forceLoad is passed straight to InstanceProvider, and its result is cast to a list of T
        // without a check.
        return InstanceProvider.getService(serviceClazz, forceLoad) as List<T>
    }

    private fun <T : IModuleApi> getProxy(proxyService: T): T {
        return getProxyByReflect(proxyService)
    }

    private fun <T : IModuleApi> getProxyByReflect(proxyService: T): T {
        // getDeclaredMethod only looks at the proxy's own class, and any reflection exception
        // reaches the caller of getService.
        val getProxyMethod = proxyService.javaClass.getDeclaredMethod("getProxy")
        return getProxyMethod.invoke(proxyService) as T
    }

    private fun <T : IModuleApi> getServiceVariant(service: T): String {
        // The variant is read from the unwrapped target, so the annotation on the real
        // implementation counts, not the one on the proxy.
        val targetService = if (service.javaClass.simpleName.startsWith("Proxy__")) {
            getProxy(service)
        } else {
            service
        }
        val serviceVariant = targetService.javaClass.getAnnotation(ServiceVariant::class.java)
        // A service with no ServiceVariant annotation counts as the "default" variant.
        return serviceVariant?.variant ?: "default"
    }

}
