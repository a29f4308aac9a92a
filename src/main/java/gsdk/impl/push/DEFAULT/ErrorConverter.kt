package gsdk.impl.push.DEFAULT

import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.module.push.api.LOCAL_PUSH_LIMIT_ERROR
import com.bytedance.ttgame.module.push.api.LOCAL_PUSH_PARAM_ERROR
import com.bytedance.ttgame.module.push.api.common.PushErrorCode

/**
 * Turns the local push codes (-1002 bad parameter, -1004 too many) into the push module's error
 * codes; the local code and message ride along as the extra error.
 */
object ErrorConverter {
    @JvmStatic
    fun convert(code: Int, msg: String): GSDKError {
        val gsdkCode = when (code) {
            LOCAL_PUSH_PARAM_ERROR -> PushErrorCode.LOCAL_PUSH_PARAM_INVALID
            LOCAL_PUSH_LIMIT_ERROR -> PushErrorCode.LOCAL_PUSH_NUM_LIMIT
            else -> PushErrorCode.UNKNOWN_ERROR
        }
        return GSDKError(gsdkCode, msg, code, msg)
    }
}
