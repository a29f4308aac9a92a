/*
 * Base device id callback with one success hook, extended by two variants.
 */
package com.bytedance.ttgame.module.account.api

interface IInitDeviceIdCallback {

    fun onSuccess()
}
