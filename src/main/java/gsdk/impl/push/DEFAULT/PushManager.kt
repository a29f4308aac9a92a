/*
 * Sets up the push SDK in stages. init stores the PushConfig, raises log verbosity in debug mode,
 * hands a PushConfiguration to the push service and registers extra receivers. initNetwork
 * installs the network client and, in the main process only, lifecycle callbacks and desktop badge
 * settings. startPush configures notifications and marks push as started. PushManager is a
 * process-wide singleton whose pushConfig is read back by PushConfiguration, so init must run
 * before the library queries it. PushConfiguration answers the library's configuration queries,
 * building app identity from PushAppInfo and the report host and region flag from PushManager.
 */
package gsdk.impl.push.DEFAULT

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.k
import com.bytedance.push.interfaze.l
import com.bytedance.push.interfaze.w
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isCnFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the push config and callback list; the private constructor leaves getInstance as the only
 * way to reach it.
 */
@Suppress("PrivatePropertyName")
class PushManager private constructor() {
    /**
     * Set only by init and null until then, which makes the e() override return true.
     */
    var pushConfig: PushConfig? = null
        private set
    val pushCallbacks: MutableList<IPushCallback> = ArrayList()

    private object InstanceHolder {
        private val instance = PushManager()
        fun getInstance(): PushManager {
            return instance
        }
    }

    companion object {
        private val DEBUG_FLAG_KEY = "debug_flag_open"

        /**
         * Both getInstance paths return the one object created by InstanceHolder.
         */
        private val instance = InstanceHolder.getInstance()

        /**
         * Lives in the companion, so there is one started flag per process, independent of any
         * config.
         */
        private val isPushStarted = AtomicBoolean(false)

        fun getInstance(): PushManager {
            return instance
        }
    }

    /**
     * c must be an Application, because it is cast to Application below and any other context type
     * throws ClassCastException. pushConfig is assigned first because the PushConfiguration built
     * next reads it back through this manager.
     */
    fun init(c: Context, config: PushConfig) {
        PushService.getLogService().i("gsdk_push_service", "TTPushManager init -> start initOnApplication")

        pushConfig = config
        // checkDebugMode needs ICoreInternalService registered; otherwise its !! throws and init
        // stops before the push service is set up.
        if (checkDebugMode(c)) {
            Logger.setLogLevel(Log.VERBOSE)
        }

        var pushConfiguration = PushConfiguration(c, this, config)

        // init push in application level
        com.ss.android.message.a_2.initApp(c as Application)
        com.bytedance.push.b.getPushService().initOnApplication(pushConfiguration)


        // other receiver
        registerExtraReceivers(c)
    }

    private fun registerExtraReceivers(c: Context) {
        // 处理非规范的receiver: com.xiaomi.push.service.receivers.PingReceiver
        if (PushNotificationHelper.isGoogleBrand()) {
            com.ss.android.message.util.b.a(
                c,
                "com.xiaomi.push.service.receivers.PingReceiver",
                false
            )
        }

        // 屏幕解锁广播
        // android.intent.action.USER_PRESENT
        if (isCnFlavor()) {
            // The receiver class is loaded by name, so builds without it still initialise: any
            // failure to find, create or register it is printed and swallowed, and init carries
            // on.
            try {
                val instance =
                    Class.forName("com.ss.android.push.window.oppo.ScreenReceiver").newInstance()
                if (instance is BroadcastReceiver) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("android.intent.action.USER_PRESENT")
                    // Registered on the application context rather than on the passed-in context.
                    c.applicationContext.registerReceiver(instance, intentFilter)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    fun startPush(c: Context) {
        PushService.getLogService().d("gsdk_push_service", "init -> start push")

        PushNotificationHelper.configurePush(c)

        // Only flips false to true, so repeated calls keep the flag true and nothing here resets
        // it.
        isPushStarted.compareAndSet(false, true)
    }

    fun isStarted(): Boolean {
        return isPushStarted.get()
    }

    /**
     * The JSONException can only come from the JSONObject puts below. INetService must be
     * registered, or the !! throws before anything is set.
     */
    @Throws(JSONException::class)
    fun initNetwork(c: Context, config: PushConfig) {
        PushService.getLogService().v("gsdk_push_service", "start init push setting and MelveRen")

        // 获取默认的NetworkClient并传递到推送默认实现类中
        val network = ModuleManager.getService(INetService::class.java)!!.newTTLogNetworkClient(c)
        // Runs in every process, before the main-process check below.
        k.setDefault(TTLogNetworkAdapter(network))


        // 在主进程时才初始化
        if (ProcessUtils.isInMainProcess(c)) {
            (c.applicationContext as Application).registerActivityLifecycleCallbacks(
                ActivityLifecycleCallbacksImpl()
            )

            // 允许网络状态设置到推送中
            com.ss.android.pushmanager.client.b.getInstance().notifyAllowNetwork(c, true)
            com.ss.android.pushmanager.client.b.getInstance()
                .notifyShutPushOnStopService(c, false)

            // 桌面红点
            com.ss.android.newmedia.redbadge.setting.a_2.getInstance(c).setIsDesktopRedBadgeShow(config.redBadgeShow)
            // 参数
            val obj = JSONObject()
            // Unset values fall back to fixed defaults: redMaxShowTime 0 becomes 4 and an empty
            // redStrategy becomes default_strategy. A blank config therefore yields
            // {"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"}.
            obj.put("query_waiting_duration", 30)
            if (config.redMaxShowTime != 0) {
                obj.put("max_show_times", config.redMaxShowTime)
            } else {
                obj.put("max_show_times", 4)

            }
            if (config.redStrategy.isEmpty()) {
                obj.put("strategy", "default_strategy")
            } else {
                obj.put("strategy", config.redStrategy)
            }
            com.ss.android.newmedia.redbadge.setting.a_2.getInstance(c).setDesktopRedBadgeArgs(obj.toString())
            // Status 0 is reported only after the main-process setup above finishes; other
            // processes report nothing.
            PushService.getMonitorService().monitorEvent("gsdk_push_status", 0)
        }
    }

    // 获取上报域名
    private fun getHost(config: PushConfig): String {
        // Configured hosts take priority. An empty overseas host falls back to a region host
        // chosen by I18nUtils.isAmerica, while an empty domestic host yields an empty string.
        return if (isI18n()) {
            // 海外的话，走海外的域名
            if (config.appOverseaHost.isEmpty()) {
                if (I18nUtils.isAmerica()) {
                    "https://va.push-host.example"
                } else {
                    "https://sg.push-host.example"
                }
            } else {
                config.appOverseaHost
            }
        } else {
            if (config.appDomesticHost.isEmpty()) {
                ""
            } else {
                config.appDomesticHost
            }
        }.also { PushService.getLogService().d("gsdk_push_service", "getHost -> current host:$it") }
    }

    /**
     * checkDebugMode
     * main模块中的 debug 模式， 也作为 push debug 模式开关
     * 如果是 debug 模式， 就需要打开 push 的 debug 模式
     * 否则读取 SP 中的 debug_flag_open 开关
     * @param c 上下文
     */
    private fun checkDebugMode(c: Context): Boolean {
        val module: ICoreInternalService? =
            ModuleManager.getService(
                ICoreInternalService::class.java
            )

        // A missing core service throws here. The SDK debug flag wins; otherwise the stored
        // debug_flag_open preference, default false, decides.
        val isDebug = module!!.sdkConfig.mIsDebug

        if (!isDebug) {
            val debug =
                SpUtil.getSharedPreferences(DEBUG_FLAG_KEY, c, false)
            if (debug) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    private fun isI18n() : Boolean {
        // The string is fixed, so this always returns true and getHost takes the overseas branch.
        val version = "i18n"
        if (version.startsWith("i18n"))
            return true

        return false
    }

    /**
     * Built by init with the Application context; each override answers one query from the push
     * library.
     */
    class PushConfiguration(
        private val c: Context,
        private val pushManager: PushManager,
        private val config: PushConfig
    ) : com.bytedance.push.configuration.a_2(c as Application) {

        override fun getBDPushBaseConfiguration(): com.bytedance.push.configuration.b {

            // Identity values come from PushAppInfo, which reads PushConfigHolder rather than this
            // manager's pushConfig, so that holder must be filled as well.
            val pushBaseConfig = com.bytedance.push.a_2()
            val appInfo = PushAppInfo(c)
            pushBaseConfig.aid = appInfo.aid
            pushBaseConfig.appName = appInfo.appName
            pushBaseConfig.channel = appInfo.tweakedChannel
            pushBaseConfig.updateVersionCode = appInfo.updateVersionCode
            pushBaseConfig.versionCode = appInfo.versionCode
            pushBaseConfig.versionName = appInfo.version

            return com.bytedance.push.configuration.b(
                pushBaseConfig,
                pushManager.getHost(config),
                pushManager.isI18n()
            )
        }

        override fun getPushMsgShowInterceptor(): l {
            return PushMsgShowInterceptor(pushManager)
        }

        override fun getOnPushClickListener(): w {
            return OnPushClickListener()
        }

        override fun enableAutoStart(): Boolean {
            return false
        }

        override fun getPushLifeAdapters(): List<com.ss.android.message.b> {
            return mutableListOf(com.ss.android.newmedia.redbadge.f())
        }

        override fun c(): Boolean {
            // Returns true on Google-brand devices unless the package name starts with the demo
            // prefix; every other case defers to the parent's answer.
            if (PushNotificationHelper.isGoogleBrand() && !c.packageName.startsWith("com.example.gamedemo")) {
                return true
            }
            return super.c()
        }

        override fun getProcess(): String {
            return ProcessUtils.getProcessName(c)
        }

        override fun getI18nCommonParams(): com.bytedance.push.interfaze.b {
            return I18nCommonParams()
        }

        /**
         * No frontier service is supplied, consistent with the STRATEGY_NOT_USE mode returned by
         * getFrontierMode.
         */
        override fun getFrontierService(): com.bytedance.push.frontier.interfaze.a_2? {
            return null
        }

        override fun getKeyConfiguration(): com.ss.android.pushmanager.c {
            return KeyConfiguration(c)
        }

        override fun getEventSender(): com.bytedance.push.interfaze.h {
            return EventSender()
        }

        /**
         * A set autoRequestPermission is returned as is; with no config stored the answer is true.
         */
        override fun e(): Boolean {
            // 是否自动申请权限
            return if (pushManager.pushConfig?.autoRequestPermission != null) pushManager.pushConfig!!.autoRequestPermission else true
        }

        override fun getFrontierMode(): com.bytedance.push.frontier.a_2 {
            return com.bytedance.push.frontier.a_2.STRATEGY_NOT_USE
        }

        override fun isDebug(): Boolean {
            // Applies the same debug rule as init but re-evaluates it on each query, so a changed
            // preference is picked up here.
            return pushManager.checkDebugMode(c)
        }

        override fun getCustomNotificationBuilder(): com.bytedance.push.interfaze.g {
            return com.bytedance.push.interfaze.g { c, i, model, bitmap ->
                // put your custom notification build code here
                PushService.getLogService().d(
                    "gsdk_push_service",
                    "withPushReceiveHandler.buildNotification -> from:$i model:$model"
                )
                // The builder only logs the request and returns null for every notification.
                null
            }
        }
    }
}
