/*
 * Adds a hook for when the user closes the panel.
 */
package com.bytedance.ttgame.module.account.api

interface IInitDeviceIdCallbackWithUI: IInitDeviceIdCallback {
    fun onPanelClosedByUser()
}
