/*
 * Sets up the push SDK for the host app and routes its callbacks back into the game's own
 * services. A single shared holder keeps the PushConfig passed to init. init then gives the push
 * service a PushInitConfig, which answers the SDK's questions about app identity, host, debug mode
 * and hooks by calling back into the holder and the nested callback classes. initPushSettings
 * replaces the SDK's default HTTP client with NetworkClientAdapter, which forwards each request to
 * an INetworkClient, and in the main process it also sets push-client and red-badge options.
 * startPush starts the service and sets a process-wide flag that isPushStarted reads.
 */
package gsdk.impl.push.DEFAULT

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.Notification
import android.graphics.Bitmap
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkClient
import com.bytedance.push.PushMessage
import com.bytedance.push.PushSdk
import com.bytedance.push.configuration.PushAppConfig
import com.bytedance.push.configuration.PushConfiguration
import com.bytedance.push.frontier.FrontierStrategy
import com.bytedance.push.frontier.interfaze.FrontierPushRegister
import com.bytedance.push.interfaze.I18nParams
import com.bytedance.push.interfaze.NotificationBuilder
import com.bytedance.push.interfaze.PassThroughInterceptor
import com.bytedance.push.interfaze.PushClickCallback
import com.bytedance.push.interfaze.PushEventCallback
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.net.INetworkClient
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import com.ss.android.common.applog.TeaAgent
import com.ss.android.message.PushLifeAdapter
import com.ss.android.message.util.PushMessageUtil
import com.ss.android.newmedia.redbadge.RedBadgeLifeAdapter
import com.ss.android.newmedia.redbadge.setting.RedBadgeSettings
import com.ss.android.pushmanager.KeyConfiguration
import com.ss.android.pushmanager.client.PushClient
import org.json.JSONObject
import android.util.Pair
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.text.startsWith
import com.bytedance.push.PushAppBuilder

/**
 * The private constructor means the only instance is the one built by InstanceHolder and returned
 * by getInstance.
 */
class PushConfigHolder private constructor() {
    companion object {
        private const val debugFlagKey = "debug_flag_open"

        /**
         * Reads InstanceHolder.instance once, when the companion is initialised, so every
         * getInstance call returns that same object.
         */
        private val instance: PushConfigHolder = InstanceHolder.instance

        @JvmStatic
        fun getInstance(): PushConfigHolder {
            return instance
        }

        /**
         * Lives in the companion, so the flag belongs to the class rather than to an instance. It
         * only ever moves from false to true.
         */
        private val pushStarted = AtomicBoolean(false)
    }

    /**
     * Stays null until init runs, and only init can set it.
     */
    var pushConfig: PushConfig? = null
        private set

    /**
     * A plain ArrayList with no locking, so callers that add or read from several threads must
     * coordinate themselves.
     */
    val pushCallbacks: MutableList<IPushCallback> = ArrayList()

    /**
     * Returns false before init, and also when the config's redBadgeShow is false.
     */
    fun isRedBadgeEnabled(): Boolean = pushConfig?.redBadgeShow == true

    /**
     * pushConfig is stored before initOnApplication, so isRedBadgeEnabled can already see it while
     * the SDK is initialising.
     */
    fun init(context: Context, pushConfig: PushConfig) {
        PushService.LOGGER.i("gsdk_push_service", "TTPushManager init -> start initOnApplication")
        this.pushConfig = pushConfig

        // Debug logging is raised when either the SDK config flag or the stored preference is on.
        // See isDebugEnabled.
        if (isDebugEnabled(context)) {
            Logger.setLogLevel(2)
        }

        // PushInitConfig carries its own copy of pushConfig, and resolveHost reads that copy, not
        // the holder's field.
        PushSdk.getPushService().initOnApplication(PushInitConfig(context, this, pushConfig))
        registerReceivers(context)
    }

    @Suppress("DEPRECATION")
    private fun registerReceivers(context: Context) {
        // On devices where PushNotifier reports a Google device, this named ping receiver
        // component is switched off.
        if (PushNotifier.isGoogleDevice()) {
            PushMessageUtil.setComponentEnabled(context, "com.xiaomi.push.service.receivers.PingReceiver", false)
        }

        // The receiver is loaded by reflection, so a build without that class hits the catch below
        // and only logs a stack trace.
        if (isCnFlavor()) {
            try {
                val screenReceiver =
                    Class.forName("com.ss.android.push.window.oppo.ScreenReceiver").newInstance()
                // If the created object is not a BroadcastReceiver, it is silently dropped. It is
                // registered on the application context, so it outlives any activity.
                if (screenReceiver is BroadcastReceiver) {
                    val filter = IntentFilter()
                    filter.addAction(Intent.ACTION_USER_PRESENT)
                    context.applicationContext.registerReceiver(screenReceiver, filter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * PushNotifier.startPushService runs on every call, while the flag below only records that at
     * least one start has happened.
     */
    fun startPush(context: Context) {
        PushService.LOGGER.d("gsdk_push_service", "init -> start push")
        PushNotifier.startPushService(context)
        // compareAndSet means later calls leave the flag true; it is never reset in this class.
        pushStarted.compareAndSet(false, true)
    }

    fun isPushStarted(): Boolean {
        return pushStarted.get()
    }


    /**
     * 初始化 push 相关设置
     */
    @Suppress("DEPRECATION")
    fun initPushSettings(context: Context, pushConfig: PushConfig) {
        PushService.LOGGER.v("gsdk_push_service", "start init push setting and MelveRen")

        // The !! throws NullPointerException if INetService is not registered, so ModuleManager
        // must provide it before this runs.
        val iNetService = ModuleManager.getService(INetService::class.java)!!

        val networkClientWrapper = iNetService.newTTLogNetworkClient(context)
        val tNetToPushNetworkClient = NetworkClientAdapter(networkClientWrapper)
        // Runs in every process, so every later push HTTP request goes through
        // NetworkClientAdapter, even outside the main process.
        NetworkClient.setDefault(tNetToPushNetworkClient)

        // Lifecycle callbacks, push-client flags and red-badge settings are applied only in the
        // main process.
        if (ProcessUtils.isInMainProcess(context)) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(
                PushActivityLifecycle()
            )

            // Network use is allowed, and the second call passes false for shutting push when the
            // service stops.
            PushClient.getInstance().notifyAllowNetwork(context, true)
            PushClient.getInstance().notifyShutPushOnStopService(context, false)

            RedBadgeSettings.getInstance(context)
                .setIsDesktopRedBadgeShow(pushConfig.redBadgeShow)

            // Example: with redMaxShowTime 0 and redStrategy empty, the args are
            // {"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"}. With
            // redMaxShowTime 6, max_show_times becomes 6.
            val jsonObject = JSONObject()
            jsonObject.put("query_waiting_duration", 30)
            // Zero counts as unset and falls back to 4. Any other value, negative ones included,
            // is passed through unchanged.
            if (pushConfig.redMaxShowTime != 0) {
                jsonObject.put("max_show_times", pushConfig.redMaxShowTime)
            } else {
                jsonObject.put("max_show_times", 4)
            }

            if (pushConfig.redStrategy.isEmpty()) {
                jsonObject.put("strategy", "default_strategy")
            } else {
                jsonObject.put("strategy", pushConfig.redStrategy)
            }
            // The red-badge arguments are stored as one JSON string.
            RedBadgeSettings.getInstance(context).setDesktopRedBadgeArgs(jsonObject.toString())

            PushService.getInstance()
                .monitorEvent("gsdk_push_status", 0)
        }
    }

    /**
     * Uses the configured overseas host when it is not empty. Otherwise it picks one of two fixed
     * hosts based on I18nUtils.isAmerica. In the domestic branch, a null appDomesticHost becomes
     * an empty string.
     */
    private fun resolveHost(config: PushConfig): String {
        val host = if (isOversea) {
            if (config.appOverseaHost.isEmpty()) {
                if (I18nUtils.isAmerica()) {
                    //美服
                    "https://push-us.example"
                } else {
                    //新加坡
                    "https://push-sg.example"
                }
            } else {
                config.appOverseaHost
            }
        } else {
            config.appDomesticHost ?: ""
        }
        PushService.LOGGER.d("gsdk_push_service", "getHost -> current host:$host")
        return host
    }

    /**
     * The expression is a constant check on a string literal and always evaluates to true, so
     * resolveHost always takes the overseas branch.
     */
    private val isOversea: Boolean
        get() {
            // the build area is fixed at compile time
            return "i18n".startsWith("i18n")
        }

    /**
     * True if the core SDK config has mIsDebug set, or the stored preference under debugFlagKey is
     * true, which defaults to false. A missing ICoreInternalService throws through the !!.
     */
    private fun isDebugEnabled(context: Context): Boolean {
        return ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig.mIsDebug
                || SpUtil.getSharedPreferences(debugFlagKey, context, false)
    }

    /**
     * The object is created lazily the first time it is accessed, and that gives the holder its
     * single instance.
     */
    private object InstanceHolder {
        val instance = PushConfigHolder()
    }

    /**
     * The cast to Application fails with ClassCastException unless the context passed in is the
     * Application itself. A plain or activity context is not accepted.
     */
    class PushInitConfig(
        private val context: Context,
        private val holder: PushConfigHolder,
        private val pushConfig: PushConfig
    ) :
        PushConfiguration(context as Application) {
        /**
         * App identity comes from PushAppInfo, with the channel taken from getTweakedChannel. The
         * host and overseas flag come from the holder's private helpers.
         */
        override fun getBDPushBaseConfiguration(): PushAppConfig {
            return PushAppConfig(PushAppBuilder().apply {
                with(PushAppInfo(context)) {
                    setAid(getAid())
                    setAppName(getAppName())
                    setChannel(getTweakedChannel())
                    setUpdateVersionCode(getUpdateVersionCode())
                    setVersionCode(getVersionCode())
                    setVersionName(getVersion())
                }
            }, holder.resolveHost(pushConfig), holder.isOversea)
        }

        /**
         * A new listener is created on every call. It holds no state, so separate instances behave
         * the same.
         */
        override fun getOnPushClickListener(): PushClickCallback? {
            return PushClickListener()
        }

        override fun getFrontierMode(): FrontierStrategy {
            return FrontierStrategy.STRATEGY_NOT_USE
        }

        /**
         * Forced to true only when the device is a Google device and the package name does not
         * start with the given prefix. Otherwise the base class decides.
         */
        override fun enableApplicationInForeground(): Boolean {
            return if (PushNotifier.isGoogleDevice() && !context.packageName.startsWith("com.zxgn.gsdk")) {
                true
            } else {
                super.enableApplicationInForeground()
            }
        }

        override fun isDebug(): Boolean {
            return holder.isDebugEnabled(context)
        }

        override fun getProcess(): String {
            return ProcessUtils.getProcessName(context)
        }

        override fun getI18nCommonParams(): I18nParams {
            return AppParamsProvider()
        }

        override fun getPushMsgShowInterceptor(): PassThroughInterceptor {
            return PushMsgInterceptor()
        }

        /**
         * The builder only logs the request and returns null, so it never builds a Notification
         * itself.
         */
        override fun getCustomNotificationBuilder(): NotificationBuilder {
            return object :
                NotificationBuilder {
                override fun buildNotification(
                    context: Context,
                    from: Int,
                    msg: PushMessage?,
                    defaultLargeIcon: Bitmap?
                ): Notification? {
                    PushService.LOGGER.d(
                        "gsdk_push_service",
                        "withPushReceiveHandler.buildNotification -> from:$from model:$msg"
                    )
                    return null
                }
            }
        }

        /**
         * Only the red-badge adapter is supplied.
         */
        override fun getPushLifeAdapters(): MutableList<PushLifeAdapter> {
            return mutableListOf(RedBadgeLifeAdapter())
        }

        /**
         * Returns null, which matches getFrontierMode choosing STRATEGY_NOT_USE.
         */
        override fun getFrontierService(): FrontierPushRegister? {
            return null
        }

        override fun getKeyConfiguration(): KeyConfiguration {
            return MetaDataPushConfig(context)
        }

        override fun getEventSender(): PushEventCallback {
            return EventSender()
        }

        override fun enableCustomImpl(): Boolean {
            return true
        }

        /**
         * Auto-start is off, so the service starts only through startPush.
         */
        override fun enableAutoStart(): Boolean {
            return false
        }

        class PushClickListener : PushClickCallback {
            override fun onClickPush(
                context: Context,
                from: Int,
                message: PushMessage?
            ): JSONObject? {
                // A null message is ignored. Otherwise the click is logged, a status event is
                // reported, and PushNotifier's intent is started, with a null result in both
                // cases.
                if (message == null) return null
                PushService.getInstance()
                    .d("withPushClickListener", "pushType:$from body:$message")
                PushService.LOGGER
                    .d("withPushClickListener", "pushType:$from body:$message")
                PushService.getInstance()
                    .monitorEvent("gsdk_push_status", 3)
                // The intent is started from whatever context the SDK passes in, so
                // PushNotifier.createPushIntent must set any flags needed to launch from outside
                // an activity.
                context.startActivity(
                    PushNotifier.createPushIntent(
                        context,
                        message.id,
                        message.open_url,
                        from,
                        message.extra,
                        message
                    )
                )

                return null
            }
        }

        /**
         * 透传消息处理
         */
        internal class PushMsgInterceptor : PassThroughInterceptor {
            /**
             * A message is shown only when its data's "aid" matches the SDK appId. The result is
             * true on every path, shown or not.
             */
            override fun onReceivePassThoughMsg(
                context: Context,
                from: Int, msg: PushMessage?
            ): Boolean {

                PushService.getInstance()
                    .d("onReceivePassThoughMsg", "from:$from model:$msg")
                PushService.getInstance()
                    .monitorEvent(
                        "gsdk_push_status",
                        1
                    )

                PushService.LOGGER.d(
                    "gsdk_push_service",
                    "onReceivePassThoughMsg, from:$from model:$msg"
                )

                try {
                    // Kotlin's null-safe toString turns a null message, null data or a missing key
                    // into the text "null" rather than throwing.
                    val pushAid = msg?.msgData?.get("aid").toString()
                    val appId = ModuleManager.getService(ICoreInternalService::class.java)
                        ?.sdkConfig?.appId
                    PushService.LOGGER.d("gsdk_push_service",
                        "pushAid: $pushAid, appId: $appId")

                    // Compares the message's aid text with the appId, which may be null if the
                    // service or config is absent. On a mismatch the message is dropped without
                    // any notification.
                    if (pushAid == appId) {
                        PushService.LOGGER.d(
                            "gsdk_push_service",
                            "show Notification, data: $msg"
                        )
                        PushNotifier.showPushMessage(
                            context,
                            msg?.msgData?.toString(),
                            from,
                            msg?.extra
                        )
                    }
                } catch (e: Exception) {
                    // Any exception inside the try block falls back to showing the message without
                    // the aid check.
                    PushService.LOGGER
                        .d("gsdk_push_service", "no aid set, directly show notification.")
                    PushNotifier.showPushMessage(context, msg?.msgData?.toString(), from, msg?.extra)
                    e.printStackTrace()
                }

                return true
            }

            /**
             * Revoke messages are not handled and always return false.
             */
            override fun onReceiveRevokeMsg(
                context: Context,
                from: Int,
                msg: PushMessage?
            ): Boolean {
                return false
            }
        }

        class EventSender : PushEventCallback {
            /**
             * The same event and params go to ICoreInternalService through two sendLog overloads:
             * first with a leading false, then without it. If the service is missing, both calls
             * are skipped.
             */
            override fun onEventV3(event: String, params: JSONObject) {
                val service = ModuleManager.getService(ICoreInternalService::class.java)
                service?.sendLog(false, event, params)
                val eventV3Service = ModuleManager.getService(ICoreInternalService::class.java)
                eventV3Service?.sendLog(event, params)
            }

            override fun onEvent(
                context: Context,
                category: String,
                tag: String,
                label: String,
                value: Long,
                extValue: Long,
                params: JSONObject
            ) {
                // Legacy-style events skip the core service and go straight to TeaAgent with every
                // argument unchanged.
                TeaAgent.onEvent(
                    context,
                    category,
                    tag,
                    label,
                    value,
                    extValue,
                    params
                )
            }
        }

        /**
         * The language comes from the core service and throws if it is missing. The region is the
         * JVM default locale's country code, which can be empty.
         */
        class AppParamsProvider : I18nParams {
            override fun getAppLanguage(): String {
                return ModuleManager.getService(ICoreInternalService::class.java)!!
                    .getCurrentLanguage()
            }

            override fun getAppRegion(): String {
                return Locale.getDefault().country
            }

        }
    }

    /**
     * 使用 INetworkClient 替换 push 的 netWorkClient
     */
    class NetworkClientAdapter(private val wrapper: INetworkClient) : NetworkClient() {

        /**
         * The Options argument is ignored here and in both post overloads. Only url, params or
         * bytes, and headers are forwarded.
         */
        override fun get(
            url: String?,
            headerMap: MutableMap<String, String>?,
            options: Options?
        ): String {
            return wrapper.get(url, headerMap)
        }

        override fun post(
            url: String?,
            paramsList: MutableList<Pair<String, String>>?,
            headerMap: MutableMap<String, String>?,
            options: Options?
        ): String {
            return wrapper.post(url, paramsList, headerMap)
        }

        override fun post(
            url: String?,
            bytes: ByteArray?,
            headerMap: MutableMap<String, String>?,
            options: Options?
        ): String {
            return wrapper.post(url, bytes, headerMap)
        }

        override fun postDataStream(
            url: String?,
            bytes: ByteArray?,
            headerMap: MutableMap<String, String>?,
            options: Options?
        ): ByteArray {
            // A null options object counts as not adding common params. Example: options null
            // gives false; options with addCommonParams true forwards true.
            val addCommonparams = options?.addCommonParams ?: false
            return wrapper.postDataStream(url, bytes, headerMap, addCommonparams)
        }
    }
}
