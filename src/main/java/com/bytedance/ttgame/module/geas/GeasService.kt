/*
 * Runs timed diagnosis rounds that fetch a strategy from a config endpoint and then, on each test
 * interval, send a batch of commands to every listed endpoint, alongside a once-per-second metrics
 * sampler. onInit starts the automatic "common" session once in the main process and registers a
 * remote-settings listener whose SettingsFlags switches gate both the rounds and the sampled
 * metrics. startManually and endManually start and stop a separate "game" session for a given
 * address and tag, and setExtraParams supplies a map that each later round passes to its
 * SendTasks. Both sessions write the shared interval fields that the sampler reads on each tick,
 * and each public interface method is bracketed by matching monitor enter and exit calls.
 */
package com.bytedance.ttgame.module.geas

import android.content.Context

import com.bytedance.ttgame.library.boot_manager.BootManager
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.geas.api.IGeasService
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.geas.DEFAULT.SettingsFlags
import gsdk.impl.geas.DEFAULT.MetricsReporter
import gsdk.impl.geas.DEFAULT.SendTask
import gsdk.impl.geas.DEFAULT.UdpLogger
import gsdk.impl.geas.DEFAULT.SpeedSvr
import gsdk.impl.geas.DEFAULT.Strategy
import gsdk.impl.geas.DEFAULT.StrategyData
import gsdk.impl.geas.DEFAULT.StrategyResponse
import gsdk.impl.geas.DEFAULT.ConfigApi
import gsdk.impl.geas.DEFAULT.ServerUrls

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ticker

import timber.log.Timber

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class GeasService : IGeasService {

    /**
     * Job of the automatic session started by onInit; the sampler and the per-endpoint send
     * coroutines are its children, so cancelling it stops them too.
     */
    private var mJobAuto: Job? = null
    /**
     * Job of the manual session; replaced on each startManually and cancelled by endManually,
     * which also cancels its per-endpoint send coroutines.
     */
    private var mJobManually: Job? = null
    /**
     * Sampling period in whole seconds (strategy milliseconds divided by 1000); 0 turns the
     * system-metrics branch of the sampler off, and a sub-second value such as 500 ms also gives
     * 0. Written by whichever session fetched its strategy last.
     */
    private var systemInfoInterval = 0
    /**
     * Same rule for frame counts, e.g. an fpsInterval of 2000 ms gives 2, so frames are recorded
     * on every second tick.
     */
    private var fpsInterval = 0
    /**
     * Guards onInit so that a second call in the main process starts nothing.
     */
    private var initialized = false
    /**
     * Read afresh at each round, so a new map applies from the next round, while SendTasks already
     * created keep the map they were given.
     */
    private var extraInfo: Map<String, Any>? = null

    @JvmField val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()


    /**
     * Resolved once when the service is created; every fetchConfig builds its Retrofit instance on
     * this base URL.
     */
    private val baseUrl = ServerUrls.getBaseUrl();

    // Module base方法
    fun onInit(context: Context?) {
        // Outside the main process, or after the first successful call, the method does nothing,
        // so no settings listener and no automatic session exist there.
        if (ProcessUtils.isInMainProcess(context) && !initialized) {
            initialized = true;

            Timber.tag("{gsdk_udp}").i("onInit")

            // 获取诊断开关
            fetchSettings(context)

            // Cancels a still-active earlier automatic job before the field is replaced, so the
            // replaced job does not keep running.
            mJobAuto?.run {
                if (isActive) cancel()
            }

            // Runs on the Default dispatcher in a fresh scope tied to no lifecycle; an uncaught
            // failure, such as a failed fetch, goes to CommonExceptionHandler, which only logs it,
            // and the session ends.
            mJobAuto =
                    CoroutineScope(Dispatchers.Default).launch(CommonExceptionHandler(CoroutineExceptionHandler.Key)) {

                        Timber.tag("{gsdk_udp}").i("start common fetchConfig")
                        UdpLogger.reportMonitorLog("start common fetchConfig")
                        // fetchConfig(0) asks for the "common" strategy; a null data field ends
                        // the job before any sampler or round starts.
                        val strategyData =
                                fetchConfig(0)
                                        ?: return@launch
                        systemInfoInterval = strategyData.config.systemInfoInterval / 1000
                        fpsInterval = strategyData.config.fpsInterval / 1000

                        if (strategyData.config.systemInfoInterval != 0) {
                            // Sizes the history to one minute of samples: 60000 / 5000 ms gives 12
                            // entries. A zero interval is skipped so the division never runs on
                            // it.
                            MetricsReporter.setHistorySize(60000 / strategyData.config.systemInfoInterval)
                        }

                        if (strategyData.config.fpsInterval != 0) {
                            MetricsReporter.setFrameHistorySize(60000 / strategyData.config.fpsInterval)
                        }

                        Timber.tag("{gsdk_udp}").i("strategyData:$strategyData")
                        UdpLogger.reportMonitorLog("strategyData:$strategyData")

                        // 启动监控采集
                        startMonitor(this, strategyData.config)

                        // With an initial delay of 0 the first tick is ready at once, so the first
                        // round runs immediately and each later round follows testInterval ms
                        // after the previous tick.
                        val tickerChannel = ticker(strategyData.config.testInterval, 0, coroutineContext)

                        if (tickerChannel.isClosedForReceive) return@launch
                        tickerChannel.receive()
                        while (true) {
                            // Outside the strategy's time window, or with the common switch off,
                            // the ticker is cancelled and the loop ends for good; turning the
                            // switch back on later does not restart it.
                            if (!validConfig(strategyData.config)) {
                                Timber.tag("{gsdk_udp}").i("Config is not valid")
                                UdpLogger.reportMonitorLog("Config is not valid")
                                tickerChannel.cancel()
                                break
                            }
                              //为通用场景
                            if (!SettingsFlags.signalEnabled) { tickerChannel.cancel(); break }

                            // Each endpoint gets its own SendTask in a child coroutine; the loop
                            // does not wait for them, so a slow batch can overlap the next round.
                            strategyData.speedSvrList.forEachIndexed { _, endPoint ->
                                start(scope = this, endPoint = endPoint, scene = strategyData.config, map = extraInfo)
                            }

                            if (tickerChannel.isClosedForReceive) break
                              tickerChannel.receive()
                        }
                    }
        }
    }

    /**
     * Does nothing beyond recording entry and exit with the API monitor; the real setup happens in
     * onInit.
     */
    @Deprecated("280版本后不需要接入方手动调用")
    override fun init() {
        moduleApiMonitor.onApiEnter(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "init",
            arrayOf(),
            "void"
        )

        moduleApiMonitor.onApiExit(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "init",
            arrayOf(),
            "void"
        )
    }

    // 1s采集一次
    private fun startMonitor(scope: CoroutineScope, scene: Strategy) {
        // Child of the caller's scope on the IO dispatcher, so it stops when the automatic job is
        // cancelled. It ticks once per second, with the first tick immediate, and counts ticks to
        // decide which metrics are due.
        scope.launch(Dispatchers.IO) {
            var countTime = 0
            val tickerChannel = ticker(1000, 0, coroutineContext)
            if (tickerChannel.isClosedForReceive) return@launch
            tickerChannel.receive()
            while (true) {
                // countTime is 1 on the first tick; with systemInfoInterval 5, system metrics are
                // taken at ticks 5, 10, 15, i.e. every five seconds. Because the interval fields
                // are read on every tick, a manual session's strategy changes this cadence too.
                countTime++
                if (systemInfoInterval != 0 && countTime % systemInfoInterval == 0) {
                    // Each metric is recorded when its flag is on and cleared otherwise:
                    // frameEnabled gates CPU usage, networkEnabled signal level and thermalEnabled
                    // traffic (given the interval in milliseconds), while on the fps cadence
                    // batteryEnabled gates frame counts.
                    if (SettingsFlags.frameEnabled) MetricsReporter.recordCpuUsage() else MetricsReporter.clearCpuUsage()
                    if (SettingsFlags.networkEnabled) MetricsReporter.recordSignalLevel() else MetricsReporter.clearSignalLevels()
                    if (SettingsFlags.thermalEnabled) MetricsReporter.recordTrafficSince(scene.systemInfoInterval) else MetricsReporter.clearTraffic()
                }
                if (fpsInterval !=0 && countTime % fpsInterval == 0) {
                    if (SettingsFlags.batteryEnabled) MetricsReporter.recordFrameCount() else MetricsReporter.clearFrameCounts()
                }

                if (tickerChannel.isClosedForReceive) break
                tickerChannel.receive()
            }
        }
    }

    /**
     *
     * @param address 服务器地址
     * @param tag 游戏标签
     */
    override fun startManually(address: String, tag: String) {
        moduleApiMonitor.onApiEnter(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "startManually",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )

        // If BootManager does not report the module as initialized, the exit is recorded and the
        // call returns without starting; every early return records the exit first, so enter and
        // exit calls stay paired.
        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {

            moduleApiMonitor.onApiExit(
                "geas:impl:DEFAULT",
                "com.bytedance.ttgame.module.geas.api.IGeasService",
                "com.bytedance.ttgame.module.geas.GeasService",
                "startManually",
                arrayOf("java.lang.String", "java.lang.String"),
                "void"
            )

            return
        }

        // Cancelling the previous manual job also cancels its pending sends, whose finally blocks
        // close their SendTasks.
        mJobManually?.cancel()

        // Unlike the automatic session, no sampler is started here, but this session's strategy
        // still rewrites the shared interval fields.
        mJobManually =
            CoroutineScope(Dispatchers.Default).launch(GameExceptionHandler(CoroutineExceptionHandler.Key)) {
                Timber.tag("{gsdk_udp}").i("start game fetchConfig")
                UdpLogger.reportMonitorLog("start game fetchConfig")
                // Taken once per session, so every round and every endpoint reports the same start
                // time.
                val startDetectTimeStamp = System.currentTimeMillis()
                // A blank address or tag is logged and ends the job; the monitor exit is still
                // recorded, since that call sits outside the coroutine.
                if (address.isBlank() || tag.isBlank()) {
                    Timber.tag("{gsdk_udp}").e("address is null or tag is null")
                    return@launch
                }
                // Type 1 requests the "game" strategy for this address.
                val strategyData =
                    fetchConfig(
                        type = 1,
                        address = address
                    ) ?: return@launch

                systemInfoInterval = strategyData.config.systemInfoInterval / 1000
                fpsInterval = strategyData.config.fpsInterval / 1000

                if (strategyData.config.systemInfoInterval != 0) {
                    MetricsReporter.setHistorySize(60000 / strategyData.config.systemInfoInterval)
                }
                if (strategyData.config.fpsInterval != 0) {
                    MetricsReporter.setFrameHistorySize(60000 / strategyData.config.fpsInterval)
                }

                Timber.tag("{gsdk_udp}").i("strategyData:$strategyData")
                UdpLogger.reportMonitorLog("strategyData:$strategyData")

                val tickerChannel = ticker(strategyData.config.testInterval, 0, coroutineContext)

                if (tickerChannel.isClosedForReceive) return@launch
                tickerChannel.receive()
                while (true) {
                    // Same window check as the automatic loop, but here the switch is
                    // memoryEnabled, which the listener sets from the "scene" settings key.
                    if (!validConfig(strategyData.config)) {
                        Timber.tag("{gsdk_udp}").i("Config is not valid")
                        UdpLogger.reportMonitorLog("Config is not valid")
                        tickerChannel.cancel()
                        break
                    }
                      //若为游戏场景
                    if (!SettingsFlags.memoryEnabled) { tickerChannel.cancel(); break }

                    strategyData.speedSvrList.forEachIndexed { _, endPoint ->
                        start(
                            scope = this,
                            endPoint = endPoint,
                            tag = tag,
                            serverAddress = address,
                            startDetectTimeStamp = startDetectTimeStamp,
                            scene = strategyData.config,
                            map = extraInfo
                        )
                    }

                    if (tickerChannel.isClosedForReceive) break
                    tickerChannel.receive()
                }
            }

        // Runs right after launching, without waiting for the session, so the exit is recorded
        // while the session may still be running.
        moduleApiMonitor.onApiExit(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "startManually",
            arrayOf("java.lang.String", "java.lang.String"),
            "void"
        )

    }

    override fun endManually() {
        moduleApiMonitor.onApiEnter(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "endManually",
            arrayOf(),
            "void"
        )

        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {

            moduleApiMonitor.onApiExit(
                "geas:impl:DEFAULT",
                "com.bytedance.ttgame.module.geas.api.IGeasService",
                "com.bytedance.ttgame.module.geas.GeasService",
                "endManually",
                arrayOf(),
                "void"
            )

            return
        }

        // Only the manual job is cancelled; the automatic session keeps running.
        mJobManually?.cancel()

        moduleApiMonitor.onApiExit(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "endManually",
            arrayOf(),
            "void"
        )
    }

    override fun setExtraParams(map: Map<String, Any>) {
        moduleApiMonitor.onApiEnter(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "setExtraParams",
            arrayOf("java.util.Map"),
            "void"
        )

        if (!BootManager.getInstance().isModuleInit(IGeasService::class.simpleName)) {

            moduleApiMonitor.onApiExit(
                "geas:impl:DEFAULT",
                "com.bytedance.ttgame.module.geas.api.IGeasService",
                "com.bytedance.ttgame.module.geas.GeasService",
                "setExtraParams",
                arrayOf("java.util.Map"),
                "void"
            )

            return
        }
        // Stored only once the module is initialized; a map passed before that is dropped.
        extraInfo = map

        moduleApiMonitor.onApiExit(
            "geas:impl:DEFAULT",
            "com.bytedance.ttgame.module.geas.api.IGeasService",
            "com.bytedance.ttgame.module.geas.GeasService",
            "setExtraParams",
            arrayOf("java.util.Map"),
            "void"
        )
    }

    // 开始诊断网络
    /**
     * @param endPoint 诊断网络目标
     * @param  tag 标签
     * @param  serverAddress 服务器地址
     * @param startDetectTimeStamp 开始诊断时间
     */
    private fun start(
        scope: CoroutineScope,
        endPoint: SpeedSvr,
        tag: String = "",
        serverAddress: String = "",
        startDetectTimeStamp: Long = 0L,
        scene: Strategy,
        map: Map<String, Any>?
    ) {
        // 诊断任务
        val sendTask =
                SendTask(
                        scene,
                        endPoint,
                        tag,
                        serverAddress,
                        startDetectTimeStamp,
                        extraParams = map
                )
        Timber.tag("{gsdk_udp}").i("${sendTask.getTag()}:startReceive")
        UdpLogger.reportMonitorLog("${sendTask.getTag()}:startReceive")
        // Receiving starts before the send loop and runs through the wait period until close in
        // the finally block.
        sendTask.startReceiver()

        Timber.tag("{gsdk_udp}").i("${sendTask.getTag()}:startSend")
        UdpLogger.reportMonitorLog("${sendTask.getTag()}:startSend")

        // Launched in the round's scope, so cancelling the session job interrupts it, and the
        // finally block still closes the SendTask.
        scope.launch {
            try {
            // Initial delay 0: with sendCount 3 and sendInterval 200, commands go out at about 0,
            // 200 and 400 ms with indexes 0, 1 and 2, and a sendCount of 0 sends nothing. A null
            // cmd is sent as an empty string.
            val tickerChanel = ticker(scene.sendInterval.toLong(), 0)
            for (i in 0 until scene.sendCount) {
                tickerChanel.receive()
                Timber.tag("{gsdk_udp}").d("${sendTask.getTag()}:send---> $i")
                UdpLogger.reportMonitorLog("${sendTask.getTag()}:send---> $i")
                sendTask.sendCommand(
                        endPoint.ip,
                        endPoint.port,
                        scene.cmd ?: "",
                        i
                )
            }
            tickerChanel.cancel()

            // The default initial delay equals the period, so this single receive waits waitTime
            // ms after the last send before the task ends and closes.
            val tickerChannel = ticker(scene.waitTime)

            tickerChannel.receive()
            tickerChannel.cancel()

            Timber.tag("{gsdk_udp}").i("${sendTask.getTag()} endSend")
            UdpLogger.reportMonitorLog("${sendTask.getTag()} endSend")
            } finally {
                sendTask.close()
            }
        }
    }

    /**
     * Inclusive window: true only when the epoch-millisecond clock lies between beginTimestamp and
     * endTimestamp, both ends included.
     */
    private fun validConfig(scene: Strategy): Boolean {
        val now = System.currentTimeMillis()
        return now >= scene.beginTimestamp.toLong() && now <= scene.endTimestamp.toLong()
    }

    /**
     * Builds a new Retrofit client on each call and runs the request synchronously on the IO
     * dispatcher; type 0 selects "common" and any other value "game". A missing Retrofit service
     * or a null body throws, because the !! and the non-null cast fail, and the caller's exception
     * handler receives it; otherwise the code and message are logged and data, possibly null, is
     * returned.
     */
    private suspend fun fetchConfig(type: Int, address: String = ""): StrategyData? =
        withContext(
            Dispatchers.IO
        ) {
            val retrofitService =
                ModuleManager.getService(IRetrofitService::class.java)!!
            val retrofit = retrofitService.createNewRetrofit(baseUrl)
            val api = retrofit.create(ConfigApi::class.java)
            val response =
                if (type == 0) api.fetchStrategy("common", address).execute().body() as StrategyResponse
                else api.fetchStrategy("game", address).execute().body() as StrategyResponse
            UdpLogger.reportMonitorLog("getConfig: code is ${response.code},message is ${response.message}")
            response.data
        }

    /**
     * Installed under the standard handler key, so it receives uncaught failures of the automatic
     * job; it logs a warning and the job stays ended.
     */
    class CommonExceptionHandler(context: CoroutineContext.Key<*>) :
            AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag("{gsdk_udp}").w("common Exception!!!!: ${exception.localizedMessage}")
            UdpLogger.reportMonitorLog("common Exception!!!!: ${exception.localizedMessage}")
        }
    }

    /**
     * Counterpart for the manual job, logging at info level instead of warning.
     */
    class GameExceptionHandler(context: CoroutineContext.Key<*>) :
            AbstractCoroutineContextElement(context), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Timber.tag("{gsdk_udp}").i("game Exception!!!!: ${exception.localizedMessage}")
            UdpLogger.reportMonitorLog("game Exception!!!!: ${exception.localizedMessage}")
        }
    }

    /**
     * A null context registers nothing, so the flags keep whatever values SettingsFlags already
     * holds.
     */
    private fun fetchSettings(context: Context?) {
        if (context == null) return
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        cacheService?.addRemoteUpdateListener("gsdk_diagnosis_setting", RemoteConfigListener())
    }

    /**
     * Applies the "gsdk_diagnosis_setting" object each time it updates. A missing or empty object
     * changes nothing, and keys absent from a non-empty object fall back to the optBoolean
     * defaults, so "common" and "scene" default to on.
     */
    private class RemoteConfigListener : IRemoteConfigListener {
        override fun onUpdate() {
            val cacheService = ModuleManager.getService(ICacheService::class.java)

            cacheService?.let {
                val settingsJson =
                        it.optJsonObject("gsdk_diagnosis_setting") ?: return
                try {
                    if (settingsJson.length() > 0) {
                        SettingsFlags.signalEnabled = settingsJson.optBoolean("common", true)
                        SettingsFlags.memoryEnabled = settingsJson.optBoolean("scene", true)
                        // Without a sys_info object only the two session switches change.
                        val sysInfo = settingsJson.optJSONObject("sys_info")
                        sysInfo?.let {
                            SettingsFlags.cpuEnabled = it.optBoolean("cpu_mode", true)
                            SettingsFlags.frameEnabled = it.optBoolean("cpu_usage", false)
                            SettingsFlags.networkEnabled = it.optBoolean("dbm", true)
                            // Turning networkEnabled or batteryEnabled on also starts the signal
                            // listener or the frame counting at update time.
                            if (SettingsFlags.networkEnabled) MetricsReporter.startSignalListener()
                            SettingsFlags.batteryEnabled = it.optBoolean("fps", false)
                            if (SettingsFlags.batteryEnabled) MetricsReporter.scheduleFrameCounting()
                            SettingsFlags.thermalEnabled = it.optBoolean("net_packets", true)
                            SettingsFlags.trafficEnabled = it.optBoolean("gpu_mode",false)
                        }
                    }
                } catch (t: Throwable) {
                    // A parsing error is only logged; flags set before the error keep their new
                    // values.
                    Timber.tag("{gsdk_udp}").w(t.localizedMessage)
                }
            }
        }
    }
}
