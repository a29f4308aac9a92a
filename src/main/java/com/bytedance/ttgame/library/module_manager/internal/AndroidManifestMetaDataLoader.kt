/*
 * Collects the application's manifest meta-data entries whose keys start with "__gsdk_manifest"
 * into MetaData pairs of key and string value. When the manifest has no meta-data, or no key
 * matches, it logs an error and returns an empty list.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context
import android.content.pm.PackageManager

import kotlin.collections.joinToString

/**
 * 通过 AndroidManifest 去读取组件相关信息。
 */
class AndroidManifestMetaDataLoader(private val appContext: Context) : MetaDataLoader {


    override fun load(): List<MetaData> {
        Logger.logVerbose("通过 AndroidManifest 装载组件信息。")
        val result = mutableListOf<MetaData>()
        val metaDataBundle = appContext.packageManager.getApplicationInfo(
            appContext.packageName,
            PackageManager.GET_META_DATA
        ).metaData
        metaDataBundle?.keySet()?.filter { it.startsWith("__gsdk_manifest") }?.forEach {
            // Every matching key must hold a string value, because getString returns null for
            // other types and the !! then throws.
            result.add(MetaData(it, metaDataBundle.getString(it)!!))
        }
        if (result.isEmpty()) {
            Logger.logError("通过 AndroidManifest 装载组件信息失败，错误：AndroidManifest 中不存在任何 meta data 信息。")
        } else {
            Logger.logVerbose("通过 AndroidManifest 装载组件信息成功：${result.joinToString("\n")}")
        }
        return result
    }

}
