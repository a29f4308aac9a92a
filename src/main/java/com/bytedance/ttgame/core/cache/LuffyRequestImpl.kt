/*
 * Fetches remote settings for the Luffy adapter by calling SDKSettingsApi on the GSDK server
 * through the shared Retrofit service. The call is synchronous, and the parsed SettingsResponse
 * becomes a result object built from success, message and the settings map.
 */
package com.bytedance.ttgame.core.cache

import com.bytedance.ttgame.library.luffy.adapter.RequestProvider as c
import com.bytedance.ttgame.library.luffy.adapter.RequestData as e
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants

import timber.log.Timber

class LuffyRequestImpl(private val settingsMode: SettingsMode, private var params: HashMap<String, Any>?) :
    c {
    private val TAG = "LuffyRequestImpl";
    override fun request(): e? {
        val iRetrofitService = ModuleManager.getService(IRetrofitService::class.java)!!
        val sdkSettingsApi = iRetrofitService.createNewRetrofit(ChannelConstants.GSDK_SERVER_URL).create(
            SDKSettingsApi::class.java
        )
        if (settingsMode == SettingsMode.SDK) {
            // In SDK mode params must not be null, and caller_name is written into the caller's
            // own map, so the caller sees the added key.
            params!!["caller_name"] = "gsdk"
        }
        try {
            // execute() blocks the calling thread until the server answers.
            val response = sdkSettingsApi.fetchSettings(true, params).execute()
            val body = response.body()
            if (body != null && body.isSuccess) {
                val data = body.data
                return e(
                    body.isSuccess, body.message ?: "", data?.settings)
            }
        } catch (e: Throwable) {
            Timber.tag(TAG).w(e, "Settings request failed")
        }
        // Null covers three cases: a missing body, a message other than "success", and any thrown
        // error.
        return null
    }


}
