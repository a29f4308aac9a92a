/*
 * Top-level integer codes, where zero marks success and the two negative values equal
 * WebViewErrorCode's URL constants.
 */
package com.bytedance.ttgame.module.webview.api

const val WEBVIEW_ERROR_CODE_SUCCESS = 0
const val WEBVIEW_ERROR_CODE_URL_NULL = -140001
const val WEBVIEW_ERROR_CODE_URL_FORMAT = -140002
