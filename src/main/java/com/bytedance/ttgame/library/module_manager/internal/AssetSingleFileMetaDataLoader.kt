/*
 * Reads component meta-data from one JSON asset, g/metadata/metadata.json, which Gson parses as a
 * list of MetaData. Any failure, from a missing file to malformed JSON, is logged and turned into
 * an empty list. A stack trace is printed only when ModuleManager.isDebug is set.
 */
package com.bytedance.ttgame.library.module_manager.internal

import android.content.Context

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import kotlin.collections.joinToString
import kotlin.text.Charsets

/**
 * 通过 AssetFile 去读取组件相关信息。
 */
class AssetSingleFileMetaDataLoader(private val appContext: Context) : MetaDataLoader {

    private val configFileName = "g/metadata/metadata.json"

    override fun load(): List<MetaData> {
        Logger.logVerbose("通过 single asset file 装载组件信息。")
        return try {
            // use closes the reader, and with it the asset stream, whether parsing succeeds or
            // throws. For an empty file Gson returns null, the cast then throws, and the catch
            // yields an empty list.
            val metaDataList = InputStreamReader(appContext.assets.open(configFileName), Charsets.UTF_8).use {
                Gson().fromJson(
                    it,
                    object : TypeToken<List<MetaData>>() {}.type
                ) as List<MetaData>
            }
            // Replaces each literal backslash followed by n with a real line break, so one stored
            // line can carry several lines. This requires MetaData.value to be mutable.
            metaDataList.forEach { metaData -> metaData.value = metaData.value.replace("\\n", "\n") }
            if (metaDataList.isEmpty()) {
                Logger.logError("通过 single asset file 装载组件信息失败，错误：asset $configFileName 中不存在任何 meta data 信息。")
            } else {
                Logger.logVerbose("通过 single asset file 装载组件信息成功：${metaDataList.joinToString("\n")}")
            }
            metaDataList
        } catch (e: Exception) {
            Logger.logError("通过 single asset file 装载组件信息失败，错误：${e.javaClass.name}:${e.message}")
            if (ModuleManager.isDebug) {
                e.printStackTrace()
            }
            listOf()
        }
    }

}
