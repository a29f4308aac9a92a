/*
 * Single-method listener told whether notification permission was granted.
 */
package com.bytedance.ttgame.module.push.api

interface IPushNotificationPermissionCallback {

    fun result(granted: Boolean)
}
