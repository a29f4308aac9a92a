/*
 * Entry point for the IRocketMiniApi SDK surface, with startup split into two phases.
 * initAfterAttachBaseContext parses the config and merges in any map given to setSDKConfig. It
 * then sets up core data, logging, the boot manager and lifecycle services. init sets up
 * networking and, in the main process, reads stored environment flags, configures services and
 * starts the did request. Success is reported only once both the channel setup and the did request
 * have succeeded, tracked through initWrapper. setSDKConfig and enableCacheService must come
 * before initAfterAttachBaseContext to take effect, and init dereferences the config that phase
 * stores. Each overridden method brackets its body with moduleApiMonitor enter and exit calls;
 * most others just delegate to services looked up in ModuleManager.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.bytedance.ttgame.base.GSDKError
import com.bytedance.ttgame.core.SdkConfig
import com.bytedance.ttgame.core.coredata.SdkCoreData
import com.bytedance.ttgame.core.init.ConfigParserCommon
import com.bytedance.ttgame.core.init.CoreModuleIniter
import com.bytedance.ttgame.core.init.InitResultUtils
import com.bytedance.ttgame.core.init.InitTimerUtils
import com.bytedance.ttgame.core.init.InitWraper
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback
import com.bytedance.ttgame.core.init.SdkEngineCallback
import com.bytedance.ttgame.core.net.TTNetUtil
import com.bytedance.ttgame.core.net.TTRetrofitFactory
import com.bytedance.ttgame.framework.module.callback.ICallback
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.main.internal.log.IGLogService
import com.bytedance.ttgame.main.internal.log.IGLogUploadCallback
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.IRocketMiniApi
import com.bytedance.ttgame.rocketapi.callback.ILibLoader
import com.bytedance.ttgame.rocketapi.callback.InitCallback
import com.bytedance.ttgame.rocketapi.callback.InitResult
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import org.json.JSONObject
import timber.log.Timber
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the per-instance init state (config, callback, flags) shared between the two startup
 * phases and the asynchronous did handlers.
 */
class RocketMiniChannel : IRocketMiniApi {

    /**
     * Receives an onApiEnter and an onApiExit for every overridden method, identified by
     * interface, class, method name, parameter types and return type.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    private val TAG = "gsdk_init"

    /**
     * Set by initAfterAttachBaseContext; init and initDid later force-unwrap it, so that phase
     * must have run first.
     */
    private var config: ConfigParserCommon.Config? = null
    /**
     * Stored by the first full init so that the did handlers posted later can report to the
     * caller.
     */
    private var initCallback: InitCallback? = null
    /**
     * Flipped once, at the end of the first full init; after that, init takes the short repeat
     * path.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Guards initDid so at most one did request is started per instance; nothing here resets it to
     * false.
     */
    private val didRequesting = AtomicBoolean(false)
    /**
     * Moves the did request results onto the main thread before they touch initWrapper or
     * initCallback.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Two flags: channel setup done and did obtained. The caller is told of success only when both
     * are true.
     */
    private var initWrapper = InitWraper()
    /**
     * Overrides are applied only if this map is set before initAfterAttachBaseContext runs.
     */
    private var mSDKConfigMap: Map<String, Any>? = null
    /**
     * Captured at construction and fetched again in initAfterAttachBaseContext, after
     * ModuleManager.appContext is assigned.
     */
    private var lifecycleService : ILifecycleService? = ModuleManager.getService(ILifecycleService::class.java)

    /**
     * Only stores the map; it is merged into the parsed config later, and a null or empty map
     * leaves the parsed config unchanged.
     */
    override fun setSDKConfig(sdkConfigMap: Map<String, Any>) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","setSDKConfig",arrayOf("java.util.Map"), "void")
         this.mSDKConfigMap = sdkConfigMap
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","setSDKConfig",arrayOf("java.util.Map"), "void")
    }

    /**
     * Returns null when no ICoreInternalService is registered; the also block runs the exit hook
     * whether the result is null or not.
     */
    override fun getSDKConfig(): SdkConfig? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getSDKConfig",arrayOf(), "com.bytedance.ttgame.core.SdkConfig")
        return (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.sdkConfig.also {
            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getSDKConfig",arrayOf(), "com.bytedance.ttgame.core.SdkConfig")
        }
    }

    /**
     * Startup that must run before init, in this order: config parse and merge, core data, debug
     * flag and log service, optional cache, boot manager, post-config setup, Timber, events,
     * lifecycle, then boot triggers.
     */
    override fun initAfterAttachBaseContext(context: Context) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","initAfterAttachBaseContext",arrayOf("android.content.Context"), "void")
        // The application context, not the caller's, is stored in ModuleManager and passed to
        // every setup step below.
        val appContext: Context = context.applicationContext
        ModuleManager.appContext = appContext
        lifecycleService = ModuleManager.getService(ILifecycleService::class.java)

        val configParser = ConfigParserCommon()
        config = configParser.parseConfig(appContext)
        // A non-empty map set by setSDKConfig is merged into the freshly parsed config.
        mSDKConfigMap?.let {
            if(it.isNotEmpty()){
                configParser.updateSDKConfig(config, it)
            }
        }
        // The config and channel config may be null here if parsing produced no config.
        SdkCoreData.getInstance().init(appContext, config?.sdkConfig, config?.channelConfig)

        // Defaults to false when the config or its debug flag is missing; it is set before the log
        // service init, which reads it.
        ModuleManager.isDebug = config?.sdkConfig?.mIsDebug?: false
        ModuleManager.getService(IGLogService::class.java)?.init(appContext, ModuleManager.isDebug, isI18nFlavor(), Log.DEBUG)

        // Depends on enableCacheService having been called before this method.
        if (SdkCoreData.getInstance().isEnableCacheService) {
            CoreModuleIniter.initCache(appContext)
        }
        //初始化BootManager
        CoreModuleIniter.initBootManager(appContext, config?.sdkConfig!!)

        CoreModuleIniter.initAfterConfigReady(appContext)

        CoreModuleIniter.initTimber()

        CoreModuleIniter.initEventService()

        // Lifecycle init and activity callbacks are registered only when an sdkConfig exists.
        config?.sdkConfig?.let {
            lifecycleService?.init(appContext,it)
            lifecycleService?.registerActivityLifecycleCallbacks(MainActivityTaskLifecycleCallback())
        }

        // Fires boot triggers 8 and then 32, after all the setup above has run.
        BootManager.getInstance().onTrigger(8)
        BootManager.getInstance().onTrigger(32)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","initAfterAttachBaseContext",arrayOf("android.content.Context"), "void")
    }

    /**
     * Sets the main running process name before delegating, so the whole one-argument setup runs
     * with that name in place.
     */
    override fun initAfterAttachBaseContext(context: Context, mainProcessName: String) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","initAfterAttachBaseContext",arrayOf("android.content.Context", "java.lang.String"), "void")
        ProcessUtils.changeMainRunningProcessName(mainProcessName)
        initAfterAttachBaseContext(context)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","initAfterAttachBaseContext",arrayOf("android.content.Context", "java.lang.String"), "void")
    }

    /**
     * First call does the full setup; later calls only report the current init result. Results
     * reach the caller through initCallback, either directly or from the did handlers.
     */
    override fun init(context: Context, initCallback: InitCallback) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","init",arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"), "void")
        val appContext: Context = context.applicationContext
        // Wraps the caller's callback so a null error becomes GSDKError(-909999, "gsdkError is
        // null.") instead of being passed through.
        val callback = object : InitCallback {
            override fun onSuccess(data: InitResult) {
                initCallback.onSuccess(data)
            }

            override fun onFailed(error: GSDKError?) {
                initCallback.onFailed(error ?: GSDKError(-909999, "gsdkError is null."))
            }
        }

        // Repeat call after a completed init: no setup is redone.
        if (initialized.get()) {
            Timber.tag(TAG).i("gsdk has already been initialized! retry get init result")
            // Outside the main process, the repeat path returns without invoking any callback.
            if (!ProcessUtils.isInMainProcess(appContext)) {
                moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","init",arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"), "void")
                return
            }
            // If a device id is already known, success is reported at once with it; otherwise the
            // timer is started with this callback to get a did.
            if (!TextUtils.isEmpty(getDeviceID())) {
                callback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID()))
            } else {
                // A null SdkEngineCallback is ignored in both branches, so the caller hears
                // nothing in that case.
                val didRequestCallback = object : ICallback<SdkEngineCallback> {
                    override fun onSuccess(data: SdkEngineCallback?) {
                        if (data == null) return
                        callback.onSuccess(InitResultUtils.getSucInitResult(data!!.did))
                    }

                    override fun onFailed(data: SdkEngineCallback?) {
                        if (data == null) return
                        callback.onFailed(GSDKError(data!!.code, data!!.message))
                    }
                }
                // Needs config from initAfterAttachBaseContext; the true argument differs from the
                // false used in initDid.
                InitTimerUtils.startTimer(config!!.sdkConfig, didRequestCallback, true)
            }
            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","init",arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"), "void")
            return
        }

        // Network init and the optional cache update run on the first call in every process; the
        // main-process block below does the rest.
        CoreModuleIniter.initNet(appContext)

        if (SdkCoreData.getInstance().isEnableCacheService) {
            CoreModuleIniter.updateCache()
        }
        // Stored before initDid starts, so the posted handlers can reach the caller.
        this.initCallback = initCallback
        // Everything in this block runs only in the main process and only when a parsed sdkConfig
        // exists.
        if (ProcessUtils.isInMainProcess(appContext) && config != null && config?.sdkConfig != null) {
            //读取boe配置并初始化网络请求
            val benchIdSp = appContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE)
            // Flags come from the "shared_prefs_doraemon" preferences; when absent they default to
            // false and "prod".
            val isBoeOpen = benchIdSp.getBoolean("boe_flag_open", false)

            // The elvis covers a null stored value, so boeHeader is never null.
            val boeHeader = benchIdSp.getString("boe_header", "prod") ?: "prod"
            TTRetrofitFactory.init(
                appContext.packageName,
                AppInfoUtil.getAppVersionCode(appContext).toString(),
                isBoeOpen, boeHeader
            )
            // The same boeHeader passed to TTRetrofitFactory is also handed to the config service
            // below.
            val sharedPref = SpUtil.getSharedPreferences(
                "gm_patch_version", appContext
            )
            (ModuleManager.getService(IGameSdkConfigService::class.java) as IGameSdkConfigService).apply {
                setGMPatchVersion(sharedPref)
                setLoginId()
                setUiFlag(-1)
                setBoeHeader(boeHeader)
            }

            // Starts the asynchronous did request; its outcome is handled on the main thread
            // through mainHandler.
            initDid(appContext)
            // Short toasts announce sandbox mode, BOE mode and debug mode, each shown
            // independently.
            if (config!!.sdkConfig.mIsSandBox) {
                Toast.makeText(appContext, "当前所处的环境为沙箱环境", Toast.LENGTH_SHORT).show()
            }
            if (config!!.sdkConfig.mIsBoe) {
                Toast.makeText(appContext, "当前所处的环境为Boe环境", Toast.LENGTH_SHORT).show()
            }
            if (SdkCoreData.getInstance().isDebug) {
                Toast.makeText(appContext, "开启debug模式", Toast.LENGTH_SHORT).show()
            }
            // Records this launch's BOE and sandbox flags as the "last" values in the same
            // preferences file.
            SpUtil.setSharedPreferences(
                "shared_prefs_doraemon",
                "is_boe_last",
                config!!.sdkConfig.mIsBoe,
                appContext
            )
            SpUtil.setSharedPreferences(
                "shared_prefs_doraemon",
                "is_sandbox_last",
                config!!.sdkConfig.mIsSandBox,
                appContext
            )
        }

        // Boot trigger 1 fires in every process, after the main-process block.
        BootManager.getInstance().onTrigger(1)

        //SDK初始化完成
        lifecycleService?.let {
            it.afterSdkInitialized()
        }
        // Set only after all setup above, so an exception earlier leaves it false and the next
        // call retries the full path.
        initialized.compareAndSet(false, true)

        // Runs after initialized is set, on every first init.
        tryAddClientUUid()

        // Handshake: whichever finishes second between this line and a successful did handler
        // delivers onSuccess. If the did came first, success is reported here with an empty
        // InitResult. If not, the later did handler reports a result carrying did and code. When
        // init runs on the main thread, the posted handlers cannot run before this point.
        initWrapper.isChannelInitSuccess = true
        if (initWrapper.isDidInitSuccess) {
            initCallback.onSuccess(InitResult())
        }
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","init",arrayOf("android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback"), "void")
    }

    /**
     * Returns null when ICoreInternalService is not registered; a null or empty id sends init's
     * repeat path to the timer.
     */
    override fun getDeviceID(): String? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getDeviceID",arrayOf(), "java.lang.String")
        return (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.deviceId.also {
            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getDeviceID",arrayOf(), "java.lang.String")
        }
    }

    /**
     * Looks up a public service by class through an unchecked cast; returns null when none is
     * registered.
     */
    override fun <T : IModuleApi?> getComponent(tClass: Class<T>): T? {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getComponent",arrayOf("java.lang.Class"), "com.bytedance.ttgame.framework.module.spi.IModuleApi")
        return (ModuleManager.getPublicService(tClass as Class<IModuleApi>) as T?).also {
            moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","getComponent",arrayOf("java.lang.Class"), "com.bytedance.ttgame.framework.module.spi.IModuleApi")
        }
    }


    /**
     * Creates a new client UUID only when none is set, so an existing one is kept.
     */
    private fun tryAddClientUUid() {
        Timber.tag("Channel").d("tryAddClientUUid -> ")
        if (TTNetUtil.getClientUUID() == null) {
            TTNetUtil.setClientUUID(TTNetUtil.createNewUUID())
        }
    }

    /**
     * Both the direct did request and the timer share one callback, so their results go through
     * the same handshake and failure handling.
     */
    private fun initDid(context: Context) {
        if (didRequesting.compareAndSet(false, true)) {
            // Every branch is posted to mainHandler, so changes to initWrapper and calls to
            // initCallback happen on the main thread.
            val didRequestCallback = object : ICallback<SdkEngineCallback> {
                override fun onSuccess(callback: SdkEngineCallback?) {
                    mainHandler.post {
                        if (callback != null) {
                            // A non-empty did marks the did side done; the caller is notified now
                            // only if channel init has already finished.
                            if (!TextUtils.isEmpty(callback.did)) {
                                initWrapper.isDidInitSuccess = true

                                val result = InitResult()
                                result.did = callback.did
                                result.code = callback.code
                                if (initWrapper.isChannelInitSuccess) initCallback?.onSuccess(result)
                            } else {
                                // An empty did counts as failure: both flags are cleared and the
                                // engine's code and message are passed to the caller.
                                clearInitWraper()
                                initCallback?.onFailed(
                                        GSDKError(
                                                callback.code,
                                                callback.message
                                        )
                                )
                            }
                        } else {
                            // A null result clears both flags and reports GSDKError(-909999, "gsdk
                            // init error").
                            clearInitWraper()
                            initCallback?.onFailed(
                                    GSDKError(
                                            -909999,
                                            "gsdk init error"
                                    )
                            )
                        }
                    }
                }

                // Failure always clears both flags; with a null callback, nothing is reported to
                // the caller.
                override fun onFailed(callback: SdkEngineCallback?) {
                    mainHandler.post {
                        clearInitWraper()
                        if (callback == null) return@post
                        initCallback?.onFailed(
                                GSDKError(
                                        callback.code,
                                        callback.message
                                )
                        )
                    }
                }
            }

            // The did request is started before the timer, both using the same callback.
            CoreModuleIniter.initDid(context, didRequestCallback)

            InitTimerUtils.startTimer(config!!.sdkConfig, didRequestCallback, false)
        }
    }

    /**
     * Resets both handshake flags, so after a failure success is reported only once both sides are
     * marked done again.
     */
    private fun clearInitWraper(){
        initWrapper.isDidInitSuccess = false
        initWrapper.isChannelInitSuccess = false
    }

    /**
     * Forwards to ISdkMonitorLogService; does nothing when that service is not registered.
     */
    override fun monitorEvent(event: String?, event_detail: JSONObject?, metric: JSONObject?, category: JSONObject?) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","monitorEvent",arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
        (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?)?.monitorEvent(event, event_detail, metric, category)
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","monitorEvent",arrayOf("java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"), "void")
    }

    /**
     * Forwards the loader, which may be null, to ICoreInternalService when present.
     */
    override fun setLibraryLoader(loader : ILibLoader?){
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","setLibraryLoader",arrayOf("com.bytedance.ttgame.rocketapi.callback.ILibLoader"), "void")
        (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService?)?.setLibraryLoader(loader)
        moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","setLibraryLoader",arrayOf("com.bytedance.ttgame.rocketapi.callback.ILibLoader"), "void")
    }

    /**
     * Only stores the flag in SdkCoreData, for network setup that reads it later.
     */
    override fun enableCronet(flag: Boolean) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","enableCronet",arrayOf("boolean"), "void")
        SdkCoreData.getInstance().setEnableCronet(flag)
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","enableCronet",arrayOf("boolean"), "void")
    }

    /**
     * Must be called before initAfterAttachBaseContext and init, since both check this flag before
     * running cache setup.
     */
    override fun enableCacheService(flag: Boolean) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","enableCacheService",arrayOf("boolean"), "void")
        SdkCoreData.getInstance().isEnableCacheService = flag
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","enableCacheService",arrayOf("boolean"), "void")
    }

    /**
     * Forwards to ISdkMonitorLogService when present; otherwise does nothing.
     */
    override fun monitorCommonLog(eventName: String?, dataJson: JSONObject?) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","monitorCommonLog",arrayOf("java.lang.String", "org.json.JSONObject"), "void")
        (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService?)?.monitorCommonLog(eventName, dataJson);
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","monitorCommonLog",arrayOf("java.lang.String", "org.json.JSONObject"), "void")
    }

    /**
     * Starts an active upload of logs between start and end for the given scene; the callback is
     * never invoked if IGLogService is missing.
     */
    override fun uploadLog(start: Long, end: Long, scene: String, callback: IGLogUploadCallback) {
         moduleApiMonitor.onApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","uploadLog",arrayOf("long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"), "void")
        (ModuleManager.getService(IGLogService::class.java) as IGLogService?)?.activeUploadLog(start, end, scene, callback)
         moduleApiMonitor.onApiExit("core:impl:DEFAULT","com.bytedance.ttgame.rocketapi.IRocketMiniApi","com.bytedance.ttgame.channel.RocketMiniChannel","uploadLog",arrayOf("long", "long", "java.lang.String", "com.bytedance.ttgame.main.internal.log.IGLogUploadCallback"), "void")
    }
}
