/*
 * Declares the real-name verification API: hasVerified reports status through a RealVerifyInfo
 * callback, verifyWithUI through a GSDKError callback.
 */
package com.bytedance.ttgame.module.compliance.api.realname

import android.app.Activity
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.framework.module.spi.IModuleApi

interface IRealNameService : IModuleApi {

    fun hasVerified(activity: Activity, callback: IRealNameCallback<RealVerifyInfo>)

    fun verifyWithUI(activity: Activity, callback: IRealNameCallback<GSDKError>)
}
