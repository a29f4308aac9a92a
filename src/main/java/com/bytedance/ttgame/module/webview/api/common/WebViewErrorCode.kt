/*
 * Extends ErrorCode with companion constants whose two URL values match those in WebViewData.kt,
 * plus one separate catch-all code.
 */
package com.bytedance.ttgame.module.webview.api.common

import com.bytedance.ttgame.base.ErrorCode

class WebViewErrorCode : ErrorCode() {
    companion object{
        const val UNKNOWN_ERROR = -149999
        const val URL_IS_NULL = -140001
        const val WRONG_URL_FORMAT = -140002
    }
}
