/*
 * Schedules one-shot alarms through AlarmManager and keeps each alarm's details in the
 * "tt_game_push" SharedPreferences file, keyed by the alarm id. The scheduleAlarm overloads get
 * their PendingIntent from createPendingIntent. That function saves the detail map first, then
 * targets AlarmReceiver with only the id and request code, so the stored map and the broadcast are
 * linked by that id. The other helpers read, count or remove those stored maps. The
 * getRealCalendarBy functions turn a template Calendar into a concrete date by copying chosen
 * fields onto the current time.
 */
package gsdk.impl.push.DEFAULT

import android.annotation.TargetApi
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.push.AlarmReceiver
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.PushInfo
import java.io.Serializable
import java.util.Calendar
import kotlin.random.Random

/**
 * Elapsed-realtime variant: with ELAPSED_REALTIME_WAKEUP, AlarmManager reads triggerDelay as an
 * absolute time in milliseconds since boot, so a delay of d needs SystemClock.elapsedRealtime() +
 * d. If alarmManager is null, the safe call skips its arguments as well, so createPendingIntent
 * never runs and nothing is saved.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
fun scheduleAlarm(
    alarmManager: AlarmManager?,
    triggerDelay: Long,
    type: Int,
    id: String,
    title: String,
    text: String,
    interval: Long = 0L,
    pushInfo: PushInfo? = null,
    requestCode: Int = 0
): Unit {
    // On API 23+ setAndAllowWhileIdle lets the alarm fire during Doze; older releases use plain
    // set, which the system may batch or defer.
    if (Build.VERSION.SDK_INT >= 23) {
        alarmManager?.setAndAllowWhileIdle(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            triggerDelay,
            createPendingIntent(
                type, id,
                title, text,
                interval,
                null,
                pushInfo,
                triggerDelay,
                requestCode
            )
        )
    } else {
        alarmManager?.set(
            AlarmManager.ELAPSED_REALTIME_WAKEUP,
            triggerDelay,
            createPendingIntent(
                type, id,
                title, text,
                interval,
                null,
                pushInfo,
                triggerDelay,
                requestCode
            )
        )
    }
}

/**
 * Wall-clock variant: RTC_WAKEUP reads triggerDelay as epoch milliseconds, such as a Calendar's
 * timeInMillis. The calendar argument is only written into the stored map and does not set the
 * trigger time.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
fun scheduleAlarm(
    alarmManager: AlarmManager?,
    triggerDelay: Long,
    type: Int,
    id: String,
    title: String,
    text: String,
    interval: Long = 0L,
    calendar: Calendar?,
    pushInfo: PushInfo? = null,
    requestCode: Int = 0
): Unit {
    if (Build.VERSION.SDK_INT >= 23) {
        alarmManager?.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerDelay,
            createPendingIntent(
                type, id,
                title, text,
                interval,
                calendar,
                pushInfo,
                triggerDelay,
                requestCode
            )
        )
    } else {
        alarmManager?.set(
            AlarmManager.RTC_WAKEUP,
            triggerDelay,
            createPendingIntent(
                type, id,
                title, text,
                interval,
                calendar,
                pushInfo,
                triggerDelay,
                requestCode
            )
        )
    }
}

/**
 * Passes every argument by position, and because pushInfo sits where the other overload expects a
 * Calendar, this resolves to the elapsed-realtime overload, giving callers a form without default
 * parameters.
 */
fun scheduleElapsedRealtimeAlarm(
    alarmManager: AlarmManager?, triggerDelay: Long, type: Int, id: String, title: String, text: String,
    interval: Long, pushInfo: PushInfo?, requestCode: Int
) = scheduleAlarm(alarmManager, triggerDelay, type, id, title, text, interval, pushInfo, requestCode)

/**
 * Saves the alarm's details under id before building the broadcast, so the map is already stored
 * when the PendingIntent is returned.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
fun createPendingIntent(
    type: Int,
    id: String,
    title: String,
    text: String,
    timeInterval: Long,
    calendar: Calendar?,
    tt: PushInfo?,
    triggerDelay: Long,
    requestCode: Int) :
        PendingIntent  {
    // A requestCode of 0 means a random value in 0 until Int.MAX_VALUE is drawn; it goes into both
    // the stored map and the intent, where getRequestCode can read it back. A nonzero code is used
    // as given.
    val realRequestCode = if (requestCode == 0) Random.nextInt(Int.MAX_VALUE) else requestCode

    // A missing PushInfo or missing fields become empty strings, so these two map values are never
    // null.
    val openUrl = tt?.openUrl?:""
    val ttExt = tt?.ext?:""
    // Values must be Serializable to match saveSharedPreferenceMap; calendar may be null, which
    // the map's value type allows.
    val map = mapOf(
        "type" to type,
        "request_code" to realRequestCode,
        "title" to title,
        "text" to text,
        "time_interval" to timeInterval,
        "calendar" to calendar,
        "open_url" to openUrl,
        "extra_str" to ttExt,
        "trigger_at_millis" to triggerDelay
    )

    saveSharedPreferenceMap(id, map)

    // Throws NullPointerException if the core service is not registered with ModuleManager.
    var coreService = ModuleManager.getService(ICoreInternalService::class.java)!!
    // The intent carries only the id and request code; the other details travel through the
    // preferences map saved above.
    val intent = Intent(coreService.appContext, AlarmReceiver::class.java)
    intent.putExtra("id", id)
    intent.putExtra("request_code", realRequestCode)
    // Intent extras do not count when PendingIntents are matched, so the request code alone tells
    // alarms apart. Reusing a code returns the same PendingIntent with its extras replaced
    // (FLAG_UPDATE_CURRENT), and AlarmManager then replaces the earlier alarm. FLAG_IMMUTABLE is
    // added only from API 23, where the flag exists.
    return if (Build.VERSION.SDK_INT >= 23) {
        PendingIntent.getBroadcast(
            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, realRequestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    } else {
        PendingIntent.getBroadcast(
            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext, realRequestCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

}

/**
 * Logs the full map to both loggers, then writes it under key in "tt_game_push".
 */
fun saveSharedPreferenceMap(key: String, map:Map<String, Serializable?>) {
    PushService.getLogger().d("setSharedPreferenceMap", "map: $map")
    PushService.getLogService().d("gsdk_push_service", "setSharedPreferenceMap, map: $map")
    var coreService = ModuleManager.getService(ICoreInternalService::class.java)!!
    SpUtil.setSharedPreferenceMap("tt_game_push", coreService.appContext, key, map)
}

/**
 * Reads back what saveSharedPreferenceMap stored for key; the result may be null.
 */
fun getSharedPreferenceMap(key: String): Map<String,Serializable?>? {
    var coreService = ModuleManager.getService(ICoreInternalService::class.java)!!
    return SpUtil.getSharedPreferenceMap("tt_game_push", coreService.appContext, key)
}

fun removeSharedPreferences(identifier: String) {
    var coreService = ModuleManager.getService(ICoreInternalService::class.java)!!
    SpUtil.removeSharedPreferences("tt_game_push", identifier, coreService.appContext)
}

/**
 * Yields 0 when no map exists or its "request_code" value is not an Int, and 0 is the value
 * createPendingIntent treats as a request for a random code.
 */
fun getRequestCode(identifier: String): Int {
    val map = getSharedPreferenceMap(identifier)
    return (map?.get("request_code") as? Int) ?: 0
}

/**
 * Opens the same "tt_game_push" file in MODE_PRIVATE and returns every entry it holds.
 */
fun getAllSharedPreferences(): MutableMap<String, *>? {
    var coreService = ModuleManager.getService(ICoreInternalService::class.java)!!
    val sp = coreService.appContext.getSharedPreferences("tt_game_push", Context.MODE_PRIVATE)
    return sp.all
}

/**
 * Entry count of that file, or 0 when the map is null; the return inside apply leaves the function
 * early.
 */
fun getSharedPreferenceCount(): Int {
    val all = getAllSharedPreferences()
    all?.apply {
        return this.size
    }
    return 0
}

// 获取 真实的 时 分 秒 calendar
fun getRealCalendarByHMS(template: Calendar): Calendar {
    val targetCalendar = Calendar.getInstance()
    val currentTimeMillis = System.currentTimeMillis()
    targetCalendar.timeInMillis = currentTimeMillis
    targetCalendar.set(
        Calendar.HOUR_OF_DAY,
        template.get(Calendar.HOUR_OF_DAY)
    )
    targetCalendar.set(
        Calendar.MINUTE,
        template.get(Calendar.MINUTE)
    )
    targetCalendar.set(
        Calendar.SECOND,
        template.get(Calendar.SECOND)
    )
    PushService.getLogService().w("gsdk_push_service", "getRealCalendarByHMS: ${targetCalendar.time}")
    return targetCalendar
}

// 获取 真实的 年 月 日 时 分 秒 calendar
fun getRealCalendarByYMDHMS(template: Calendar): Calendar {
    val targetCalendar = Calendar.getInstance()
    val currentTimeMillis = System.currentTimeMillis()
    targetCalendar.timeInMillis = currentTimeMillis
    targetCalendar.set(
        Calendar.YEAR,
        template.get(Calendar.YEAR)
    )
    targetCalendar.set(
        Calendar.MONTH,
        template.get(Calendar.MONTH)
    )
    targetCalendar.set(
        Calendar.DAY_OF_MONTH,
        template.get(Calendar.DAY_OF_MONTH)
    )
    targetCalendar.set(
        Calendar.HOUR_OF_DAY,
        template.get(Calendar.HOUR_OF_DAY)
    )
    targetCalendar.set(
        Calendar.MINUTE,
        template.get(Calendar.MINUTE)
    )
    targetCalendar.set(
        Calendar.SECOND,
        template.get(Calendar.SECOND)
    )
    PushService.getLogService().w("gsdk_push_service", "getRealCalendarByYMDHMS: ${targetCalendar.time}")
    return targetCalendar
}


// 获取 真实的 周 时 分 秒 calendar
fun getRealCalendarByDHMS(template: Calendar): Calendar {
    val targetCalendar = Calendar.getInstance()
    val currentTimeMillis = System.currentTimeMillis()
    targetCalendar.timeInMillis = currentTimeMillis
    targetCalendar.set(
        Calendar.DAY_OF_WEEK,
        template.get(Calendar.DAY_OF_WEEK)
    )
    targetCalendar.set(
        Calendar.HOUR_OF_DAY,
        template.get(Calendar.HOUR_OF_DAY)
    )
    targetCalendar.set(
        Calendar.MINUTE,
        template.get(Calendar.MINUTE)
    )
    targetCalendar.set(
        Calendar.SECOND,
        template.get(Calendar.SECOND)
    )
    PushService.getLogService().w("gsdk_push_service", "getRealCalendarByDHMS: ${targetCalendar.time}")
    return targetCalendar
}

// 获取 真实的 月 日 时 分 秒 calendar
fun getRealCalendarByMDHMS(it: Calendar): Calendar {
    val targetCalendar = Calendar.getInstance()
    targetCalendar.timeInMillis = System.currentTimeMillis()
    targetCalendar.set(
        Calendar.DAY_OF_MONTH,
        it.get(Calendar.DAY_OF_MONTH)
    )
    targetCalendar.set(
        Calendar.HOUR_OF_DAY,
        it.get(Calendar.HOUR_OF_DAY)
    )
    targetCalendar.set(
        Calendar.MINUTE,
        it.get(Calendar.MINUTE)
    )
    targetCalendar.set(
        Calendar.SECOND,
        it.get(Calendar.SECOND)
    )

    // 目标时间不晚于当前时间时，顺延一个月
    if (!targetCalendar.after(Calendar.getInstance())) {
        // Adding a month keeps the day if the next month has it and otherwise clamps it, so 31
        // January plus a month becomes the last day of February, which the loop below corrects.
        targetCalendar.add(Calendar.MONTH, +1)
    }

    // 循环寻找大于 当前日期的最近日期
    while (targetCalendar.get(Calendar.DAY_OF_MONTH) != it.get(Calendar.DAY_OF_MONTH)) {
        // In a lenient Calendar a day the month lacks spills over. Setting 31 on 28 February reads
        // back as early March, and setting 31 again gives 31 March, which matches, so the loop
        // stops in the next month that has that day.
        targetCalendar.set(
            Calendar.DAY_OF_MONTH,
            it.get(Calendar.DAY_OF_MONTH)
        )
    }
    PushService.getLogService().w("gsdk_push_service", "getRealCalendarByMDHMS: ${targetCalendar.time}")
    return targetCalendar
}


// 获取 真实的 月 周 周 时 分 秒 calendar
fun getRealCalendarByMWDHMS(it: Calendar): Calendar {
    val targetCalendar = Calendar.getInstance()
    targetCalendar.timeInMillis = System.currentTimeMillis()
    targetCalendar.set(
        Calendar.WEEK_OF_MONTH,
        it.get(Calendar.WEEK_OF_MONTH)
    )
    targetCalendar.set(
        Calendar.DAY_OF_WEEK,
        it.get(Calendar.DAY_OF_WEEK)
    )
    targetCalendar.set(
        Calendar.HOUR_OF_DAY,
        it.get(Calendar.HOUR_OF_DAY)
    )
    targetCalendar.set(
        Calendar.MINUTE,
        it.get(Calendar.MINUTE)
    )
    targetCalendar.set(
        Calendar.SECOND,
        it.get(Calendar.SECOND)
    )
    // A month add keeps the day of month, so week and weekday can shift; the check below detects
    // that.
    if (!targetCalendar.after(Calendar.getInstance())) {
        targetCalendar.add(Calendar.MONTH, +1)
    }

    // 循环寻找大于 当前日期的最近日期,每月最多6周
    if (targetCalendar.get(Calendar.WEEK_OF_MONTH) != it.get(Calendar.WEEK_OF_MONTH)
        || targetCalendar.get(Calendar.DAY_OF_WEEK) != it.get(Calendar.DAY_OF_WEEK)) {
        val currentCalendar: Calendar
        // Week 1 holds the template weekday only if the 1st falls on or before it. Starting from
        // the 1st of next month, the loop skips months until that holds: with a Sunday-first week,
        // a Monday template (2) skips a month whose 1st is a Wednesday (4).
        if (it.get(Calendar.WEEK_OF_MONTH) == 1) {
            //处理第一周
            currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = System.currentTimeMillis()
            currentCalendar.add(Calendar.MONTH, +1)
            currentCalendar.set(Calendar.DAY_OF_MONTH,1)
            while (currentCalendar.get(Calendar.DAY_OF_WEEK) > it.get(Calendar.DAY_OF_WEEK)) {
                currentCalendar.add(Calendar.MONTH, +1)
            }
            // Year is copied before month so that a December-to-January step carries into the new
            // year.
            targetCalendar.set(
                Calendar.YEAR,
                currentCalendar.get(Calendar.YEAR)
            )
            targetCalendar.set(
                Calendar.MONTH,
                currentCalendar.get(Calendar.MONTH)
            )
            targetCalendar.set(
                Calendar.WEEK_OF_MONTH,
                it.get(Calendar.WEEK_OF_MONTH)
            )
            targetCalendar.set(
                Calendar.DAY_OF_WEEK,
                it.get(Calendar.DAY_OF_WEEK)
            )
        }else if (it.get(Calendar.WEEK_OF_MONTH) == 5){
            //处理第五周的问题
            currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = System.currentTimeMillis()
            // From next month on, each pass checks the month's last day. A last day in week 6 ends
            // the search at once, since week 5 is then complete. Otherwise the month is kept only
            // if its last day is in week 5, on or after the template weekday.
            do {
                currentCalendar.add(Calendar.MONTH, +1)
                currentCalendar.set(
                    Calendar.DAY_OF_MONTH,
                    currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
                if (currentCalendar.get(Calendar.WEEK_OF_MONTH) > 5) {
                    break
                }
            }while (currentCalendar.get(Calendar.WEEK_OF_MONTH) < 5
                || currentCalendar.get(Calendar.DAY_OF_WEEK) < it.get(Calendar.DAY_OF_WEEK))

            targetCalendar.set(
                Calendar.YEAR,
                currentCalendar.get(Calendar.YEAR)
            )
            targetCalendar.set(
                Calendar.MONTH,
                currentCalendar.get(Calendar.MONTH)
            )
            targetCalendar.set(
                Calendar.WEEK_OF_MONTH,
                it.get(Calendar.WEEK_OF_MONTH)
            )
            targetCalendar.set(
                Calendar.DAY_OF_WEEK,
                it.get(Calendar.DAY_OF_WEEK)
            )
        }else if (it.get(Calendar.WEEK_OF_MONTH) == 6){
            //处理第六周的问题
            currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = System.currentTimeMillis()
            // Advances until a month's last day lies in week 6 on or after the template weekday,
            // the only case in which week 6 contains that weekday.
            do {
                currentCalendar.add(Calendar.MONTH, +1)
                currentCalendar.set(
                    Calendar.DAY_OF_MONTH,
                    currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                )
            }while (currentCalendar.get(Calendar.WEEK_OF_MONTH) != 6
                || currentCalendar.get(Calendar.DAY_OF_WEEK) < it.get(Calendar.DAY_OF_WEEK))

            targetCalendar.set(
                Calendar.YEAR,
                currentCalendar.get(Calendar.YEAR)
            )
            targetCalendar.set(
                Calendar.MONTH,
                currentCalendar.get(Calendar.MONTH)
            )
            targetCalendar.set(
                Calendar.WEEK_OF_MONTH,
                it.get(Calendar.WEEK_OF_MONTH)
            )
            targetCalendar.set(
                Calendar.DAY_OF_WEEK,
                it.get(Calendar.DAY_OF_WEEK)
            )
        }else{
            //处理第其他周
            currentCalendar = Calendar.getInstance()
            currentCalendar.timeInMillis = System.currentTimeMillis()
            // Weeks other than 1, 5 and 6 are placed in next month without any loop.
            currentCalendar.add(Calendar.MONTH, +1)

            targetCalendar.set(
                Calendar.YEAR,
                currentCalendar.get(Calendar.YEAR)
            )
            targetCalendar.set(
                Calendar.MONTH,
                currentCalendar.get(Calendar.MONTH)
            )
            targetCalendar.set(
                Calendar.WEEK_OF_MONTH,
                it.get(Calendar.WEEK_OF_MONTH)
            )
            targetCalendar.set(
                Calendar.DAY_OF_WEEK,
                it.get(Calendar.DAY_OF_WEEK)
            )
        }
    }

    PushService.getLogService().w("gsdk_push_service", "getRealCalendarByMWDHMS: ${targetCalendar.time}")
    return targetCalendar
}
