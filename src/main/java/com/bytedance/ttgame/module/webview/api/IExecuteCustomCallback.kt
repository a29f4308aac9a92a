/*
 * Declares a single callback that receives an optional JSON object of parameters.
 */
package com.bytedance.ttgame.module.webview.api

import org.json.JSONObject

interface IExecuteCustomCallback {
    fun onExecute(params: JSONObject?)
}
