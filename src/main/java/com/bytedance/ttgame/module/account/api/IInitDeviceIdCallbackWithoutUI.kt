/*
 * Adds a failure hook that receives a GSDKError, with no UI involved.
 */
package com.bytedance.ttgame.module.account.api

import com.bytedance.ttgame.base.GSDKError

interface IInitDeviceIdCallbackWithoutUI: IInitDeviceIdCallback {

    fun onFailure(gsdkError: GSDKError)
}
