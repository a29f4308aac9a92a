/*
 * Turns a raw JSON push payload into a system notification, and also starts the push service and
 * opens notification settings. configAndShowNotification parses the message and resolves the
 * channel id and name, preferring the push config and falling back to module string resources. It
 * makes sure the channel exists, then takes one of three paths: a full-image custom notification,
 * a standard notification whose large icon Glide downloads first, or a standard notification shown
 * at once. Each display path ends in showNotification, which either starts the click intent
 * directly (pass_through 0) or attaches it as a PendingIntent and posts the notification.
 * configurePush starts the push service and then schedules an experiment fetch whose value is
 * forwarded as push settings.
 */
package gsdk.impl.push.DEFAULT

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.common.utility.o
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.abtest.api.IABTestService
import com.bytedance.ttgame.module.push.IntransitActivity
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.R
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.TeaAgent

import java.io.File
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

object PushNotificationHelper {
    /**
     * 解析消息，展示推送逻辑
     * @param message raw message
     */
    fun configAndShowNotification(
        context: Context?,
        message: String?,
        messageFrom: Int,
        extra: String?
    ) {
        if (o.isEmpty(message)) {
            return
        }

        val manager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        PushService.getLogger().d("gsdk_push_service", "configAndShowNotification -> message received, msg is: $message")
        // JSONObject throws JSONException if message is not a JSON object, and this method does
        // not catch it.
        val jsonObject = JSONObject(message)
        // The fallback is null, so a payload without open_url ends up as a null push_url extra in
        // the click intent.
        val openUrl = jsonObject.optString("open_url", null)
        // The default of 1 means the notification is posted unless the payload explicitly sends 0,
        // which makes showNotification launch the activity directly instead.
        val passThrough = jsonObject.optInt("pass_through", 1)
        val text = jsonObject.optString("text")
        val title = jsonObject.optString("title")
        val imageUrl = jsonObject.optString("image_url")
        val id = jsonObject.optLong("id", 0)
        // The default of 0 is below 2, so payloads without alert_type get high priority and a
        // vibration pattern in buildNotification.
        val alertType = jsonObject.optInt("alert_type", 0)
        val extraStr = jsonObject.optString("extra_str")

        // A non-empty channel id from the push config wins; otherwise the module's
        // gsdk_push_channel_id resource is used. The name below is resolved the same way,
        // independently of the id.
        val channelId: String? =
            if(PushManager.getInstance().getPushConfig()?.getChannelId().isNullOrEmpty()) {
                context?.resources?.getString(R.string.gsdk_push_channel_id)
            }else{
                PushManager.getInstance().getPushConfig()?.getChannelId()
            }
        val channelName: String? =
            if(PushManager.getInstance().getPushConfig()?.getChannelName().isNullOrEmpty()) {
                context?.resources?.getString(R.string.gsdk_push_channel_name)
            }else{
                PushManager.getInstance().getPushConfig()?.getChannelName()
            }

        // Below Android 8 this check always passes. From Android 8 on, an empty id or name stops
        // here and nothing is shown.
        if (!ensureNotificationChannel(context!!, channelId, channelName)) {
            PushService.getLogger().w(
                "gsdk_push_service",
                "configAndShowNotification -> channel failed: channelid:$channelId channelname: $channelName"
            )
            return
        }

        // optString returns an empty string when extra_str is missing, which gives an empty object
        // here. A non-JSON extra_str throws.
        val mExpRuler = if(extraStr.isNullOrEmpty()) JSONObject() else JSONObject(extraStr)

        val imgFullShow = mExpRuler.optString("notificationType")
        // The full-image layout is used only when notificationType is exactly "imgFull" and
        // image_url is non-empty. "imgFull" with an empty URL falls through to the standard
        // notification.
        if (imgFullShow == "imgFull") {
            if (imageUrl.isNotEmpty()) {
                showImageFullNotification(
                    context,
                    channelId ?: "",
                    imageUrl,
                    title,
                    jsonObject,
                    text,
                    id.hashCode(),
                    openUrl,
                    messageFrom,
                    extraStr,
                    passThrough,
                    manager
                )
                return
            }
        }

        val notification =
            buildNotification(
                context,
                channelId ?: "",
                title,
                jsonObject,
                text,
                alertType
            )

        // With an image, posting waits for the Glide download. Success and failure both post, so a
        // failed image never drops the notification.
        if (imageUrl.isNotEmpty()) {
            PushService.getLogger().d("gsdk_push_service", "configAndShowNotification -> start glide url: $imageUrl")
            loadLargeIconAsync(
                context,
                imageUrl,
                notification,
                id.hashCode(),
                openUrl,
                messageFrom,
                extraStr,
                passThrough,
                manager
            )
        } else {
            showNotification(
                notification,
                context,
                id.hashCode(),
                openUrl,
                messageFrom,
                extraStr,
                passThrough = passThrough,
                manager
            )
        }
    }

    /**
     * Returns true when it is fine to post on channelId. It returns false only from Android 8 on,
     * and only when the id or name is empty.
     */
    private fun ensureNotificationChannel(
        context: Context,
        channelId: String?,
        channelName: String?
    ): Boolean {
        // 判断sdk版本信息，大于android 8以上才需要创建Notification Channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)) {
            return false
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when absent, so an existing channel with the same id keeps
        // its current settings.
        if (notificationManager.getNotificationChannel(channelId) == null) {
            val mChannel =
                NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            //Configure the notification channel.
            mChannel.setShowBadge(true)
            // From Android 8 on, the channel's sound and vibration settings take precedence over
            // the builder's setSound and setVibrate. This channel therefore stays silent and still
            // regardless of the payload flags.
            mChannel.enableVibration(false)
            mChannel.enableLights(false)
            mChannel.setSound(null, null)
            notificationManager.createNotificationChannel(mChannel)
        }
        return true
    }

    /**
     * Looks the drawable up by name in the host app's package first, so the host can override the
     * icon by providing a drawable with that name.
     */
    internal fun getDrawableResId(context: Context, name: String): Int {
        var resId = context.resources.getIdentifier(name, "drawable", context.packageName)
        // If the host has no such drawable, the two known icon names map to the module's own
        // drawables. Any other missing name returns 0.
        if (resId == 0) {
            resId = when (name) {
                "ttgame_gpush_status" -> R.drawable.status_icon
                "ttgame_gpush_status_l" -> R.drawable.status_icon_l
                else -> resId
            }
        }
        return resId
    }

    private fun loadLargeIconAsync(
        context: Context,
        url: String,
        notification: NotificationCompat.Builder?,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
    ) {
        // The Glide request with a target is started from a task posted to the main looper,
        // because Glide expects target-based loads to begin on the main thread.
        Handler(Looper.getMainLooper()).post {
            loadLargeIconAndNotify(context, url, notification, id, openUrl, messageFrom, extra, passThrough, manager)
        }
    }

    private fun loadLargeIconAndNotify(
        context: Context,
        url: String,
        notification: NotificationCompat.Builder?,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
    ) {
        // Placeholder and error use the same status icon. The outcome that matters is which
        // callback fires, because both callbacks end in showNotification.
        val requestOptions = RequestOptions()
            .placeholder(getDrawableResId(context, "ttgame_gpush_status"))
            .error(getDrawableResId(context, "ttgame_gpush_status"))
        Glide.with(context).load(url).apply(requestOptions)
            .downloadOnly(object : SimpleTarget<File?>() {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File?>?
                ) {

                    // The large icon is replaced only when the downloaded file exists. Otherwise
                    // the status-icon bitmap set in buildNotification stays.
                    if (resource.exists()) {
                        notification?.setLargeIcon(
                            BitmapFactory.decodeFile(resource.absolutePath)
                        )
                    }
                    showNotification(notification, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showNotification(notification, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }
            })



    }

    /**
     * Applies the optional icon color, builds the notification, and creates the click intent. It
     * then either launches the intent right away or attaches it as the content intent and posts.
     * The build happens before the content intent is assigned, so the intent is set on the built
     * Notification object.
     */
    private fun showNotification(
        notification: NotificationCompat.Builder?,
        context: Context,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
    ) {
        // An accent color is applied only when PushService supplies a non-empty color string,
        // which Color.parseColor must accept.
        if (!PushService.getPushSmallIconColor().isNullOrEmpty()) {
            notification?.setColor(Color.parseColor(PushService.getPushSmallIconColor()))
            PushService.getLogger().i("gsdk_push_service", "pushSmallIconColor is ${PushService.getPushSmallIconColor()}")
        }
        val notify = notification?.build()
        val msgId = id.toLong()
        // create the target intent
        val intent: Intent = try {
            val intentCreated = createIntentByPushParams(
                context,
                msgId,
                openUrl,
                messageFrom,
                extra
            )

            // With pass_through 0 and a successful startActivity, the method returns here and no
            // notification is posted.
            if (tryStartActivity(passThrough, context, intentCreated)) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Using id as the request code gives each message its own PendingIntent.
                // FLAG_UPDATE_CURRENT refreshes the extras when the same id arrives again.
                // FLAG_IMMUTABLE is added from Android 6 on, where the flag exists.
                notify!!.contentIntent = PendingIntent.getActivity(
                    context,
                    id,
                    intentCreated,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                notify!!.contentIntent = PendingIntent.getActivity(
                    context, id,
                    intentCreated, PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            intentCreated
        } catch (e: Exception) {
            // Any failure while creating or attaching the intent ends the method before anything
            // is posted.
            PushService.getLogger().w("gsdk_push_service", "showNotification -> error: can not get launch intent: $e")
            return
        }

        try {
            PushService.getSdkService().monitorEvent("gsdk_push_status", 2)
            // notify
            manager.notify("app_notify", id, notify!!)
            // The show event is logged only after notify returns without throwing. The message id
            // and -1 are passed through to logApnEvent.
            logApnEvent(context, "news_notify_show", msgId, -1)
        } catch (e: Exception) {
            PushService.getLogger().w("gsdk_push_service", "showNotification -> error: notify exception: $e")
        }
    }

    /**
     * Compares Build.BRAND case-insensitively with "google" and "android", and returns false when
     * the brand is null.
     */
    internal fun isGoogleBrand(): Boolean {
        val brand = Build.BRAND
        return if (brand != null) {
            val lowercased = brand.lowercase(Locale.getDefault())
            lowercased == "google" || lowercased == "android"
        } else false
    }

    /**
     * Builds the standard notification: title, text in BigTextStyle, status icons, timestamp and
     * auto-cancel. LED, priority, sound and vibration are optional and driven by payload flags.
     */
    private fun buildNotification(
        context: Context,
        channelId: String,
        title: String?,
        jsonObject: JSONObject,
        text: String?,
        alertType: Int
    ): NotificationCompat.Builder {
        val notification = NotificationCompat.Builder(context, channelId)
        val finalTitle: String? = if (o.isEmpty(title)) {
            context.resources.getString(R.string.gsdk_push_default_title)
        } else {
            title
        }
        val gPushLedColor = Color.GREEN

        val mTimeStamp = System.currentTimeMillis()
        notification.setTicker(finalTitle).setAutoCancel(true)

        notification.setSmallIcon(getDrawableResId(context, "ttgame_gpush_status_l"))

        if (jsonObject.optBoolean("use_led", false)) {
            // The LED is green and blinks 1000 ms on and 2500 ms off, and only when the payload
            // sets use_led.
            notification.setLights(gPushLedColor, 1000, 2500)
        }

        val smallIcon: Drawable = context.resources.getDrawable(getDrawableResId(context, "ttgame_gpush_status"))
        var bitmap: Bitmap? = null
        // Only a BitmapDrawable yields a bitmap. Any other drawable type leaves the large icon
        // null.
        if (smallIcon is BitmapDrawable) {
            bitmap = smallIcon.bitmap
        }
        notification.setContentTitle(finalTitle).setContentText(text)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(text)
            )
            .setLargeIcon(bitmap)
            .setWhen(mTimeStamp)
        // 如果是重要消息，则设置heads-up
        if (alertType < 2) {
            // alert_type 0 and 1 (the default is 0) get high priority and vibration. Values of 2
            // and above keep the builder defaults.
            notification.setPriority(Notification.PRIORITY_HIGH)
            // In a vibration pattern the first value is a delay. This one waits 100 ms, vibrates
            // for 100 ms, then pauses for 200 ms.
            notification.setVibrate(longArrayOf(100, 100, 200))
        }

        // 判断是否需要将铃声作为通知铃声
        if (jsonObject.optBoolean("sound", false)) {
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }

        // 判断是否需要为振动
        if (jsonObject.optBoolean("use_vibrator", false)) {
            try {
                val audioManager =
                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // With use_vibrator set, vibration is added in vibrate and normal ringer modes and
                // skipped in silent mode. Any error from the audio service is caught and printed,
                // so building continues.
                when (audioManager.ringerMode) {
                    AudioManager.RINGER_MODE_SILENT -> {}
                    AudioManager.RINGER_MODE_VIBRATE,
                    AudioManager.RINGER_MODE_NORMAL -> notification.setVibrate(longArrayOf(100, 100, 200))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // VISIBILITY_SECRET hides the notification on a secure lock screen.
        notification.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        return notification
    }

    /**
     * Unlike buildNotification, the title is not replaced when empty, and there is no LED,
     * priority or vibration handling. Only the sound flag is honoured.
     */
    private fun showImageFullNotification(
        context: Context,
        channelId: String,
        imageUrl: String,
        title: String?,
        jsonObject: JSONObject,
        text: String?,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        val mTimeStamp = System.currentTimeMillis()
        val notification = NotificationCompat.Builder(context, channelId)
        notification.setTicker(title)
            .setAutoCancel(true)
            .setContentTitle(title)
            .setContentText(text)
            .setWhen(mTimeStamp)
        if (jsonObject.optBoolean("sound", false)) {
            notification.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        notification.setSmallIcon(getDrawableResId(context, "ttgame_gpush_status_l"))
        notification.setVisibility(NotificationCompat.VISIBILITY_SECRET)
        // The builder is prepared here, while the download and the post happen in a task on the
        // main looper.
        Handler(Looper.getMainLooper()).post {
            loadImageFullView(context, imageUrl, notification, id, openUrl, messageFrom, extra, passThrough, manager)
        }
    }

    private fun loadImageFullView(
        context: Context,
        imageUrl: String,
        notification: NotificationCompat.Builder,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager,
    ) {
        val requestOptions = RequestOptions()
            .placeholder(getDrawableResId(context, "ttgame_gpush_status"))
            .error(getDrawableResId(context, "ttgame_gpush_status"))
        Glide.with(context).load(imageUrl).apply(requestOptions)
            .downloadOnly(object : SimpleTarget<File?>() {
                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File?>?
                ) {
                    // The custom layout is used for both the collapsed and the expanded view only
                    // when the file exists. Otherwise, and on load failure, the plain title and
                    // text notification is posted.
                    if (resource.exists()) {
                        val contentView = RemoteViews(context.packageName, R.layout.notification_img_full)
                        val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                        contentView.setImageViewBitmap(R.id.iv_img_full, bitmap)
                        notification.setCustomContentView(contentView)
                        notification.setCustomBigContentView(contentView)
                    }
                    showNotification(notification, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    showNotification(notification, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }
            })
    }

    /**
     * 创建点击通知启动指定的activity
     *
     */
    fun createIntentByPushParams(
        context: Context?,
        msgId: Long?,
        url: String?,
        messageFrom: Int,
        extra: String?,
        data: com.bytedance.push.g? = null
    ): Intent {
        PushService.getLogger().d("gsdk_push_service", "createIntentByPushParams -> create intent: $url  $extra")
        // Every click goes through IntransitActivity, which receives the URL, ids and extras added
        // below.
        val intent = Intent(context, IntransitActivity::class.java)
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context, such as the
        // one tryStartActivity uses.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("push_url", url)
        intent.putExtra("from_notification", true)
        // msg_from is always 1 here, while message_from carries the caller's value.
        intent.putExtra("msg_from", 1)
        intent.putExtra("msg_id", msgId)
        intent.putExtra("message_from", messageFrom)
        if (!o.isEmpty(extra)) {
            intent.putExtra("message_extra", extra)
        }
        // message_data is attached only when the caller passes data. Callers in this object use
        // the default null.
        if (data != null) {
            intent.putExtra("message_data", data)
        }
        return intent
    }

    fun logApnEvent(context: Context, label: String, l: Long, l1: Long, vararg extraJson: JSONObject) {
        // Only the first extra JSON object is sent, and any further ones are ignored. Without
        // extras, an explicitly typed null is passed so the matching AppLog.onEvent overload is
        // chosen.
        if (extraJson.isNotEmpty()) {
            AppLog.onEvent(
                context,
                "umeng",
                "apn",
                label,
                l,
                l1,
                extraJson[0]
            )
        } else {
            AppLog.onEvent(context, "umeng", "apn", label, l, l1, null as JSONObject?)
        }
    }

    private fun tryStartActivity(
        passThrough: Int,
        context: Context,
        intent: Intent
    ): Boolean {
        // A direct launch is attempted only for passThrough 0. A failed startActivity is printed
        // and reported as false, so the caller falls back to posting the notification.
        if (passThrough == 0) {
            try {
                context.startActivity(intent)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }


    /**
     * 初始化推送
     */
    fun configurePush(context: Context) {
        // The SSIDs are gathered from TeaAgent into a fresh map, and the map is handed to the push
        // service start call. An exception at any step skips the remaining steps, including the
        // settings fetch.
        try {
            val ssids = mutableMapOf<Any, Any>()
            TeaAgent.getSSIDs(ssids)
            PushService.getSdkService().d("tryConfigPush", "ssids:$ssids")
            PushService.getLogger().d("gsdk_push_service", "event: tryConfigPush, msg: ssids:$ssids")
            com.bytedance.push.b.getPushService().start(ssids, false)
            // The settings fetch is scheduled only after the start call returns without throwing.
            scheduleAliveSettingsFetch(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleAliveSettingsFetch(context: Context) {
        val executor =
            ModuleManager.getService(IMainInternalService::class.java)?.getExecutor(0)
        // If the main internal service or its executor is unavailable, the fetch is silently
        // skipped.
        executor?.execute {
            fetchAliveSettings(context)
        }
    }


    /**
     * 拿一些拉活相关的配置进行初始化
     */
    private fun fetchAliveSettings(context: Context) {
        // AB 实验
        val abTestService = ModuleManager.getService(IABTestService::class.java)
        // Without an A/B test service, no experiment is registered and no settings are forwarded.
        if (abTestService != null) {
            PushService.getSdkService().d("fetchAliveSettings", "start fetch alive settings")
            PushService.getLogger().d("gsdk_push_service", "event: fetchAliveSettings, msg: start fetch alive settings")
            abTestService.registerExperiment("sdk_key_PushSDK", "", "", "")
            // The experiment is registered before the listener. The listener reads the value on
            // each callback, so every delivery re-applies the settings.
            abTestService.registerListener {
                val settings = abTestService.getExperimentValue("sdk_key_PushSDK")
                PushService.getSdkService().d("fetchAliveSettings", "fetched settings:$settings")
                PushService.getLogger().d("gsdk_push_service", "fetchAliveSettings, fetched settings:$settings")
                // Null or empty experiment values are ignored. Only JSONException from parsing is
                // caught, and updateSettings is skipped for that value.
                if (!settings.isNullOrEmpty()) {
                    try {
                        com.bytedance.push.b.getPushService().updateSettings(
                            context,
                            JSONObject(settings)
                        )
                    } catch (e: JSONException) {
                        PushService.getSdkService().w("fetchAliveSettings", "update settings error:$e", null)
                        PushService.getLogger().w("gsdk_push_service", "fetchAliveSettings, update settings error:$e")
                    }
                }
            }
        }
    }

    /**
     * Opens the app's notification settings from the main activity. On any exception it falls back
     * to the app details screen. When no main activity is available, neither screen is opened.
     */
    fun openNotificationSettings() {
        val activity =
            ModuleManager.getService(ILifecycleService::class.java)?.getMainActivity()
                ?.get()
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
                intent.putExtra("android.intent.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
            } else {
                // Below Android 8 the package and uid are passed under the "app_package" and
                // "app_uid" extra keys instead of the platform constants.
                intent.putExtra("app_package", activity?.packageName)
                intent.putExtra("app_uid", activity?.applicationInfo?.uid)
            }
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback screen is addressed by a package: URI and started with
            // FLAG_ACTIVITY_NEW_TASK.
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", activity?.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(intent)
        }
    }
}
