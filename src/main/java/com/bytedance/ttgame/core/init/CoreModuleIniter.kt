/*
 * Drives SDK startup in stages: local cache, boot-task loading, services that need the SDK config,
 * the network stack, the AppLog analytics agent with device registration, and finally the work
 * that needs a device id. initDid registers a device-registration listener whose callbacks lead
 * into initAfterDidReady, which moves to a main-thread path, and into
 * tryStartBootTaskAfterDeviceIdGot. Both paths call BootManager.onTrigger. The appLogInited and
 * afterDidInited flags make their setup run once. initDidTime and getDidTime are combined in the
 * launch event, and gaidInfo is filled by an analytics callback and read by sendLaunch.
 */
package com.bytedance.ttgame.core.init

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.util.Pair

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.NetworkClient
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.applog.ApplogUtils
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.monitor.MonitorManager
import com.bytedance.ttgame.core.net.TTNetUtil
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.boot_manager.BootConfig
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.event.IEventClient
import com.bytedance.ttgame.main.event.IEventService
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.log.GLogPathData
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.applog.monitor.d
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.AppLogCache
import com.ss.android.common.applog.AppLogMonitor
import com.ss.android.common.applog.EventVerify
import com.ss.android.common.applog.TeaAgent
import com.ss.android.common.applog.TeaConfigBuilder
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.deviceregister.DeviceRegisterManager

import gsdk.impl.core.DEFAULT.ConfigStore
import gsdk.impl.core.DEFAULT.ServerUrls
import gsdk.impl.core.DEFAULT.TeaAgentAdapter
import gsdk.impl.core.DEFAULT.AppInfoProvider
import gsdk.impl.core.DEFAULT.NetworkInitializer

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

object CoreModuleIniter {

    const val TAG_GSDK_INIT = "gsdk_init"
    /**
     * Values passed to sendLaunch as launch_type; only LAUNCH_BACKEND adds the gaid_info field.
     */
    const val LAUNCH_BACKEND = "backend"
    const val LAUNCH_FRONTEND = "frontend"

    /**
     * compareAndSet in initNet flips this once, so NetworkInitializer.initNetwork runs at most
     * once per process even when callers race.
     */
    private val networkInit = AtomicBoolean(false)

    /**
     * Set only at the end of initAppLog, so an exception partway through leaves it false and a
     * later initDid retries the whole setup.
     */
    private var appLogInited = false
    /**
     * Set only after callback.onSuccess returns; an empty did never sets it, so a later callback
     * with a real did can still complete initialisation.
     */
    private var afterDidInited = false
    /**
     * Epoch millis; sendLaunch reports both and their difference, e.g. initDidTime 1000 and
     * getDidTime 1500 give "[1000, 1500, 500]"; either stays 0 if its step has not run.
     */
    private var getDidTime:Long = 0
    private var initDidTime:Long = 0

    /**
     * Holds the listener built in initDid, which captures the caller's callback so every
     * registration event reports through it.
     */
    private var onDeviceConfigUpdateListener:DeviceRegisterManager.a_2? = null

    /**
     * Never assigned in this object; sendActiveEvent reports whatever value it holds, 0 by
     * default.
     */
    var didType = 0

    fun initCache(context: Context) {
        // Any failure, including a missing cache service (the !! throws), is caught and only
        // logged, so startup continues without the cache.
        try {
            val cacheService = ModuleManager.getService(ICacheService::class.java)!!
            cacheService.init(context)
        } catch (e: Throwable) {
            Log.w(TAG_GSDK_INIT, "init cache failed")
        }
    }

    fun initBootManager(app: Context, sdkConfig: SdkConfig) {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        // Reads three switches through the cache service that initCache initialises, then
        // configures BootManager and loads its tasks.
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initAfterAttachBaseContext")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initBootManager.name)
                .build());


        // Defaults used when the settings are absent or reading them fails.
        var bootManagerDowngrade = false
        var taskProperties: JSONArray = JSONArray()
        var bootWhiteCrash = false
        try {
            bootManagerDowngrade = (ModuleManager.getService(ICacheService::class.java)
                ?.optJsonObject("gsdk_middleware"))?.optBoolean("boot_manager_downgrade", false) ?: false
            var rules: String? =
                (ModuleManager.getService(ICacheService::class.java)
                    ?.optJsonObject("gsdk_module_init"))?.optString("rules") ?: ""
            // A missing "rules" key yields "" from optString, and JSONArray("") throws, so the
            // catch runs before settingflag is read: taskProperties stays empty and bootWhiteCrash
            // stays false, while the downgrade flag already read is kept.
            taskProperties = JSONArray(rules)
            bootWhiteCrash = (ModuleManager.getService(ICacheService::class.java)
                    ?.optJsonObject("gsdk_module_init"))?.optBoolean("settingflag") ?: false

        } catch (e: Throwable) {
            Log.w(TAG_GSDK_INIT, "fetch boot manager downgrade switch failed ${e}")
        }


        // Executors are taken from SchedulerService by the indexes 3, 2 and 4. The monitor only
        // logs each task's name, cost, run flag and trigger through Timber.
        val bootConfig: BootConfig = BootConfig.Builder()
            .mainExecutor(SchedulerService.getInstance().getExecutor(3))
            .serialExecutor(SchedulerService.getInstance().getExecutor(2))
            .idleExecutor(SchedulerService.getInstance().getExecutor(4))
            .context(app)
            .sdkConfig(sdkConfig)
            .downgrade(bootManagerDowngrade)
            .setTaskMonitorImpl { name, cost, run, trigger ->
                Timber.tag("BootManager").d("name = $name, cost = $cost, trigger = $trigger, run = $run")

            }
            .build()

        // config must precede loadBootTasks. This object later calls onTrigger with 2 once the did
        // is ready and with 16 once both did and iid exist.
        BootManager.getInstance().config(bootConfig,bootWhiteCrash,taskProperties);
        BootManager.getInstance().loadBootTasks()
    }

    fun initAfterConfigReady(app: Context) {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        // Every service lookup here uses !!, so a missing core, Retrofit or config service throws
        // out of this method, unlike initCache.
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initAfterAttachBaseContext")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initAfterConfigReady.name)
                .build());
        val sdkConfig = ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig
        // Copies the core service's debug flag into ModuleManager so other modules see the same
        // value.
        ModuleManager.isDebug = ModuleManager.getService(ICoreInternalService::class.java)!!.isDebug;
        // Channel constants are built from the SDK config plus the two ConfigStore maps before the
        // Retrofit host is set from the same config.
        ChannelConstants.init(
            sdkConfig,
            ConfigStore.getSecondaryMap(),
            ConfigStore.getPrimaryMap()
        )
        //init host for service module
        ModuleManager.getService(IRetrofitService::class.java)!!.initHost(sdkConfig)


        ModuleManager.getService(IGameSdkConfigService::class.java)!!.init(app)

        ApplogUtils.init(app, sdkConfig)
        I18nUtils.init(app, sdkConfig)

        //增加applog context
        BaseAppLogContextHolder.getInstance().init(TeaAgentAdapter())

        TTNetUtil.init(app, (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator, sdkConfig);
        // Each override reads its source on every call instead of caching it, so header and id
        // values that change after init are still picked up.
        TTNetUtil.setAppLogInfoContext(object : TTNetUtil.AppLogInfoContext {
            override fun getCustomHeaders(): Bundle? {
                return ApplogUtils.getCustomHeaders()
            }

            override fun getAppsFlyerUID(context: Context): String? {
                return ApplogUtils.getAppsFlyerUID(context)
            }

            override fun getAdjustDid(): String? {
                return ApplogUtils.getAdjustDid()
            }

            override fun addCommonParams(url: String?, isApi: Boolean): String {
                return BaseAppLogContextHolder.getInstance().fetchTeaAgent().addCommonParams(url, isApi)
            }
        });

    }

    /**
     * Snapshot from the analytics GAID monitor; the all-default instance means the monitor has not
     * reported yet. sendLaunch sends its data-class toString, e.g. "GaidInfo(time=120,
     * limited=false, success=true)".
     */
    data class GaidInfo(
        val time: Long = 0,
        val limited: Boolean = false,
        val success: Boolean = false
    )

    /**
     * Written from the analytics monitor callback and read in sendLaunch; the whole object is
     * replaced at once, so readers see a matching time, limited and success triple.
     */
    @Volatile
    private var gaidInfo: GaidInfo = GaidInfo()

    fun initTimber() {
        /**
         * The treeCount check means repeat calls plant no second tree. Tags are prefixed with the
         * thread name, e.g. "<main> gsdk_init", and stack-derived tags get the caller's line
         * number appended.
         */
        if (Timber.treeCount() == 0) {
            Timber.plant(object :Timber.DebugTree(){
                override fun log(priority: Int, tag: String?, message: String?, t: Throwable?) {
                    super.log(priority, "<${Thread.currentThread().name}> ${tag ?: ""}", message, t)
                }

                override fun createStackElementTag(element: StackTraceElement?): String? {
                    return super.createStackElementTag(element) + "(Line ${element!!.lineNumber})"
                }
            })
        }
    }

    fun initAfterDidReady(did: String, callback: ICallback<SdkEngineCallback>) {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initAfterAttachBaseContext")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initAfterDidReady.name)
                .build());
        // Called from registration callbacks on arbitrary threads. Off the main looper, the work
        // goes to executor 3 of the core service; because of the ?. chain, nothing runs if that
        // service or executor is unavailable.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(3)?.execute {
                ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "Not invoke from main Thread")
                doInitAfterDidReadyOnMainThread(did, callback)
            }
        } else {
            ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "invoke from main thread")
            doInitAfterDidReadyOnMainThread(did, callback)
        }
    }

    private fun doInitAfterDidReadyOnMainThread(did: String, callback: ICallback<SdkEngineCallback>) {
        // Only the first call with a non-empty did gets past these guards. An empty did logs and
        // returns without setting afterDidInited.
        if (afterDidInited) {
            return
        }
        if (TextUtils.isEmpty(did)) {
            ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "init after did ready fail, because did is empty")
            return
        }

        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("doInitAfterDidReadyOnMainThread")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::doInitAfterDidReadyOnMainThread.name)
                .build());

        // Recorded before sendLaunch below so that the launch event's did_time includes it.
        getDidTime = System.currentTimeMillis()

        val sdkConfig: SdkConfig =ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig
        // The session-key lambda is passed rather than its value, so AppLog.getSessionKey() is
        // read whenever the monitor calls it.
        ModuleManager.getService(ISdkMonitorLogService::class.java)!!.initMonitor(SdkCoreData.appContext, did, sdkConfig, null) { AppLog.getSessionKey() }
        MonitorManager.initMonitor(SdkCoreData.appContext, true, sdkConfig)
        // Releases boot tasks waiting on trigger 2; this happens only after both monitors are
        // initialised.
        BootManager.getInstance().onTrigger(2);
        Timber.tag(TAG_GSDK_INIT).d( "initMonitor")

        //gsdk基础服务初始化完成
        ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "基础服务初始化成功, did is = $did")
        sendLaunch(LAUNCH_BACKEND)
        val sdkEngineCallback = SdkEngineCallback().apply {
            this.did = did
            // 0 is reported as success; no other code is set anywhere in this object.
            this.code = 0 // init success
        }
        callback.onSuccess(sdkEngineCallback)
        // Set after onSuccess, so if the callback throws, the flag stays false and the next
        // registration event runs the whole path again.
        afterDidInited = true
    }


    fun initDid(app: Context, callback: ICallback<SdkEngineCallback>) {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initDid")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initDid.name)
                .build());

        // Unlike the lookup above, this uses !!, so initDid throws if the log service is missing.
        ModuleManager.getService(IGLogService::class.java)!!.d(TAG_GSDK_INIT,
                GLogPathData.Builder("init").setCurrentClass(this::class.java.simpleName).setCurrentMethod("initDid").build())

        // Each of the three callbacks may start the did-ready path, and all three then try the
        // boot trigger, which checks both ids itself.
        onDeviceConfigUpdateListener = object : DeviceRegisterManager.a_2 {
            override fun onDeviceRegistrationInfoChanged(did: String, iid: String) {
                if (!TextUtils.isEmpty(did)) {
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }

            // Only the first remote config starts the did-ready path. The did is read from
            // TeaAgent and may still be empty, in which case doInitAfterDidReadyOnMainThread
            // rejects it.
            override fun onRemoteConfigUpdate(isFirstGot: Boolean, isFirstTimeAppLaunch: Boolean) {
                if (isFirstGot) {
                    val did = TeaAgent.getServerDeviceId()
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }

            override fun onDidLoadLocally(isFirstTimeAppLaunch: Boolean) {
                if (isFirstTimeAppLaunch) {
                    val did =TeaAgent.getServerDeviceId()
                    initAfterDidReady(did, callback)
                }
                tryStartBootTaskAfterDeviceIdGot()
            }
        }
        // The listener is added before initAppLog starts the analytics agent.
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(onDeviceConfigUpdateListener)
        // app must be an Application; any other Context makes this cast throw ClassCastException.
        val application = app as Application
        initAppLog(application)
        // Taken after initAppLog returns, so did_time measures from the end of analytics setup to
        // the first usable did.
        initDidTime = System.currentTimeMillis()
        application.registerActivityLifecycleCallbacks(LifecycleCallbackAdapter())
        applogFlushOnBackground()

    }

    private fun applogFlushOnBackground(){
        ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT,
                GLogPathData.Builder("applogFlushOnBackground").setCurrentClass(this::class.java.simpleName).setCurrentMethod("applogFlushOnBackground").build())

        // Posted to the main looper because androidx Lifecycle requires addObserver on the main
        // thread. Each call to this method adds another observer.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(object :
                LifecycleObserver {
                // ProcessLifecycleOwner emits ON_STOP when the app's last activity stops, so
                // pending AppLog events are flushed as the app goes to the background.
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                fun onBackground() {
                    ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT,"onBackground")
                    AppLog.flush()
                }
            })
        }
    }

    //app log  ---------------------------------

    private fun initAppLog(context: Context) {
        // Configures and starts AppLog once per process: native library, log routing, HTTP client,
        // TeaAgent config, and a delayed monitor uploader.
        if (appLogInited) {
            return
        }
        ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, GLogPathData.Builder("initAppLog").setCurrentClass(this::class.java.simpleName).setCurrentMethod("initAppLog").build())
        // A failure to load the native library is logged and initialisation continues.
        ModuleManager.getService(ICoreInternalService::class.java)?.getLibraryLoader()?.let {
            try {
                it.loadLibrary("Encryptor")
            } catch (e: Throwable) {
                ModuleManager.getService(IGLogService::class.java)?.e(TAG_GSDK_INIT, "loadLibrary Encryptor error: " + e.cause.toString() + ", " + e.localizedMessage)
            }
        }
        val sdkConfig: SdkConfig = ModuleManager.getService(ICoreInternalService::class.java)!!.sdkConfig
        // Debug configs log everything; release configs log only errors.
        Logger.setLogLevel(if (sdkConfig.mIsDebug) Log.VERBOSE else Log.ERROR)
        AppLog.addSessionHook(SdkCoreData.getInstance())
         val glog = ModuleManager.getService(IGLogService::class.java)!!
        // Forwards each AppLog level to the glog service under the tag "AppLog"; null messages are
        // dropped and the throwable is not passed on.
        AppLog.setLogger(object : com.ss.android.common.util.a_2 {
            override fun v(msg: String?, tr: Throwable?) {
                msg?.let {
                    glog.v("AppLog", it)
                }
            }

            override fun d(msg: String?, tr: Throwable?) {
                msg?.let {
                    glog.d("AppLog", it)
                }
            }

            override fun i(msg: String?, tr: Throwable?) {
                msg?.let {
                    glog.i("AppLog", it)
                }
            }

            override fun w(msg: String?, tr: Throwable?) {
                msg?.let {
                    glog.w("AppLog", it)
                }
            }
            override fun e(msg: String?, tr: Throwable?) {
                msg?.let {
                    glog.e("AppLog", it)
                }
            }

        })
        val logNetworkClient = ModuleManager.getService(INetService::class.java)!!.newTTLogNetworkClient(context)
        // Routes all analytics HTTP through the SDK's log network client. The Options argument is
        // ignored except in postDataStream.
        NetworkClient.setDefault(object : NetworkClient(){
            override fun get(
                url: String?,
                headers: MutableMap<String, String>?,
                args: NetworkClient.Options?
            ): String? {
                // Kotlin index syntax, which calls the client's get operator with the url and
                // headers.
                return logNetworkClient[url, headers]
            }

            override fun post(
                url: String?,
                params: MutableList<Pair<String, String>>?,
                headers: MutableMap<String, String>?,
                args: NetworkClient.Options?
            ): String? {
                return logNetworkClient.post(url, params, headers)
            }

            override fun post(
                url: String?,
                content: ByteArray?,
                headers: MutableMap<String, String>?,
                args: NetworkClient.Options?
            ): String? {
                return logNetworkClient.post(url, content, headers)
            }

            override fun postDataStream(
                url: String?,
                content: ByteArray?,
                headers: MutableMap<String, String>?,
                args: NetworkClient.Options?
            ): ByteArray? {
                // addCommonParams defaults to false when no options are passed.
                val addCommonParams = args?.addCommonParams ?: false
                return logNetworkClient.postDataStream(url, content, headers, addCommonParams)
            }
        })


        val sConfig = TeaConfigBuilder
                .create(context, true, ServerUrls.getUrlConfig(), AppInfoProvider(context, sdkConfig))
                .setEncryptConfig(object : AppLog.ILogEncryptConfig {
                    // The agent asks this on demand. With debug off and no stored event-verify
                    // host, the result is true; storing any host, or turning on debug, disables
                    // encryption.
                    override fun getEncryptSwitch(): Boolean {
                        val isDebug = ModuleManager.getService(ICoreInternalService::class.java)!!.isDebug
                        // no encryption in debug mode or while event verification is on
                        return !isDebug && !isCheckApplog(context)
                    }

                    override fun getEventV3Switch(): Boolean {
                        return true
                    }
                    override fun getRecoverySwitch(): Boolean {
                        return true
                    }

                }).setReleaseBuild("XXXX")
                .setAnonymous(true)
                .setGaidTimeOut(if (sdkConfig.gaidGetTimeout == 0L) 8000 else sdkConfig.gaidGetTimeout)//default time out
                .setGaidMonitor { time, limited, success ->
                    //gaid monitor
                    gaidInfo = GaidInfo(time, limited, success)
                }
                .build()

        // Launch source and fake package are set before TeaAgent.init so the agent starts with
        // them.
        AppLog.mLaunchFrom = 1
        AppLog.setFakePackage(sdkConfig.packageName)
        TeaAgent.init(sConfig)
        // Both the verify URL and the enable flag come from the same "event_send_host" preference,
        // so verification is on exactly when a host is stored.
        EventVerify.inst()
                .setEventVerifyUrl(SpUtil.getSharedPreferences("event_send_host",context, ""))
        EventVerify.inst()
                .setEnable(isCheckApplog(context))

        // Runs 10 seconds after init. The uploader re-sends each monitor record as a v3 event and
        // returns true only for a non-empty list, false for null or empty.
        SchedulerService.getInstance().getScheduledExecutor().schedule(object:Runnable{
            override fun run() {
                AppLogMonitor.setContextAndUploader(context,object : com.bytedance.applog.monitor.b{
                    override fun onUpload(list: MutableList<d>?): Boolean {
                        if (list != null && list.isNotEmpty()) {
                            for (data in list) {
                                AppLogNewUtils.onEventV3(data.event, data.jsonObject)
                            }
                            return true
                        }
                        return false
                    }
                })
            }

        },10000L,TimeUnit.MILLISECONDS)

        appLogInited = true
        ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "init app log success")
    }

    internal fun tryStartBootTaskAfterDeviceIdGot() {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("tryStartBootTaskAfterDeviceIdGot")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::tryStartBootTaskAfterDeviceIdGot.name)
                .build());

        // Fires trigger 16 only once both the device id and the install id are non-empty. Since
        // this is called from every listener callback, each later callback repeats onTrigger(16).
        val did = TeaAgent.getServerDeviceId()
        val iid = TeaAgent.getInstallId()
        if(TextUtils.isEmpty(did) || TextUtils.isEmpty(iid)) {
            return
        }
        glogService?.d(TAG_GSDK_INIT, "both got did = $did, iid = $iid")
        BootManager.getInstance().onTrigger(16)
    }

    /**
     * True when any event-verify host is stored; this also turns analytics encryption off in
     * initAppLog.
     */
    internal fun isCheckApplog(context: Context): Boolean {
        // if applog open or close
        val hostList = SpUtil.getSharedPreferences("event_send_host", context, "")
        return !TextUtils.isEmpty(hostList)
    }

    fun sendLaunch(launchType: String) {
        // Only JSONException is caught inside apply, so a failed put leaves a partial object that
        // is still sent. A missing config service (the !!) throws out of the method.
        val eventJson = JSONObject().apply {
            try {
                put("launch_type", launchType)// front or backend
                put("growth_deepevent", "1")
                val loginId = ModuleManager.getService(IGameSdkConfigService::class.java)!!.getLoginId()
                put("login_id", loginId)
                // gaid_info may still be the default snapshot if the GAID monitor has not reported
                // yet.
                if (LAUNCH_BACKEND == launchType) {
                    put("gaid_info", gaidInfo.toString())
                }
                // Sent as List.toString text, e.g. "[1000, 1500, 500]", not as a JSON array.
                val list = mutableListOf<Long>()
                list.add(initDidTime)
                list.add(getDidTime)
                list.add(getDidTime - initDidTime)
                put("did_time", list.toString())
            } catch (e: JSONException) {
                Timber.e("send launch log error:" + e.cause.toString() + " " + e.localizedMessage)
            }

        }

        ModuleManager.getService(IGLogService::class.java)?.d(
            TAG_GSDK_INIT,
            "AppLog send mgame_launch event, params: $eventJson", GLogPathData.Builder("sendLaunch").setCurrentClass(this::class.java.simpleName).setCurrentMethod("sendLaunch").build()
        )

        ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("launch", eventJson)
    }


    fun initNet(app: Context) {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initNet")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initNet.name)
                .build());

        // Only the caller that flips the flag from false to true runs initNetwork; every other
        // caller skips it.
        if (networkInit.compareAndSet(false, true)) {
            ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "init network")
            NetworkInitializer.initNetwork(app)
        }
    }

    fun updateCache() {
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("updateCache")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::updateCache.name)
                .build());

        val cacheService = ModuleManager.getService(ICacheService::class.java)
        // Does nothing when the cache service is absent.
        cacheService?.update()
        ModuleManager.getService(IGLogService::class.java)?.d(TAG_GSDK_INIT, "cache update")
    }

    // eventService -------------------
    fun initEventService() {
        // Connects the event service to AppLog and sets the AppLog cache event limit.
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("initEventService")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::initEventService.name)
                .build());

        val eventService = ModuleManager.getService(IEventService::class.java)
        // Events in this list are flushed right after being recorded instead of waiting for a
        // batch.
        val eventList = arrayOf(
                "mgame_login_success", //登录成功
                "mgame_login_fail", //登录失败
                "mgame_anti_addiction_query_operation_all",
                "mgame_anti_addiction_query_operation_success",
                "mgame_anti_addiction_query_operation_fail",
                "mgame_real_auth_query_status_success",
                "mgame_real_name_verify_call_all",
                "mgame_real_name_verify_call_fail",
                "mgame_real_name_verify_call_success"
        )
        if (eventService != null) {
            eventService.setEventClient(object : IEventClient {
                // Only logs, since AppLog itself is started by initAppLog during initDid.
                override fun init() {
                    glogService?.i("EventService", "AppLog will be initialed later, no need to init it here")
                }

                override fun sendEventData(event: String, params: JSONObject?) {
                    glogService?.i("EventService", "sendEventData event: $event")
                    AppLogNewUtils.onEventV3(event, params)
                    // A linear scan over the nine names; a match triggers AppLog.flush after
                    // onEventV3.
                    if (eventList.contains(event)) {
                        glogService?.i("EventService", "flush event: $event")
                        //gsdk关于登录和反沉迷的事件不走事件池
                        AppLog.flush()

                    }

                }

            })
        } else {
            glogService?.e("EventService", "EventService must not be null, please check it")
        }
        // set limit event size for opt device register
        var sdkConfig: SdkConfig? = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig
        // The limit is 20000 only when deviceRegisterOptimization is on; a missing config or
        // service falls back to 2000.
        if(sdkConfig != null && sdkConfig.deviceRegisterOptimization) {
            AppLogCache.setLimitEventSize(20000)
        } else {
            AppLogCache.setLimitEventSize(2000)
        }
    }

    fun sendActiveEvent(){
        var glogService = ModuleManager.getService(IGLogService::class.java);
        glogService?.d(TAG_GSDK_INIT, GLogPathData.Builder("sendActiveEvent")
                .setCurrentClass(this.javaClass.simpleName)
                .setCurrentMethod(::sendActiveEvent.name)
                .build());

        // Any failure, including a missing config service from the !!, is caught and logged, so no
        // active event is sent.
        try {
            var jsonObject = JSONObject()
            jsonObject.put("did_type", didType)
            jsonObject.put("login_id", ModuleManager.getService(IGameSdkConfigService::class.java)!!
                    .getLoginId());
            ModuleManager.getService(ICoreInternalService::class.java)?.sendLog("active", jsonObject)
        } catch (e:Throwable){
            ModuleManager.getService(IGLogService::class.java)?.e(TAG_GSDK_INIT,"sendActiveEvent error, ${e}")
        }


    }

}
