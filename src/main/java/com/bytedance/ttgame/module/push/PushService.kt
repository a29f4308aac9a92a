/*
 * Sets up the push module from the SDK configuration and manages local notifications with
 * AlarmManager. initOnApplication parses the "push" section into mEnable and mPushConfig and
 * passes the config to PushConfigHolder. initPush and startPush do nothing until that has
 * happened. Each add method checks the stored count against mLocalPushLimit, picks an identifier,
 * hands the schedule to scheduleAlarm and reports the identifier to the callback.
 * removeLocalNotification cancels the alarm and deletes the stored entry, and restartLocalPush
 * re-arms stored entries when the main process starts. Every public API method is wrapped in
 * moduleApiMonitor enter and exit calls, and the activity callbacks drive the red badge.
 */
package com.bytedance.ttgame.module.push

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.app.NotificationManagerCompat

import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.framework.module.util.PermissionMediator
import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.push.api.ILocalPushCallback
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.IPushService
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.module.push.api.PushInfo
import com.bytedance.ttgame.sdk.module.utils.NumberUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.google.gson.Gson
import com.ss.android.newmedia.redbadge.RedBadgeManager

import gsdk.impl.push.DEFAULT.ErrorConverter
import gsdk.impl.push.DEFAULT.PushConfigHolder
import gsdk.impl.push.DEFAULT.PushNotifier
import gsdk.impl.push.DEFAULT.getAllSharedPreferences
import gsdk.impl.push.DEFAULT.getRealCalendarByMDHMS
import gsdk.impl.push.DEFAULT.getRealCalendarByMWDHMS
import gsdk.impl.push.DEFAULT.getRealCalendarByYMDHMS
import gsdk.impl.push.DEFAULT.getRequestCode
import gsdk.impl.push.DEFAULT.getSharedPreferenceCount
import gsdk.impl.push.DEFAULT.getSharedPreferenceMap
import gsdk.impl.push.DEFAULT.removeSharedPreferences
import gsdk.impl.push.DEFAULT.scheduleAlarm

import java.util.Calendar
import java.util.UUID

import kotlin.random.Random

import org.json.JSONObject

class PushService : IPushService {
    /**
     * Built once in initOnApplication and passed to PushConfigHolder. It stays null until then,
     * and initPush checks it, so initPush does nothing before initOnApplication has run.
     */
    private var mPushConfig: PushConfig? = null
    /**
     * Copied from the "enable" field of the parsed push JSON. It is false when that field or the
     * parsed config is missing, and then initPush and startPush are skipped.
     */
    private var mEnable: Boolean = false
    /**
     * Starts at LOCAL_PUSH_LIMIT (50). fetchSettings replaces it with the cached
     * localPushMaxCount, and localPushNumberLimit compares the stored notification count against
     * it.
     */
    private var mLocalPushLimit = LOCAL_PUSH_LIMIT
    /**
     * Fetched from the app context the first time a scheduling, removal or restart method needs
     * it, then reused. Each of those methods repeats the same null check before using it.
     */
    private var mAlarmMgr: AlarmManager? = null

    /**
     * Each public IPushService method here calls onApiEnter on entry and onApiExit on every way
     * out, early returns included. Both calls pass the same module, interface, class, method,
     * parameter-type and return-type strings. A new return path needs its own matching onApiExit.
     */
    @JvmField val moduleApiMonitor = ModuleApiMonitor()
    companion object {
        const val TAG = "gsdk_push_service"

        // Written only by fetchSettings, from the cached settings object; the private setter keeps
        // other classes from changing it. It is null until fetchSettings runs, or when the cache
        // service or settings object is missing.
        var pushSmallIconColor: String? = null
        private set

        // Both loggers are looked up through ModuleManager when the companion object is first
        // initialized. The !! makes that initialization throw if the monitor or log service is not
        // registered by then.
        private val trackUtil = ModuleManager.getService(ISdkMonitorLogService::class.java)!!.newModuleLogger(TAG)
        private val gLog = ModuleManager.getService(IGLogService::class.java)!!
        fun getTrackUtil(): IModuleLogger = trackUtil
        fun getGLog(): IGLogService = gLog
        // The names the module's other files use for the two loggers.
        val gLogService get() = gLog
        val LOGGER get() = gLog
        fun b() = gLog
        fun getLogService() = gLog
        fun gsdkLogger() = gLog
        val logService @JvmName("logServiceTrack") get() = trackUtil
        fun getLogger() = trackUtil
        fun sdkMonitor() = trackUtil
        fun getInstance() = trackUtil

        // Schedule-type codes passed to scheduleAlarm as the kind of each alarm. The two month
        // codes also serve as repeatType values for addRepeatMonthLocalNotification, where 1
        // selects by-day and any other value selects by-week.
        const val COUNT_DOWN_PUSH = 7
        const val TIMED_PUSH = 6
        const val REPEAT_COUNT_DOWN_PUSH = 5
        const val REPEAT_DAY_PUSH = 4
        const val REPEAT_WEEK_PUSH = 3
        const val REPEAT_MONTH_BY_WEEK_PUSH = 2
        const val REPEAT_MONTH_BY_DAY_PUSH = 1
        // Field names for stored notification entries and for Intent extras. restartLocalPush
        // reads KEY_REQUEST_CODE and KEY_TRIGGER_AT_MILLIS from stored maps and writes KEY_ID and
        // KEY_TRIGGER_AT_MILLIS into the broadcast intent.
        const val KEY_ID = "id"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "text"
        const val KEY_TYPE = "type"
        const val KEY_TIME_INTERVAL = "time_interval"
        const val KEY_REQUEST_CODE = "request_code"
        const val KEY_TRIGGER_AT_MILLIS = "trigger_at_millis"
        const val KEY_CALENDAR = "calendar"
        const val KEY_OPEN_URL = "open_url"
        const val KEY_EXTRA_STR = "extra_str"
        const val EVENT_GSDK_PUSH_PROGRESS = "gsdk_push_status"

        const val PUSH_SP_NAME = "tt_game_push"
        // Default for mLocalPushLimit, and the fallback when the cached settings lack
        // localPushMaxCount.
        const val LOCAL_PUSH_LIMIT = 50
        // Key of the cached JSON object that fetchSettings reads localPushMaxCount and
        // pushSmallIconColor from.
        const val SETTINGS_ID = "GSDKPushSDK"
    }

    /**
     * Appends the callback to the shared list kept by PushConfigHolder. Both log lines run before
     * the add, so they print the size without the new callback: the first callback logs size 0.
     */
    override fun addPushCallback(callback: IPushCallback) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", arrayOf("com.bytedance.ttgame.module.push.api.IPushCallback"), "void")
        trackUtil.d(
            "addPushCallback",
            "callback: $callback callback size: ${PushConfigHolder.getInstance().pushCallbacks.size}"
        )
        gLog.d(
            TAG,
            "addPushCallback, callback: $callback callback size: ${PushConfigHolder.getInstance()
                .pushCallbacks.size}"
        )
        PushConfigHolder.getInstance().pushCallbacks.add(callback)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addPushCallback", arrayOf("com.bytedance.ttgame.module.push.api.IPushCallback"), "void")
    }

    /**
     * Reads every push option from the "push" object of the raw SDK config, and context must be
     * non-null. The parsed config c is handled as nullable, so each read falls back: enable to
     * false, app name to sdkConfig.appName, channel id and name to string resources, badge flag to
     * false and badge count to 0. Because mEnable and mPushConfig are only set here, this call has
     * to come before initPush and startPush.
     */
    fun initOnApplication(context: Context?, sdkConfig: SdkConfig) {
        gLog.header(Log.INFO, TAG, "push start init.")
        // optString returns the "{}" default when the config has no "push" key, so Gson parses an
        // empty object in that case.
        val p: String = sdkConfig.rawConfig.optString("push", "{}")
        val c = Gson().fromJson(p, TTPushConfig::class.java)
        mEnable = c?.enable ?: false

        // b is only used in the two log lines. For the i18n flavor it is true when the
        // google_api_key string resource is non-empty, and null when context is null. Otherwise it
        // stays false.
        var b: Boolean? = false
        if (isI18nFlavor()) {
            b = context?.resources?.getString(
                context.resources.getIdentifier(
                    "google_api_key",
                    "string",
                    context.packageName
                )
            )?.isNotEmpty()
        }

        gLog.i(TAG, "config: $c google: $b")
        trackUtil.i("push_init", "config: $c google: $b")

        // A pushAppName in the push section takes precedence over the SDK app name.
        val appNameForPush = c?.pushAppName ?: sdkConfig.appName

        var pushChannelId: String? = null
        // TextUtils.isEmpty is true for null and for a zero-length string, so in either case the
        // channel id comes from the gsdk_push_channel_id resource. The channel name below follows
        // the same rule with its own resource.
        pushChannelId = if (TextUtils.isEmpty(c?.pushChannelId)) {
            context?.resources?.getString(R.string.gsdk_push_channel_id)
        } else {
            c?.pushChannelId
        }
        var pushChannelName: String? = null
        pushChannelName = if (TextUtils.isEmpty(c?.pushChannelName)) {
            context?.resources?.getString(R.string.gsdk_push_channel_name)
        } else {
            c?.pushChannelName
        }
        val listStr = c?.pushBlackList
        // appId and fakeAppId are strings converted by NumberUtils.getInteger with 0 passed as the
        // default. Host and badge settings come straight from the push config and may be null.
        mPushConfig = PushConfig.Builder(appNameForPush)
            .pushAid(NumberUtils.getInteger(sdkConfig.appId, 0))
            .fakeAppId(NumberUtils.getInteger(sdkConfig.fakeAppId, 0))
            .applogChannel(sdkConfig.channel)
            .pushChannelId(pushChannelId)
            .pushChannelName(pushChannelName)
            .awakenBlackList(listStr)
            .setAppOverseaHost(c?.appOverseaHost)
            .setAppDomesticHost(c?.appDomesticHost)
            .showRedBadge(c?.redBadgeShow ?: false)
            .showRedTime(c?.redMaxShowTimes ?: 0)
            .setRedBadgeStrategy(c?.redShowStrategy)
            .build()
        // context!! throws a NullPointerException for a null context. By that point mEnable and
        // mPushConfig are already assigned, so a later initPush would still proceed.
        PushConfigHolder.getInstance().init(context!!, mPushConfig!!)
    }

    /**
     * Push settings are initialized in every process. Fetching cached settings, restoring alarms
     * and the first-run permission report run only in the main process. fetchSettings runs before
     * restartLocalPush so that restart uses the updated mLocalPushLimit.
     */
    fun initPush(context: Context?) {
        if (mEnable && mPushConfig != null) {
            // context!! throws if the push is enabled but context is null.
            PushConfigHolder.getInstance().initPushSettings(context!!, mPushConfig!!)
            if (ProcessUtils.isInMainProcess(context)) {
                fetchSettings(context)
                restartLocalPush()
                val cache = ModuleManager.getService(ICacheService::class.java)
                // FirstRun is read with a default of true, so a cache without that key still
                // triggers the report. This method reads the flag but never writes it.
                if (cache?.getBoolean("tt_game", "FirstRun", true) == true) {
                    // The report records whether the app-level notification switch is on, as "Yes"
                    // or "No", with a times count of 1, and is sent through the core service's
                    // sendLog.
                    val enabled = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "Yes" else "No";
                    JSONObject().apply {
                        put("result", enabled)
                        put("times", 1)
                    }.let {
                        ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("get_pushauthority_result", it)
                    }
                }
            }
        }
    }

    /**
     * Checks only mEnable, not mPushConfig. When push is enabled, a null context makes context!!
     * throw.
     */
    fun startPush(context: Context?) {
        if (mEnable) {
            PushConfigHolder.getInstance().startPush(context!!)
            gLog.i(TAG, "start push")
        }
    }

    //For red badge
    fun onActivityResume(activity: Activity) {
        // The badge manager is resumed only when PushConfigHolder reports red badges enabled and
        // PushNotifier.isGoogleDevice() is false. Otherwise only a debug line is logged.
        if (PushConfigHolder.getInstance().isRedBadgeEnabled() && !PushNotifier.isGoogleDevice()) {
            RedBadgeManager.inst(activity as Context?).onResume()
            gLog.d(TAG, "onActivityResume-RedBadge")
        } else {
            gLog.d(TAG, "onActivityResume-isPixelPhone-Cannot Use it.")
        }
    }

    fun onActivityPause(activity: Activity){
        //For red badge
        if (PushConfigHolder.getInstance().isRedBadgeEnabled() && !PushNotifier.isGoogleDevice()){
            RedBadgeManager.inst(activity as Context?).onPause()
            gLog.d(TAG, "onActivityPause-RedBadge")
        }else{
            gLog.d(TAG, "onActivityResume-isPixelPhone-Cannot Use it.")
        }
    }

    /**
     * 本地推送倒计时——秒
     */
    override fun addLocalNotification(
        title: String,
        body: String,
        timeInterval: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        // Every add method follows the same order: limit check, logging, AlarmManager lookup,
        // identifier choice, scheduleAlarm, then onSuccess. timeInterval is in seconds: 30 gives a
        // trigger of elapsedRealtime() + 30,000 ms on the elapsed-realtime clock.
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        // When localPushNumberLimit returns true it has already called onFail, so this path only
        // closes the monitor and returns.
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }
        trackUtil.i(
            "addLocalNotification",
            "Local push ($title) will be start after $timeInterval s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "Local push ($title) will be start after " + timeInterval + " s body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // A null or empty identifier is replaced by a random UUID. The chosen id is what onSuccess
        // reports and what removeLocalNotification needs later. A caller-supplied identifier is
        // passed on unchanged, even if one with that name is already stored.
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // interval 0 is passed for this one-shot countdown.
        scheduleAlarm(
            mAlarmMgr, SystemClock.elapsedRealtime() + timeInterval * 1000,
            COUNT_DOWN_PUSH,
            id,
            title,
            body,
            interval = 0,
            pushInfo = pushInfo
        )
        // onSuccess runs once scheduleAlarm returns. The callback gets the effective id, which is
        // a generated UUID when no identifier was given.
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * 固定时间推送
     */
    override fun addLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }

        // getRealCalendarByYMDHMS turns the caller's calendar into the one actually scheduled.
        // Both its timeInMillis and the calendar itself go to scheduleAlarm.
        val realCalendar = getRealCalendarByYMDHMS(calendar)

        trackUtil.i(
            "addLocalNotification",
            "Local push ($title) will be start $realCalendar s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "Local push ($title) will be start $realCalendar s body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // Unlike the countdown methods, the trigger here is the calendar's epoch milliseconds
        // rather than an elapsedRealtime offset. No interval is passed, so scheduleAlarm's default
        // applies.
        scheduleAlarm(
            mAlarmMgr,
            realCalendar.timeInMillis,
            TIMED_PUSH,
            id,
            title,
            body,
            calendar = realCalendar,
            pushInfo = pushInfo
        )
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * 重复本地推送通知——秒
     */
    override fun addRepeatLocalNotification(
        title: String,
        body: String,
        interval: Long,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }
        trackUtil.i(
            "addRepeatLocalNotification",
            "Local push ($title) will be start after $interval s body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "Local push ($title) will be start after " + interval + " s body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // Same identifier rule as the other add methods: a missing or empty one becomes a random
        // UUID that is reported through onSuccess.
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // The same seconds value sets both the first delay and the repeat period. interval 3600
        // gives a first alarm at elapsedRealtime() + 3,600,000 and an interval of 3,600,000 ms.
        scheduleAlarm(
            mAlarmMgr, SystemClock.elapsedRealtime() + 1000 * interval,
            REPEAT_COUNT_DOWN_PUSH,
            id,
            title,
            body,
            interval = interval * 1000,
            pushInfo = pushInfo
        )
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification", arrayOf("java.lang.String", "java.lang.String", "long", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * 按天重复推送
     */
    override fun addRepeatDayLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }

        // The realigned calendar sets the first trigger and is also stored with the alarm.
        val realCalendar = getRealCalendarByYMDHMS(calendar)

        trackUtil.i(
            "addRepeatDayLocalNotification",
            "Local push ($title) will be start $realCalendar body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "addRepeatDayLocalNotification, Local push ($title) will be start $realCalendar body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // If the realigned time is not after now, one day is added. With a calendar at 08:00 today
        // and the current time 09:00, the trigger becomes timeInMillis + 86,400,000, which is
        // 08:00 tomorrow.
        val triggerAtMillis: Long =
            if (realCalendar.after(Calendar.getInstance())) realCalendar.timeInMillis else {
                realCalendar.timeInMillis + 24 * 60 * 60 * 1000L
            }
        // The repeat period of 86,400,000 ms fits in an Int, so the expression needs no Long
        // suffix.
        scheduleAlarm(
            mAlarmMgr,
            triggerAtMillis,
            REPEAT_DAY_PUSH,
            id,
            title,
            body,
            interval = 24 * 60 * 60 * 1000,
            calendar = realCalendar,
            pushInfo = pushInfo
        )
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * 按周重复推送
     */
    override fun addRepeatWeekLocalNotification(
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }
        trackUtil.i(
            "addRepeatWeekLocalNotification",
            "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "addRepeatWeekLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // The weekly schedule uses the caller's calendar as given, with no getRealCalendar step.
        // If that time is not after now, 604,800,000 ms (7 days) are added once. The same calendar
        // is stored with the alarm.
        val triggerAtMillis: Long =
            if (calendar.after(Calendar.getInstance())) calendar.timeInMillis else {
                calendar.timeInMillis + 7 * 24 * 60 * 60 * 1000L
            }
        scheduleAlarm(
            mAlarmMgr,
            triggerAtMillis,
            REPEAT_WEEK_PUSH,
            id,
            title,
            body,
            interval = 7 * 24 * 60 * 60 * 1000,
            calendar = calendar,
            pushInfo = pushInfo
        )
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification", arrayOf("java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * 按月重复推送，即可以选择某几天进行推送，也可以选择每月的第几周的周几进行推送
     */
    override fun addRepeatMonthLocalNotification(
        repeatType: Int,
        title: String,
        body: String,
        calendar: Calendar,
        identifier: String?,
        pushInfo: PushInfo?,
        callback: ILocalPushCallback,
    ) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", arrayOf("int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
        if (localPushNumberLimit(callback)) {
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", arrayOf("int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }
        trackUtil.i(
            "addRepeatMonthLocalNotification",
            "Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo"
        )
        gLog.i(
            TAG,
            "addRepeatMonthLocalNotification, Local push ($title) calendar ${calendar.time} body: $body identifier: $identifier pushInfo: $pushInfo"
        )

        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        val id = if (identifier.isNullOrEmpty()) UUID.randomUUID().toString() else identifier
        // Declared without a value; each when branch assigns it exactly once before scheduling.
        val triggerAtMillis: Long

        try {
            // repeatType REPEAT_MONTH_BY_DAY_PUSH (1) realigns the calendar with
            // getRealCalendarByMDHMS and uses a period of 30 days, 2,592,000,000 ms. Any other
            // value, not only REPEAT_MONTH_BY_WEEK_PUSH, realigns with getRealCalendarByMWDHMS and
            // uses 31 days, 2,678,400,000 ms. Both products exceed Int.MAX_VALUE (2,147,483,647),
            // so the L suffix keeps them Long.
            when (repeatType) {
                REPEAT_MONTH_BY_DAY_PUSH -> {
                    val realCalendar = getRealCalendarByMDHMS(calendar)
                    triggerAtMillis = realCalendar.timeInMillis
                    // Arguments here are positional: interval, then calendar, then pushInfo,
                    // matching the named arguments the other methods pass.
                    scheduleAlarm(
                        mAlarmMgr,
                        triggerAtMillis,
                        REPEAT_MONTH_BY_DAY_PUSH,
                        id,
                        title,
                        body,
                        30 * 24 * 60 * 60 * 1000L,
                        realCalendar,
                        pushInfo
                    )
                }

                else -> {
                    val realCalendar = getRealCalendarByMWDHMS(calendar)
                    triggerAtMillis = realCalendar.timeInMillis
                    scheduleAlarm(
                        mAlarmMgr,
                        triggerAtMillis,
                        REPEAT_MONTH_BY_WEEK_PUSH,
                        id,
                        title,
                        body,
                        31 * 24 * 60 * 60 * 1000L,
                        realCalendar,
                        pushInfo
                    )
                }
            }
        } catch (e: IllegalArgumentException) {
            // Only an IllegalArgumentException from the calendar helpers or from scheduleAlarm is
            // caught here. It is reported as code -1002 with the localized parameter-error text,
            // and onSuccess is skipped.
            callback.onFail(
                ErrorConverter.convert(
                    -1002,
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                        R.string.gsdk_local_push_param_error
                    )
                )
            )
            moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", arrayOf("int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
            return
        }
        callback.onSuccess(id)
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification", arrayOf("int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String", "com.bytedance.ttgame.module.push.api.PushInfo", "com.bytedance.ttgame.module.push.api.ILocalPushCallback"), "void")
    }

    /**
     * Returns true, after reporting -1004 through onFail, when the stored count is at or above
     * mLocalPushLimit. With a limit of 50, 49 stored entries still allow one more add, and 50
     * block the next. The count comes from getSharedPreferenceCount, so each
     * removeLocalNotification frees a slot.
     */
    private fun localPushNumberLimit(callback: ILocalPushCallback): Boolean {
        val localNum = getSharedPreferenceCount()
        if (localNum >= mLocalPushLimit) {
            trackUtil.w(
                "localPushNumberLimit",
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_local_push_limit_error
                ) + " limit: $mLocalPushLimit localNum: $localNum"
            )
            gLog.w(
                TAG,
                "localPushNumberLimit, ${ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                    R.string.gsdk_local_push_limit_error
                )}, limit: $mLocalPushLimit localNum: $localNum"
            )
            callback.onFail(
                ErrorConverter.convert(
                    -1004,
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.resources.getString(
                        R.string.gsdk_local_push_limit_error
                    )
                )
            )
            return true
        }
        return false
    }

    /**
     * Looks up the scheduled alarm by rebuilding a PendingIntent with request code
     * getRequestCode(identifier) and the AlarmReceiver component. With FLAG_NO_CREATE,
     * getBroadcast returns a matching existing PendingIntent or null and never creates one.
     * PendingIntent matching ignores extras, so a bare intent is enough. The stored entry is
     * removed whether or not an alarm was found.
     */
    override fun removeLocalNotification(identifier: String) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", arrayOf("java.lang.String"), "void")
        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }

        // FLAG_IMMUTABLE exists from API 23 (M), so it is added only on those versions.
        val pendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getBroadcast(
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                getRequestCode(identifier),
                Intent(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    AlarmReceiver::class.java
                ),
                PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getBroadcast(
                ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                getRequestCode(identifier),
                Intent(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    AlarmReceiver::class.java
                ),
                PendingIntent.FLAG_NO_CREATE
            )
        }
        if (pendingIntent != null) {
            mAlarmMgr?.cancel(pendingIntent)
        }
        removeSharedPreferences(identifier)

        gLog.i(TAG, "removeLocalNotification, identifier is $identifier")
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification", arrayOf("java.lang.String"), "void")
    }

    /**
     * Calls removeLocalNotification for each stored key, so each key gets its own cancel, storage
     * removal, log line and nested monitor enter and exit. When getAllSharedPreferences returns
     * null, nothing is removed.
     */
    override fun removeAllLocalNotification() {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", arrayOf(), "void")
        getAllSharedPreferences()?.forEach {
            removeLocalNotification(it.key)
        }
        gLog.i(TAG, "removeAllLocalNotification")
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", arrayOf(), "void")
    }

    /**
     * Reads the app-level notification switch through NotificationManagerCompat, using the
     * application context from the core service.
     */
    override fun areNotificationEnabled(): Boolean {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", arrayOf(), "boolean")
        val result = NotificationManagerCompat.from(ModuleManager.getService(ICoreInternalService::class.java)!!.appContext)
            .areNotificationsEnabled()
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "areNotificationEnabled", arrayOf(), "boolean")
        return result
    }

    /**
     * Acts on the current top activity. If the lifecycle service or activity is missing, nothing
     * happens apart from the monitor calls. The work is posted with runOnUiThread, so onApiExit
     * can be recorded before it runs.
     */
    override fun enableNotification(enabled: Boolean) {
        moduleApiMonitor.onApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", arrayOf("boolean"), "void")
        ModuleManager.getService(ILifecycleService::class.java)?.getTopActivity()?.get()?.let { activity ->
            activity.runOnUiThread {
                // On API 33 (TIRAMISU) and above, `enabled` is not consulted. If
                // POST_NOTIFICATIONS is missing, a runtime request goes through
                // PermissionMediator, whose overrides only delegate to super. If the permission is
                // already held, nothing happens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!PermissionUtil.hasPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
                        PermissionMediator.checkPermission(
                            activity,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                            object : PermissionMediator.DefaultPermissionRequest() {
                                override fun onPermissionRequest(result: Boolean, permission: String) {
                                    super.onPermissionRequest(result, permission)
                                }

                                override fun onPermissionRequest(
                                    result: Boolean,
                                    permissions: Array<out String>,
                                    grantResults: IntArray
                                ) {
                                    super.onPermissionRequest(result, permissions, grantResults)
                                }
                            })
                    }
                } else {
                    // Below API 33, true opens NotificationAlertDialogActivity from the top
                    // activity, and false opens the system notification settings through
                    // openNotificationSettingsPage.
                    if (enabled) {
                        activity.startActivity(
                            Intent(
                                activity,
                                NotificationAlertDialogActivity::class.java
                            )
                        )
                    } else {
                        openNotificationSettingsPage()
                    }
                }
            }
        }
        moduleApiMonitor.onApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.PushService", "enableNotification", arrayOf("boolean"), "void")
    }

    /**
     * Uses the main activity, not the top activity that enableNotification used. A null activity
     * means startActivity is skipped through ?. without an exception. If the first start throws,
     * for example because no activity handles the action, the catch opens the app-details screen
     * for the same package instead.
     */
    private fun openNotificationSettingsPage() {
        val activity =
            ModuleManager.getService(ILifecycleService::class.java)?.getMainActivity()?.get()
        try {
            val intent = Intent()
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // The package extra's name differs by version: android.provider.extra.APP_PACKAGE from
            // API 26 (O), and app_package with app_uid before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
            } else {
                intent.putExtra("app_package", activity?.packageName)
                intent.putExtra("app_uid", activity?.applicationInfo?.uid)
            }
            activity?.startActivity(intent)

        } catch (e: Exception) {
            e.printStackTrace()
            // App Info
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }

    }

    /**
     * Returns early on a null context and otherwise reads only from the cache service. Any
     * Throwable is logged, and fields already assigned before the failure keep their new values.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) {
            return
        }
        try {
            val json = ModuleManager.getService(ICacheService::class.java)
                ?.optJsonObject(SETTINGS_ID)
            // optInt falls back to 50 when localPushMaxCount is missing, and the elvis operator
            // gives 50 when the cache service or settings object is null.
            val limitNum = json?.optInt("localPushMaxCount", LOCAL_PUSH_LIMIT)
                ?: LOCAL_PUSH_LIMIT
            mLocalPushLimit = limitNum
            gLog.i(TAG, "fetchSettings, localPushLimit: $mLocalPushLimit")

            // The settings object is fetched a second time for the icon colour. The result is null
            // when the cache service or object is missing.
            pushSmallIconColor = ModuleManager.getService(ICacheService::class.java)
                ?.optJsonObject(SETTINGS_ID)?.optString("pushSmallIconColor")
            gLog.i(TAG, "fetchSettings, pushSmallIconColor: $pushSmallIconColor")
        } catch (e: Throwable) {
            trackUtil.w("fetchSettings", e.localizedMessage)
            gLog.w(TAG, "fetchSettings, ${e.localizedMessage}")
        }
    }

    /**
     * For each stored entry, cancels any live PendingIntent found under the stored request code.
     * It then schedules a new broadcast to AlarmReceiver that is due at once and carries the
     * entry's id and stored trigger time.
     */
    private fun restartLocalPush() {
        //App下次启动后，本地通知再次开始
        if (null == mAlarmMgr) {
            mAlarmMgr = ModuleManager.getService(ICoreInternalService::class.java)!!.appContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        }
        // getAllSharedPreferences is called again on the next line, so the logged count and the
        // map iterated are read separately.
        gLog.d(TAG, "localPushCount: ${getAllSharedPreferences()?.size ?: 0}")
        val localPushMap = getAllSharedPreferences()
        localPushMap?.let {
            trackUtil.i("restartLocalPush", it.toString())
            gLog.i(TAG, "restartLocalPush, $it")
            // filterIndexed keeps indices 0 through 50, or up to mLocalPushLimit when that is
            // larger, so every entry allowed by the current limit is restarted here.
            val startPushList =
                it.toList().filterIndexed { index, _ ->
                    index <= maxOf(50, mLocalPushLimit)
                }
            // An entry whose stored map cannot be read is skipped through the labeled return, and
            // the loop moves on to the next entry.
            startPushList.forEach pushForEach@{ notificationData ->
                val data = getSharedPreferenceMap(notificationData.first) ?: return@pushForEach
                // A missing or non-Int stored request code becomes 0 for this lookup.
                // FLAG_NO_CREATE again makes the lookup return null when no alarm with that code
                // exists.
                val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                        (data[KEY_REQUEST_CODE] as? Int) ?: 0,
                        Intent(
                            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                            AlarmReceiver::class.java
                        ),
                        PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                        (data[KEY_REQUEST_CODE] as? Int) ?: 0,
                        Intent(
                            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                            AlarmReceiver::class.java
                        ),
                        PendingIntent.FLAG_NO_CREATE
                    )
                }
                pendingIntent?.let {
                    mAlarmMgr?.cancel(it)
                    gLog.v(TAG, "restartLocalPush, cancel pendingIntent")
                }
                // The new intent carries only the id and the stored trigger time, defaulting to 0L
                // when missing or not a Long. Other fields of the entry stay in storage under that
                // id.
                val intent = Intent(
                    ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                    AlarmReceiver::class.java
                ).apply {
                    putExtra(KEY_ID, notificationData.first)
                    putExtra(KEY_TRIGGER_AT_MILLIS, (data[KEY_TRIGGER_AT_MILLIS] as? Long) ?: 0L)
                }
                // A random request code in [0, Int.MAX_VALUE) gives each restarted entry its own
                // PendingIntent. Without it, FLAG_UPDATE_CURRENT would overwrite the extras of a
                // single shared one. This code is not written back to storage.
                val broadcastCountDown =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getBroadcast(
                            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                            Random.nextInt(Int.MAX_VALUE),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        )
                    } else {
                        PendingIntent.getBroadcast(
                            ModuleManager.getService(ICoreInternalService::class.java)!!.appContext,
                            Random.nextInt(Int.MAX_VALUE),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                // ELAPSED_REALTIME_WAKEUP at the current elapsedRealtime makes the broadcast due
                // immediately, and it may wake the device. Any Throwable from set is logged, and
                // the loop continues with the next entry.
                try {
                    mAlarmMgr?.set(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime(), broadcastCountDown
                    )
                } catch (e : Throwable){
                    trackUtil.i("restartLocalPush", e.message)
                    gLog.i(TAG, "restartLocalPush, ${e.message}")
                }
            }
        }
    }
}
