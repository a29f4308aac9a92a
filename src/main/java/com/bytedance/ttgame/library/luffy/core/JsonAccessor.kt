/*
 * Key-only lookups with no repo argument, returning org.json types. Scalar reads take a fallback,
 * while array and object reads can return null.
 */
package com.bytedance.ttgame.library.luffy.core

import org.json.JSONArray
import org.json.JSONObject

interface JsonAccessor {

    fun optBoolean(key: String, fallback: Boolean): Boolean

    fun optDouble(key: String, fallback: Double): Double

    fun optInt(key: String, fallback: Int): Int

    fun optLong(key: String, fallback: Long): Long

    fun optString(key: String, fallback: String): String

    fun optJsonArray(key: String): JSONArray?

    fun optJsonObject(key: String): JSONObject?

}
