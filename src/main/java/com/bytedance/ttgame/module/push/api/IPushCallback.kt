/*
 * Error code constants for local pushes and a listener for push payloads that arrive.
 */
package com.bytedance.ttgame.module.push.api

const val LOCAL_PUSH_PARAM_ERROR = -1002
const val LOCAL_PUSH_LIMIT_ERROR = -1004

interface IPushCallback {
    fun onReceivedPush(info: PushInfo)
}
