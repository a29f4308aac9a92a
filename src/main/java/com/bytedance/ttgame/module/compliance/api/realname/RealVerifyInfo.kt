/*
 * Carries a verification flag and an error that throws if read before assignment.
 */
package com.bytedance.ttgame.module.compliance.api.realname

import com.bytedance.ttgame.base.GSDKError

class RealVerifyInfo {
    var isVerify = false

    lateinit var gsdkError : GSDKError
}
