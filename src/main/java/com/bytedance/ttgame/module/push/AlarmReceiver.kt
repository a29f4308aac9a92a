/*
 * Handles local-push alarm broadcasts by loading the stored schedule for the intent's id and then
 * removing it. When the broadcast carries no trigger time, it shows the notification. It then
 * schedules the next alarm for the schedule type. Types 1 to 4 set wall-clock alarms from a
 * calendar or a fixed interval, type 5 uses the elapsed-realtime clock, and types 6 and 7 only
 * re-arm a deadline that is still in the future. The push helpers read and clear the stored map
 * and set the alarms; this code only derives the next trigger time and request code.
 */
package com.bytedance.ttgame.module.push

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.api.PushInfo
import gsdk.impl.push.DEFAULT.PushNotifier
import gsdk.impl.push.DEFAULT.getRealCalendarByDHMS
import gsdk.impl.push.DEFAULT.getRealCalendarByHMS
import gsdk.impl.push.DEFAULT.getRealCalendarByMDHMS
import gsdk.impl.push.DEFAULT.getRealCalendarByMWDHMS
import gsdk.impl.push.DEFAULT.getSharedPreferenceMap
import gsdk.impl.push.DEFAULT.removeSharedPreferences
import gsdk.impl.push.DEFAULT.scheduleAlarm
import gsdk.impl.push.DEFAULT.scheduleElapsedRealtimeAlarm
import org.json.JSONObject
import java.util.Calendar

class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        PushService.logService.i("AlarmReceiver", "AlarmReceiver onReceive")
        PushService.gLogService.i("gsdk_push_service", "event: AlarmReceiver, msg: AlarmReceiver onReceive")

        // Retrieve data from intent
        val id: String = intent.getStringExtra("id") ?: ""
        // A zero trigger time means the alarm itself has fired, so the message is shown and the
        // next occurrence is computed. A nonzero value only reschedules to that time, moving it
        // forward if it has already passed, and shows nothing.
        var triggerAtMillis = intent.getLongExtra("trigger_at_millis", 0)

        // With no stored schedule for the id, nothing is shown or scheduled.
        val sharedPreferenceMap = getSharedPreferenceMap(id) ?: return
        // A missing or non-Int stored value falls back to 0. The fields read below use the same
        // pattern, defaulting to 0, an empty string or 0L.
        var requestCode: Int
        (sharedPreferenceMap["request_code"] as? Int).also { requestCode = it ?: 0 }
        // For a fired alarm, the request code in the intent must equal the stored one. A broadcast
        // whose request code no longer matches is dropped before the stored data is removed.
        if (triggerAtMillis == 0L && requestCode != intent.getIntExtra("request_code", 0)) return

        // Clear data
        removeSharedPreferences(id)

        // Retrieve data from map
        var type: Int
        (sharedPreferenceMap["type"] as? Int).also { type = it ?: 0 }
        var title: String
        (sharedPreferenceMap["title"] as? String).also { title = it ?: "" }
        var body: String
        (sharedPreferenceMap["text"] as? String).also { body = it ?: "" }
        var timeInterval: Long
        (sharedPreferenceMap["time_interval"] as? Long).also { timeInterval = it ?: 0L }
        // A null calendar makes types 1 to 4 use now plus timeInterval when the alarm has fired.
        // When rescheduling, a null calendar makes types 1 and 2 stop.
        val calendar: Calendar? = sharedPreferenceMap["calendar"] as? Calendar
        var openUrl: String
        (sharedPreferenceMap["open_url"] as? String).also { openUrl = it ?: "" }
        var extraStr: String
        (sharedPreferenceMap["extra_str"] as? String).also { extraStr = it ?: "" }
        val pushInfo = PushInfo(openUrl, extraStr)

        PushService.logService.i("next_local_push_params","id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillis, type: $type, title: $title, body: $body, timeInterval: $timeInterval, calendar: ${calendar?.time}, openUrl: $openUrl, extraStr: $extraStr")
        PushService.gLogService.i("gsdk_push_service", "event: next_local_push_params, msg: id: $id, requestCode: $requestCode, triggerAtMillis: $triggerAtMillis, type: $type, title: $title, body: $body, timeInterval: $timeInterval, calendar: ${calendar?.time}, openUrl: $openUrl, extraStr: $extraStr")

        // Parse data to jsonObject
        val jsonObject = JSONObject()
        // The notification id is the current wall-clock time, not the stored id string.
        jsonObject.put("id", System.currentTimeMillis())
        jsonObject.put("title", title)
        jsonObject.put("text", body)
        jsonObject.put("open_url", openUrl)
        jsonObject.put("extra_str", extraStr)

        val applicationContext = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext
        // With no application context, nothing is shown or rescheduled, even though the stored
        // schedule was already removed above.
        if (applicationContext != null) {
            // show immediately
            if (triggerAtMillis == 0L) PushNotifier.showPushMessage(applicationContext, jsonObject.toString(), 0, "")

            val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // A type outside 1 to 7 schedules nothing, though a fired alarm of such a type was
            // still shown above.
            when (type) {
                // SINGLE_TIME
                1 -> {
                    val realCalendar: Calendar
                    // For a fired alarm, the next time comes from the calendar, or from now plus
                    // timeInterval when there is no calendar. The new alarm carries request code
                    // 0.
                    if (triggerAtMillis == 0L) {
                        if (calendar == null) triggerAtMillis = System.currentTimeMillis() + timeInterval
                        else {
                            realCalendar = getRealCalendarByMDHMS(calendar)
                            triggerAtMillis = realCalendar.timeInMillis
                        }
                        requestCode = 0
                    } else {
                        // Rescheduling this type needs its calendar; without one, the schedule
                        // ends here.
                        if (calendar == null) return
                        // A future trigger time is kept as given; only a past one is replaced by
                        // the time derived from the calendar.
                        if (triggerAtMillis < System.currentTimeMillis()) {
                            realCalendar = getRealCalendarByMDHMS(calendar)
                            triggerAtMillis = realCalendar.timeInMillis
                        }
                    }
                    scheduleAlarm(
                        alarmManager,
                        triggerAtMillis,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode
                    )
                }

                // REPEATING_ONE_WEEK
                2 -> {
                    // Same steps as type 1, except the calendar is resolved with
                    // getRealCalendarByMWDHMS.
                    val realCalendar: Calendar
                    if (triggerAtMillis == 0L) {
                        if (calendar == null) triggerAtMillis = System.currentTimeMillis() + timeInterval
                        else {
                            realCalendar = getRealCalendarByMWDHMS(calendar)
                            triggerAtMillis = realCalendar.timeInMillis
                        }
                        requestCode = 0
                    } else {
                        if (calendar == null) return
                        if (triggerAtMillis < System.currentTimeMillis()) {
                            realCalendar = getRealCalendarByMWDHMS(calendar)
                            triggerAtMillis = realCalendar.timeInMillis
                        }
                    }
                    scheduleAlarm(
                        alarmManager,
                        triggerAtMillis,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode
                    )
                }

                // REPEATING_ONE_DAY
                3 -> {
                    val realCalendar: Calendar
                    if (triggerAtMillis == 0L) {
                        if (calendar == null) triggerAtMillis = System.currentTimeMillis() + timeInterval
                        else {
                            realCalendar = getRealCalendarByDHMS(calendar)
                            // If the resolved time is not after now, one timeInterval is added.
                            // For example, a resolved time of 08:00 with now at 09:00 and a
                            // timeInterval of 86,400,000 gives 08:00 one day later.
                            triggerAtMillis = if (realCalendar.after(Calendar.getInstance())) realCalendar.timeInMillis
                            else {
                                realCalendar.timeInMillis + timeInterval
                            }
                        }
                        requestCode = 0
                    } else {
                        // A past trigger is stepped forward by whole intervals until it is no
                        // longer before now. For example, trigger 1,000, now 3,500 and
                        // timeInterval 1,000 step through 2,000 and 3,000 and stop at 4,000.
                        while (triggerAtMillis < System.currentTimeMillis()) {
                            triggerAtMillis += timeInterval
                        }
                    }
                    scheduleAlarm(
                        alarmManager,
                        triggerAtMillis,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode
                    )
                }

                // REPEATING_ONE_HOUR
                4 -> {
                    val realCalendar: Calendar
                    if (triggerAtMillis == 0L) {
                        if (calendar == null) triggerAtMillis = System.currentTimeMillis() + timeInterval
                        else {
                            // Same as type 3, except the calendar is resolved with
                            // getRealCalendarByHMS.
                            realCalendar = getRealCalendarByHMS(calendar)
                            triggerAtMillis = if (realCalendar.after(Calendar.getInstance())) realCalendar.timeInMillis
                            else {
                                realCalendar.timeInMillis + timeInterval
                            }
                        }
                        requestCode = 0
                    } else {
                        while (triggerAtMillis < System.currentTimeMillis()) {
                            triggerAtMillis += timeInterval
                        }
                    }
                    scheduleAlarm(
                        alarmManager,
                        triggerAtMillis,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        calendar,
                        pushInfo,
                        requestCode
                    )
                }

                // REPEATING_BY_INTERVAL
                5 -> {
                    // Interval alarms set and compare trigger times on SystemClock.elapsedRealtime
                    // rather than wall-clock time, and they ignore the calendar.
                    if (triggerAtMillis == 0L) {
                        triggerAtMillis = SystemClock.elapsedRealtime() + timeInterval
                        requestCode = 0
                    } else if (triggerAtMillis < SystemClock.elapsedRealtime()) {
                        // A past elapsed-time trigger is not stepped forward; the next alarm is
                        // set one timeInterval from now.
                        triggerAtMillis = SystemClock.elapsedRealtime() + timeInterval
                    }
                    scheduleElapsedRealtimeAlarm(
                        alarmManager,
                        triggerAtMillis,
                        type,
                        id,
                        title,
                        body,
                        timeInterval,
                        pushInfo,
                        requestCode
                    )
                }

                // ONE_TIME_DEADLINE
                6 -> {
                    // A deadline is re-armed, with interval 0, only while its time is still ahead.
                    // A fired one has trigger 0 and never passes this test, so it is shown once
                    // and then ends.
                    if (triggerAtMillis > System.currentTimeMillis()) {
                        scheduleAlarm(
                            alarmManager,
                            triggerAtMillis,
                            type,
                            id,
                            title,
                            body,
                            0L,
                            calendar,
                            pushInfo,
                            requestCode
                        )
                    }
                }

                // ONE_TIME_DEADLINE_IN_REAL_TIME
                7 -> {
                    // Same as type 6, but compared against the elapsed-realtime clock.
                    if (triggerAtMillis > SystemClock.elapsedRealtime()) {
                        scheduleElapsedRealtimeAlarm(
                            alarmManager,
                            triggerAtMillis,
                            type,
                            id,
                            title,
                            body,
                            0L,
                            pushInfo,
                            requestCode
                        )
                    }
                }
            }
        }
    }
}
