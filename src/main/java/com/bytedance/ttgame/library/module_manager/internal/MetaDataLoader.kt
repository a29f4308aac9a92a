package com.bytedance.ttgame.library.module_manager.internal

/**
 * 装载 Meta-data 信息
 */
interface MetaDataLoader {

    /**
     * @return 读取到的 meta-data
     */
    fun load(): List<MetaData>?

    companion object {
        // The derived prefixes are "__gsdk_manifest_library__" and "__gsdk_manifest_component__".
        const val commonPrefix = "__gsdk_manifest"

        // Library 的 Meta-data key 前缀
        const val libraryCommonPrefix = "${commonPrefix}_library__"
        // Component 的 Meta-data key 前缀
        const val componentCommonPrefix = "${commonPrefix}_component__"
    }
}
