/*
 * Callback that receives either the identifier of a scheduled local notification or the error.
 */
package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.base.GSDKError

interface ILocalPushCallback {
    fun onSuccess(identifier: String)
    fun onFail(gsdkError: GSDKError)
}
