package com.bytedance.ttgame.library.luffy.core

/**
 * Parses remote config text; each returns null when the text is null or not of the type.
 */
object ValueConverter {
    fun toBoolean(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
        "true" -> true
        "false" -> false
        else -> null
    }

    fun toDouble(value: String?): Double? = value?.trim()?.toDoubleOrNull()

    fun toInteger(value: String?): Int? = value?.trim()?.toIntOrNull()

    fun toLong(value: String?): Long? = value?.trim()?.toLongOrNull()
}
