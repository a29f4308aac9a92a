/*
 * Two nullable strings, openUrl and ext, that travel with a push.
 */
package com.bytedance.ttgame.module.push.api

data class PushInfo(val openUrl: String?, val ext: String?)
