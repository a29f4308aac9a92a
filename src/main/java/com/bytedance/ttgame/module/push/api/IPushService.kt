/*
 * Contract for scheduling one-shot and repeating local notifications, cancelling them by
 * identifier or all at once, registering listeners for received pushes, and checking or requesting
 * notification permission. The add methods return nothing, so each one reports its outcome only
 * through the ILocalPushCallback passed to it.
 */
package com.bytedance.ttgame.module.push.api

import com.bytedance.ttgame.framework.module.spi.IModuleApi

import java.util.Calendar

interface IPushService: IModuleApi {
    /**
     * The two overloads differ only in taking the trigger time as a Long or as a Calendar.
     */
    fun addLocalNotification(title: String, body: String, triggerTime: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun addLocalNotification(title: String, body: String, triggerTime: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun addRepeatLocalNotification(title: String, body: String, timeInterval: Long, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun addRepeatDayLocalNotification(title: String, body: String, triggerTime: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun addRepeatWeekLocalNotification(title: String, body: String, triggerTime: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun addRepeatMonthLocalNotification(repeatYearId: Int, title: String, body: String, triggerTime: Calendar, identifier: String?, pushInfo: PushInfo?, callback: ILocalPushCallback)
    fun removeLocalNotification(identifier: String)
    fun removeAllLocalNotification()
    fun addPushCallback(callback: IPushCallback)
    fun areNotificationEnabled(): Boolean
    fun enableNotification(openSetting: Boolean)
}
