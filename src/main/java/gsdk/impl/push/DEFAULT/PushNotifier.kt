/*
 * Turns push payloads into Android notifications and starts the push SDK service. showPushMessage
 * parses the JSON content and picks a notification channel from PushConfigHolder or from string
 * resources. It then builds either a standard notification or a full-image one; when an image URL
 * is present, Glide downloads it on the main looper first. Every display path ends in
 * postNotification, which attaches an intent to IntransitActivity and posts. startPushService also
 * schedules a background fetch of A/B experiment settings, which are fed into the push SDK once
 * the listener fires.
 */
package gsdk.impl.push.DEFAULT

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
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
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.bytedance.common.utility.StringUtils
import com.bytedance.push.PushMessage
import com.bytedance.push.PushSdk
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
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

/**
 * Internal push notification display and system interaction utilities.
 */
object PushNotifier {

    /**
     * Collects the SSID map from TeaAgent, logs it and starts the push service with it. Any
     * Exception, including one thrown while scheduling the alive settings, is only printed, so
     * callers see no failure.
     */
    fun startPushService(context: Context) {
        try {
            val ssids = mutableMapOf<String, Any?>()
            TeaAgent.getSSIDs(ssids)
            PushService.sdkMonitor().d("tryConfigPush", "ssids:$ssids")
            PushService.gsdkLogger().d("gsdk_push_service", "event: tryConfigPush, msg: ssids:$ssids")
            PushSdk.getPushService().start(ssids, false)

            // Fetch and apply alive strategy settings
            scheduleAliveSettings(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns silently if the core service or its executor 0 is unavailable, so the alive settings
     * are never fetched in that case.
     */
    private fun scheduleAliveSettings(context: Context) {
        val mainService = ModuleManager.getService(ICoreInternalService::class.java) ?: return
        val executor = mainService.getExecutor(0) ?: return
        executor.execute { fetchAliveSettings(context) }
    }

    /**
     * Runs on the executor thread and only registers the experiment and a listener. Settings are
     * applied later, when the A/B service invokes the listener.
     */
    private fun fetchAliveSettings(context: Context) {
        val abTestService = ModuleManager.getService(IABTestService::class.java) ?: return
        PushService.sdkMonitor().d("fetchAliveSettings", "start fetch alive settings")
        PushService.gsdkLogger().d("gsdk_push_service", "event: fetchAliveSettings, msg: start fetch alive settings")
        // The key sdk_key_PushSDK must match the key that applyAliveSettings reads back.
        abTestService.registerExperiment("sdk_key_PushSDK", "", "", "")
        abTestService.registerListener {
            applyAliveSettings(abTestService, context)
        }
    }

    private fun applyAliveSettings(abTestService: IABTestService, context: Context) {
        val experimentValue = abTestService.getExperimentValue("sdk_key_PushSDK")
        PushService.sdkMonitor().d("fetchAliveSettings", "fetched settings:$experimentValue")
        PushService.gsdkLogger().d("gsdk_push_service", "fetchAliveSettings, fetched settings:$experimentValue")
        // A null or empty experiment value leaves the push settings untouched. A value that is not
        // valid JSON is logged as a warning and dropped rather than thrown out of the listener.
        if (!experimentValue.isNullOrEmpty()) {
            try {
                val jsonObject = JSONObject(experimentValue)
                PushSdk.getPushService().updateSettings(context, jsonObject)
            } catch (e: JSONException) {
                PushService.sdkMonitor().w("fetchAliveSettings", "update settings error:$e", null)
                PushService.gsdkLogger().w("gsdk_push_service", "fetchAliveSettings, update settings error:$e")
            }
        }
    }

    /**
     * Builds the explicit intent to IntransitActivity that is used both for a direct start and for
     * the notification's PendingIntent. NEW_TASK lets it be started from a non-activity context,
     * as tryStartActivity does.
     */
    fun createPushIntent(
        context: Context,
        msgId: Long?,
        url: String?,
        msgFrom: Int,
        extra: String?,
        pushData: PushMessage? = null
    ): Intent {
        PushService.gsdkLogger().d("gsdk_push_service", "createIntentByPushParams -> create intent: $url  $extra")
        val intent = Intent(context, IntransitActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("push_url", url)
        intent.putExtra("from_notification", true)
        // msg_from is always 1 here; the caller's msgFrom travels separately under message_from.
        intent.putExtra("msg_from", 1)
        // msgId is a nullable Long, so Kotlin resolves this to the Serializable overload of
        // putExtra; a receiver must read it with getSerializableExtra, not getLongExtra.
        intent.putExtra("msg_id", msgId)
        intent.putExtra("message_from", msgFrom)
        // A null or empty extra is left out entirely rather than stored as an empty string.
        if (!StringUtils.isEmpty(extra)) {
            intent.putExtra("message_extra", extra)
        }
        if (pushData != null) {
            // postNotification never passes pushData, so message_data is set only by outside
            // callers.
            intent.putExtra("message_data", pushData)
        }
        return intent
    }


    /**
     * Errors from JSONObject(content) or JSONObject(extraStr) are not caught here and reach the
     * caller. Example:
     * {"id":42,"image_url":<non-empty>,"extra_str":"{\"notificationType\":\"imgFull\"}"} takes the
     * full-image path with notification id 42L.hashCode() = 42.
     */
    fun showPushMessage(
        context: Context?,
        content: String?,
        msgFrom: Int,
        extra: String?
    ) {
        // Null or empty content returns before any parsing or logging.
        if (StringUtils.isEmpty(content)) return
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        PushService.gsdkLogger().d("gsdk_push_service", "configAndShowNotification -> message received, msg is: $content")

        val jsonObject = JSONObject(content)
        // With the null fallback, a missing open_url gives null, so the intent's push_url can be
        // null.
        val openUrl = jsonObject.optString("open_url", null)
        // pass_through defaults to 1, which keeps the notification path; only an explicit 0 makes
        // postNotification launch the activity directly.
        val passThrough = jsonObject.optInt("pass_through", 1)
        val text = jsonObject.optString("text")
        val title = jsonObject.optString("title")
        val imageUrl = jsonObject.optString("image_url")
        // id defaults to 0 and is later folded to an Int with hashCode. For example 4294967297
        // (2^32+1) XORs its halves 1 and 1 to 0, so it shares notification id 0 with a missing id,
        // and the later one replaces the earlier.
        val msgId = jsonObject.optLong("id", 0)
        // alert_type defaults to 0; any value below 2 gives high priority and vibration in
        // buildNotification on API 21+.
        val alertType = jsonObject.optInt("alert_type", 0)
        val extraStr = jsonObject.optString("extra_str")

        // A configured channel id takes precedence, otherwise the string resource supplies it; the
        // channel name below is resolved the same way.
        var channelId = PushConfigHolder.getInstance().pushConfig?.channelId
        if (channelId.isNullOrEmpty()) {
            channelId = context?.resources?.getString(R.string.gsdk_push_channel_id)
        } else {
            channelId = PushConfigHolder.getInstance().pushConfig?.channelId
        }
        var channelName = PushConfigHolder.getInstance().pushConfig?.channelName
        if (channelName.isNullOrEmpty()) {
            channelName = context?.resources?.getString(R.string.gsdk_push_channel_name)
        } else {
            channelName = PushConfigHolder.getInstance().pushConfig?.channelName
        }
        // On API 26+ a missing id or name stops display here; below 26 this check always passes.
        if (!ensureNotificationChannel(context, channelId, channelName)) {
            PushService.gsdkLogger().w("gsdk_push_service", "configAndShowNotification -> channel failed: channelid:$channelId channelname: $channelName")
            return
        }

        // extra_str is itself a JSON string nested inside content; when it is empty, no display
        // options apply.
        val extraJson = if (extraStr.isNullOrEmpty()) JSONObject() else JSONObject(extraStr)
        val notificationType = extraJson.optString("notificationType")

        // The full-image layout is used only when notificationType is exactly imgFull and an image
        // URL exists; imgFull without an image falls through to the standard builder.
        if (notificationType.equals("imgFull") && !imageUrl.isNullOrEmpty()) {
            showImageFullNotification(context, channelId ?: "", imageUrl, title, jsonObject, text, msgId.hashCode(), openUrl, msgFrom, extraStr, passThrough, notificationManager)
            return
        }

        // This point is reached only after ensureNotificationChannel succeeded, so on API 26+
        // channelId is non-empty and the "" fallback is not used.
        val builder = buildNotification(context, channelId ?: "", title, jsonObject, text, alertType)

        if (!imageUrl.isNullOrEmpty()) {
            PushService.gsdkLogger().d("gsdk_push_service", "configAndShowNotification -> start glide url: $imageUrl")
            // The download is posted to the main looper, so postNotification runs from the Glide
            // callback after showPushMessage has returned.
            loadLargeIconAsync(context, imageUrl, builder, msgId.hashCode(), openUrl, msgFrom, extraStr, passThrough, notificationManager)
        } else {
            postNotification(builder, context, msgId.hashCode(), openUrl, msgFrom, extraStr, passThrough, notificationManager)
        }
    }

    /**
     * Glide requires downloadOnly(target) to be called on the main thread, so the request is
     * posted there.
     */
    private fun loadLargeIconAsync(
        context: Context,
        url: String?,
        builder: NotificationCompat.Builder?,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        Handler(Looper.getMainLooper()).post { loadLargeIcon(context, url, builder, id, openUrl, messageFrom, extra, passThrough, manager) }
    }

    private fun loadLargeIcon(
        context: Context,
        url: String?,
        builder: NotificationCompat.Builder?,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        val requestOptions = RequestOptions()
            .placeholder(getIconResId(context, "ttgame_gpush_status"))
            .error(getIconResId(context, "ttgame_gpush_status"))
        Glide.with(context)
            .load(url)
            .apply(requestOptions)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // A missing file keeps the default large icon set by buildNotification. In
                    // both callbacks postNotification still runs, so a failed download shows the
                    // notification without the picture.
                    if (resource.exists()) {
                        builder?.setLargeIcon(BitmapFactory.decodeFile(resource.absolutePath))
                    }
                    postNotification(builder, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    postNotification(builder, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }
            })
    }

    /**
     * Applies the small-icon tint and builds the notification. For pass_through 0 it launches the
     * activity directly; otherwise it attaches a PendingIntent and posts under tag app_notify.
     */
    private fun postNotification(
        builder: NotificationCompat.Builder?,
        context: Context,
        id: Int,
        openUrl: String?,
        messageFrom: Int,
        extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        // Color.parseColor throws IllegalArgumentException on an unparsable string. This call is
        // outside both try blocks, so that exception propagates to the caller or the Glide
        // callback.
        if (!PushService.pushSmallIconColor.isNullOrEmpty()) {
            builder?.setColor(Color.parseColor(PushService.pushSmallIconColor))
            PushService.gsdkLogger().i("gsdk_push_service", "pushSmallIconColor is ${PushService.pushSmallIconColor}")
        }
        val notification: Notification? = builder?.build()
        // The Int id is widened back to Long for msg_id and the show event, so both carry the
        // hashed value rather than the payload id when that id exceeded the Int range.
        val msgId = id.toLong()

        try {
            val launchIntent = createPushIntent(context, msgId, openUrl, messageFrom, extra)
            // When the activity was started directly, nothing is posted and no show event is
            // reported.
            if (tryStartActivity(passThrough, context, launchIntent)) return
            // The notification id doubles as the request code, so each id gets its own
            // PendingIntent, and FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
            // FLAG_IMMUTABLE is added from API 23, where it first exists.
            notification!!.contentIntent = if (Build.VERSION.SDK_INT >= 23) {
                PendingIntent.getActivity(context, id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            } else {
                PendingIntent.getActivity(context, id, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        } catch (e: Exception) {
            // Any failure while creating the intent drops the notification without posting it.
            PushService.gsdkLogger().w("gsdk_push_service", "showNotification -> error: can not get launch intent: $e")
            return
        }

        try {
            // The monitor event is sent before notify, so it is recorded even if notify then
            // throws.
            PushService.sdkMonitor().monitorEvent("gsdk_push_status", 2)
            manager.notify("app_notify", id, notification)
            // The show event is reported only after notify returned normally; -1 fills the second
            // id.
            reportEvent(context, "news_notify_show", msgId, -1L)
        } catch (e: Exception) {
            PushService.gsdkLogger().w("gsdk_push_service", "showNotification -> error: notify exception: $e")
        }
    }

    /**
     * Falls back to a default title string when title is empty and uses the status icon as the
     * small icon and as the default large icon. It maps the payload flags use_led, sound and
     * use_vibrator onto lights, sound and vibration.
     */
    private fun buildNotification(
        context: Context, channelId: String, title: String?,
        obj: JSONObject, text: String?, alertType: Int
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, channelId)
        val notificationTitle = if (StringUtils.isEmpty(title)) {
            context.resources.getString(R.string.gsdk_push_default_title)
        } else title
        val currentTime = System.currentTimeMillis()

        builder.setTicker(notificationTitle).setAutoCancel(true)
        // API 21 and later use the _l drawable variant for the small icon.
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(getIconResId(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(getIconResId(context, "ttgame_gpush_status"))
        }
        if (obj.optBoolean("use_led", false)) {
            builder.setLights(-16711936, 1000, 2500)
        }
        val drawable: Drawable = context.resources.getDrawable(getIconResId(context, "ttgame_gpush_status"))
        // Only a BitmapDrawable yields a bitmap; any other drawable type leaves the large icon
        // null.
        val largeBitmap = if (drawable is BitmapDrawable) drawable.bitmap else null
        builder.setContentTitle(notificationTitle).setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setLargeIcon(largeBitmap).setWhen(currentTime)
        // On API 21+, alert_type 0 or 1 sets priority 1 and the 100/100/200 ms vibration pattern
        // even without use_vibrator.
        if (Build.VERSION.SDK_INT > 20 && alertType < 2) {
            builder.setPriority(1)
            builder.setVibrate(longArrayOf(100, 100, 200))
        }
        if (obj.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        if (obj.optBoolean("use_vibrator", false)) {
            try {
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                val ringerMode = audioManager.ringerMode
                // The pattern is set only in vibrate or normal ringer mode. In silent mode, any
                // pattern already set from alertType remains.
                if (ringerMode != AudioManager.RINGER_MODE_SILENT &&
                    (ringerMode == AudioManager.RINGER_MODE_VIBRATE || ringerMode == AudioManager.RINGER_MODE_NORMAL)) {
                    builder.setVibrate(longArrayOf(100, 100, 200))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // VISIBILITY_SECRET hides the notification entirely on a secure lock screen.
        builder.setVisibility(Notification.VISIBILITY_SECRET)
        return builder
    }

    /**
     * Unlike buildNotification, the title is used as given with no default, and there is no large
     * icon, lights, priority or vibration; only the sound flag is honoured. The custom image views
     * are added after the download.
     */
    private fun showImageFullNotification(
        context: Context, channelId: String, imageUrl: String, title: String?,
        obj: JSONObject, text: String?, id: Int, openUrl: String?,
        messageFrom: Int, extra: String?, passThrough: Int,
        manager: NotificationManager
    ) {
        val builder = NotificationCompat.Builder(context, channelId)
        builder.setTicker(title).setAutoCancel(true)
            .setContentTitle(title).setContentText(text)
            .setWhen(System.currentTimeMillis())
        if (obj.optBoolean("sound", false)) {
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        }
        if (Build.VERSION.SDK_INT > 20) {
            builder.setSmallIcon(getIconResId(context, "ttgame_gpush_status_l"))
        } else {
            builder.setSmallIcon(getIconResId(context, "ttgame_gpush_status"))
        }
        builder.setVisibility(Notification.VISIBILITY_SECRET)
        // Posted to the main looper for the same Glide threading reason as loadLargeIconAsync.
        Handler(Looper.getMainLooper()).post {
            loadFullImageView(context, imageUrl, builder, id, openUrl, messageFrom, extra, passThrough, manager)
        }
    }

    private fun loadFullImageView(
        context: Context, url: String?,
        builder: NotificationCompat.Builder,
        id: Int, openUrl: String?,
        messageFrom: Int, extra: String?,
        passThrough: Int,
        manager: NotificationManager
    ) {
        val requestOptions = RequestOptions()
            .placeholder(getIconResId(context, "ttgame_gpush_status"))
            .error(getIconResId(context, "ttgame_gpush_status"))
        Glide.with(context).load(url).apply(requestOptions)
            .downloadOnly(object : SimpleTarget<File>() {
                override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                    // If the file is missing, the builder keeps only its title and text, so the
                    // notification still appears in standard form.
                    if (resource.exists()) {
                        // One RemoteViews serves as both the collapsed and the expanded view, with
                        // the decoded image in iv_img_full.
                        val remoteViews = RemoteViews(context.packageName, R.layout.notification_img_full)
                        remoteViews.setImageViewBitmap(R.id.iv_img_full, BitmapFactory.decodeFile(resource.absolutePath))
                        builder.setCustomContentView(remoteViews)
                        builder.setCustomBigContentView(remoteViews)
                    }
                    postNotification(builder, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    postNotification(builder, context, id, openUrl, messageFrom, extra, passThrough, manager)
                }
            })
    }

    /**
     * Only the first extra JSON object is forwarded, and no extras means null. The event category
     * and tag strings are fixed for every push event.
     */
    fun reportEvent(context: Context, label: String, msgId: Long, someId: Long, vararg extraJson: JSONObject?) {
        if (extraJson.isNotEmpty()) {
            AppLog.onEvent(context, "umeng", "apn", label, msgId, someId, extraJson[0])
        } else {
            AppLog.onEvent(context, "umeng", "apn", label, msgId, someId, null)
        }
    }

    /**
     * Returns true only when passThrough is 0 and startActivity succeeded; a failed start falls
     * back to posting the notification.
     */
    private fun tryStartActivity(passThrough: Int, context: Context, intent: Intent): Boolean {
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
     * Creates the channel only once. An existing channel with this id is left unchanged, so later
     * changes to the configured name do not rename it.
     */
    private fun ensureNotificationChannel(context: Context, channelId: String?, channelName: String?): Boolean {
        if (Build.VERSION.SDK_INT < 26) return true
        if (channelId.isNullOrEmpty() || channelName.isNullOrEmpty()) return false

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(channelId) == null) {
            // The channel has sound, vibration and lights turned off. On API 26+ channel settings
            // govern sound and vibration, so the builder's per-notification values there have no
            // audible effect.
            val channel = NotificationChannel(channelId, channelName, 3)
            channel.setShowBadge(true)
            channel.enableVibration(false)
            channel.enableLights(false)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
        return true
    }

    /**
     * A drawable with this name in the app's own package takes precedence. When none exists (id
     * 0), the module's built-in drawable is used; any other name returns 0.
     */
    private fun getIconResId(context: Context, name: String): Int {
        var resId = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (resId == 0) {
            when (name) {
                "ttgame_gpush_status" -> resId = R.drawable.status_icon
                "ttgame_gpush_status_l" -> resId = R.drawable.status_icon_l
            }
        }
        return resId
    }


    /**
     * True when the lowercased Build.BRAND equals google or android; a null brand gives false.
     */
    fun isGoogleDevice(): Boolean {
        val brand = Build.BRAND
        return brand?.lowercase(Locale.getDefault()) == "google" ||
                brand?.lowercase(Locale.getDefault()) == "android"
    }

    /**
     * Uses the main activity from the lifecycle service. If there is none, the safe calls skip
     * startActivity and nothing opens.
     */
    fun openNotificationSettings() {
        val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
        val activity = lifecycleService?.getMainActivity()?.get()
        try {
            val localIntent = Intent()
            localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            // API 26+ passes the package under the platform extra key; older versions use the
            // app_package and app_uid extras.
            if (Build.VERSION.SDK_INT >= 26) {
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity?.packageName)
                localIntent.putExtra("android.intent.extra.CHANNEL_ID", activity?.applicationInfo?.uid)
            } else {
                localIntent.putExtra("app_package", activity?.packageName)
                localIntent.putExtra("app_uid", activity?.applicationInfo?.uid)
            }
            activity?.startActivity(localIntent)
        } catch (ex: Exception) {
            // If the app notification settings screen cannot be started, the app details screen
            // for the same package is opened instead. This second start is not guarded, so a
            // failure here propagates.
            ex.printStackTrace()
            val localIntent = Intent()
            localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            localIntent.data = Uri.fromParts("package", activity?.packageName, null)
            localIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity?.startActivity(localIntent)
        }
    }
}
