/*
 * Result of one remote fetch: a success flag, a message and the fetched config map.
 */
package com.bytedance.ttgame.library.luffy.adapter

data class RequestData(val success: Boolean = false,
                       val message: String = "",
                       val configs: Map<String, Any>?)
