package com.bytedance.ttgame.library.module_manager.internal

/**
 * One meta-data entry: a key and its value in properties format (filled by Gson or from the manifest).
 */
data class MetaData(val key: String, var value: String)
