/*
 * Gson model of the settings reply, with an optional data block and a message that decides
 * success.
 */
package com.bytedance.ttgame.core.cache

import com.google.gson.annotations.SerializedName

class SettingsResponse {

    class Data {
        @SerializedName("settings")
        var settings: Map<String, Any>? = null

        @SerializedName("vid_info")
        var vidInfos: Map<String, Any>? = null
    }

    @SerializedName("data")
    var data: Data? = null
    @SerializedName("message")
    var message: String? = null
    val isSuccess: Boolean
        get() = "success".equals(message, ignoreCase = true)
}
