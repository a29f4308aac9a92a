/*
 * Wraps the Npth crash library as the module's ICrashService: init configures it once, and the
 * public methods add tags, scene data and custom data, or report game exceptions. Every public
 * method brackets its work with moduleApiMonitor enter and exit calls carrying the same module,
 * interface, class, method, parameter-type and return-type strings. init reads a domain switch and
 * emulator flags from the cache service and fills npthAttachUserData, which is then registered for
 * all crash types. It then initialises Npth, registers the SDK id and version, and parses
 * component versions from an asset on a background executor. addCustomParams writes into that same
 * object's extra-data map, while the five-argument reportCrash assembles and uploads its report on
 * Npth's default handler.
 */
package com.bytedance.ttgame.module.crash

import android.content.Context
import android.text.TextUtils
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.crash.NpthBus
import com.bytedance.crash.entity.CrashEntity
import com.bytedance.crash.runtime.assembly.CrashAssembler
import com.bytedance.crash.runtime.RuntimeExecutors
import com.bytedance.crash.upload.CrashUploader
import com.bytedance.crash.util.NpthLog
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.impl.crash.DEFAULT.CommonParamsProvider
import gsdk.impl.crash.DEFAULT.CrashReportUrls
import gsdk.impl.crash.DEFAULT.CrashUserData
import gsdk.impl.crash.DEFAULT.NativeCrashStarter
import java.util.Properties
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import timber.log.Timber

class CrashService : ICrashService {

    /**
     * Extra data attached to every crash type: init fills it with emulator info and npthInitTime
     * before registering it, and addCustomParams puts more entries into the map returned by
     * getExtraData on this same object.
     */
    private var npthAttachUserData = CrashUserData()
    //标识是否初始化过

    private val initialized = AtomicBoolean(false)

    /**
     * Receives the paired onApiEnter/onApiExit calls that every public method makes, so an early
     * return must also call onApiExit.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    override fun addCustomParams(extraParams: MutableMap<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void")
        // Existing keys are overwritten by the new values, since putAll replaces entries that have
        // the same key.
        npthAttachUserData.getExtraData().putAll(extraParams)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void")
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void")
        Npth.addTags(tagMap)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void")
    }

    override fun addSceneTag(sence: String) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void")
        // Each call registers a new SceneAttachUserData that carries only this scene string under
        // SCENE_TAG_KEY.
        Npth.addAttachUserData(SceneAttachUserData(sence), CrashType.ALL)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void")
    }

    override fun reportCrash(
        reason: String?,
        name: String?,
        stackTrace: String?
    ) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
        // Forwards name first, then reason, then stack trace, so the two string parameters are
        // passed in a different order from the one this method receives them in.
        Npth.reportGameException(name, reason, stackTrace)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void")
    }

    override fun reportCrash(
        name: String?,
        reason: String?,
        stacktrace: String?,
        filters: MutableMap<String, String>?,
        customParams: MutableMap<String, String>?
    ) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void")
        // Skips the report only when all three strings are null or empty; for example, name "E"
        // with a null reason and stacktrace is still reported.
        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(
                reason
            )) {
            Timber.w("report content null");
            // onApiExit is called here so that the enter/exit pair stays balanced on the early
            // return.
            moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void")
            return
        }
        // Building and uploading run later on Npth's default handler, so this method returns, and
        // calls onApiExit, before the upload happens.
        RuntimeExecutors.getDefaultHandler().post {
            // Failures while building or uploading are logged through NpthLog.e and never reach the
            // caller.
            kotlin.runCatching {
                val crashInfo = CrashEntity.wrapGame(
                    NpthBus.getApplicationContext(),
                    name,
                    reason,
                    stacktrace
                )
                // Assembles the game-type crash entity into a builder; filters and custom params
                // are added to it before its JSON is taken for upload.
                val builder = CrashAssembler.getInstance()
                    .assemblyCrash(CrashType.GAME, crashInfo)

                // A null filters map adds nothing; each entry becomes one builder filter.
                filters?.let { filts ->
                    for ((key, value) in filts) {
                        builder.addFilter(key, value)
                    }
                }

                // A null customParams map adds nothing; each entry becomes one custom field of
                // this report only, unlike addCustomParams.
                customParams?.let { params ->
                    for ((key, value) in params) {
                        builder.addCustom(key, value)
                    }
                }
                CrashUploader.getInstance().uploadGame(builder.getJson())
            }.onFailure {
                NpthLog.e(it)
            }
        }
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void")
    }

    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void")
        // Npth receives a ScriptStackCallback wrapper that turns the caller's reason, name and
        // stack into a JSON string.
        Npth.setScriptStackCallback(ScriptStackCallback(callback))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void")
    }

    fun init(context: Context) {
        // compareAndSet lets only the first call on this instance run the setup, even if calls
        // overlap; later calls do nothing.
        if (initialized.compareAndSet(false, true)) {

            // Falls back to true when the cache service is absent; the key is
            // monitor_domain_switch, and its default is also true.
            mUseGPMDomain =
                ModuleManager.getService(ICacheService::class.java)?.optBoolean(SETTINGS_ID, true) ?: true
            // 放行所有异常
            Npth.setCrashFilter(AcceptAllCrashFilter())


            val config = Npth.getConfigManager()
            // All three upload URLs depend on the same domain switch read above.
            config.javaCrashUploadUrl = CrashReportUrls.getCrashUrl(mUseGPMDomain)
            config.launchCrashUrl= CrashReportUrls.getExceptionUrl(mUseGPMDomain)
            config.nativeCrashUrl = CrashReportUrls.getNativeBinCrashUrl(mUseGPMDomain)
            val coreService = ModuleManager.getService(ICoreInternalService::class.java)

            // Debug mode is off when the core service is missing.
            config.isDebugMode = coreService?.isDebug ?: false


            // "-1" and "" are the values kept when the cache read fails.
            var isEmulator = "-1"
            var emulatorType = ""

            // A missing cache service makes the !! throw, and a null value fails the String cast;
            // both are caught here, so the defaults remain.
            try {
                val cachedIsEmulator =
                    ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", IS_EMULATOR, "-1") as String
                val cachedEmulatorType =
                    ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", "emulator_type", "") as String
                Timber.tag(TAG).i("$IS_EMULATOR: $cachedIsEmulator" + " emulator_type: " +cachedEmulatorType)
                emulatorType = cachedEmulatorType
                isEmulator = cachedIsEmulator
            } catch (e: Exception) {
                Timber.tag(TAG).i(e.toString())
            }
            // Emulator fields are attached only for the values "0" or "1"; "-1" or any other value
            // attaches neither key.
            if ("0" == isEmulator || "1" == isEmulator ) {
                npthAttachUserData.getExtraData().put(IS_EMULATOR, isEmulator)
                npthAttachUserData.getExtraData().put("emulator_type", emulatorType)
            }
            npthAttachUserData.getExtraData().put("npthInitTime", System.currentTimeMillis().toString())
            // Registered after the emulator fields and init time are added, so those entries are
            // present when the object is registered.
            Npth.addAttachUserData(npthAttachUserData, CrashType.ALL)

            // Native monitoring is turned on only outside the main process; the flag is passed to
            // Npth.init and logged as "native".
            val nativeOn = if (ProcessUtils.isInMainProcess(context)) false else true

            Npth.setOpenNewAnrMonitor(true)

            Npth.setANRCheckEnable(true)

            Npth.init(context, CommonParamsProvider(), true, nativeOn, true)

            Timber.tag(TAG).d("npth init, native = $nativeOn")

            // The i18n flavor switches both the id and the version source: 2293 with
            // globalSdkVersion, instead of 2292 with sdkVersion.
            var sdkId = 2292
            // Requires IGameSdkConfigService to be registered; otherwise the !! throws out of init
            // after the initialized flag is already set.
            var sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
            if (isI18nFlavor()) {
                sdkId = 2293;
                sdkVersion = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
            }

            Npth.registerSdk(sdkId, sdkVersion)

            // appId is null when the core service or its sdkConfig is missing, and it is still
            // passed to addTag.
            val appId = ModuleManager.getService(ICoreInternalService::class.java)?.sdkConfig?.appId
            Npth.addTag("app_id", appId)


            ModuleManager.getService(ILifecycleService::class.java)
                ?.registerActivityLifecycleCallbacks(NativeCrashStarter())

            // gen componentSpec from g/gsdk_basic_info.txt
            ModuleManager.getService(ICoreInternalService::class.java)?.getExecutor(1)
                ?.submit {
                    // Runs on the core service's executor 1; it does nothing if the service or
                    // that executor is missing, and any failure here is only logged.
                    try {
                        val coreInternalService =
                            ModuleManager.getService(ICoreInternalService::class.java)
                        val context: Context? = coreInternalService?.appContext
                        // A null context makes the stream null, so properties.load fails; the
                        // failure is caught and the task returns without attaching anything.
                        val specStr = try {
                            context?.resources?.assets?.open("g/gsdk_basic_info.txt").use {
                                val properties = Properties()
                                properties.load(it)
                                properties.getProperty("componentSpec", "")
                            }
                        } catch (e: Throwable) {
                            Timber.tag(TAG).w("Exception when fetch componentSpec.", e)
                            return@submit
                        }
                        // An empty or absent componentSpec property skips parsing; invalid JSON
                        // throws and is caught by the outer handler.
                        if (specStr.isNotEmpty()) {
                            val jsonSpecs = JSONObject(specStr)
                            val result = JSONObject()
                            var hasIsolate = false
                            val iterator = jsonSpecs.keys()
                            while (iterator.hasNext()) {
                                val key = iterator.next()
                                // Keeps only entries whose value is an object with a non-empty
                                // "version"; for example, {"a":{"version":"1.0"},"b":{}} gives
                                // result {"a":"1.0"}.
                                jsonSpecs.optJSONObject(key)?.optString("version")?.run {
                                    if (isNotEmpty()) {
                                        hasIsolate = true
                                        result.put(
                                            key, this
                                        );
                                    }
                                }
                            }
                            if (hasIsolate) {
                                result.toString()
                                    ?.run {
                                        // Registers a new attach source for all crash types that
                                        // returns the map sdkComponents to the JSON string, for
                                        // example {"a":"1.0"}.
                                        Npth.addAttachUserData(
                                            {
                                                val map = HashMap<String, String>()
                                                map["sdkComponents"] = this
                                                map
                                            },
                                            CrashType.ALL
                                        )
                                        Timber.tag(TAG).d("update component spec $this")
                                    }
                            } else {
                                Timber.tag(TAG).d("no isolate component")

                            }
                        }
                    } catch (e: Throwable) {
                        Timber.tag(TAG).w("Exception when fetch componentSpec.", e)
                    }
                }
        }
    }

    companion object {
        const val TAG = "CrashService"
        /**
         * Map key under which SceneAttachUserData stores the scene string.
         */
        const val SCENE_TAG_KEY = "scene"
        private const val SETTINGS_ID = "monitor_domain_switch"
        /**
         * Kept in the companion object, so the value is shared by all instances; init overwrites
         * it with the cached switch before building the URLs.
         */
        private var mUseGPMDomain = true

    }

    /**
     * Used both as the cache key for the emulator flag and as the key for that flag in the
     * attached extra data.
     */
    private val IS_EMULATOR = "is_emulator"

}
