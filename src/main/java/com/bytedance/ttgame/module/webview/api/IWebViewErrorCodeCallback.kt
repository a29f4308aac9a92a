/*
 * Declares a single callback that receives an optional GSDKError as its error response.
 */
package com.bytedance.ttgame.module.webview.api

import com.bytedance.ttgame.base.GSDKError

interface IWebViewErrorCodeCallback {
    fun onErrorResponse(response: GSDKError?)
}
