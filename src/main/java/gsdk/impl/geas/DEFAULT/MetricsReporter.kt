/*
 * Collects device performance samples (signal level, process CPU usage, rendered frame count and
 * packet count) into in-memory history lists that callers read back as JSON arrays. Signal level
 * arrives asynchronously from the telephony listener that startSignalListener registers, and is
 * only cached until recordSignalLevel copies it into history. Frames are counted by a
 * self-reposting Choreographer callback on the main thread, and recordFrameCount harvests and
 * resets that counter. Nothing here schedules sampling: each record method appends one sample only
 * when a caller invokes it. The get*Json methods return the newest entries, and trimHistory or the
 * clear methods keep the lists bounded.
 */
package gsdk.impl.geas.DEFAULT

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.telephony.PhoneStateListener
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import android.view.Choreographer
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.FileReader
import java.io.InputStreamReader
import java.io.RandomAccessFile
import org.json.JSONArray
import timber.log.Timber

/**
 * 设备指标采集器
 *
 * 负责采集设备各项性能指标数据，包括帧率、信号强度、网络流量和CPU使用率
 * 支持历史数据管理和数据清理机制
 */
object MetricsReporter {

    /**
     * 系统进程统计信息文件流
     *
     * 用于读取 /proc/stat 文件，获取系统级的CPU时间统计信息
     */
    private var processStatFile: RandomAccessFile? = null

    /**
     * 应用进程统计信息文件流
     *
     * 用于读取 /proc/[pid]/stat 文件，获取特定应用的CPU时间统计
     */
    private var appStatFile: RandomAccessFile? = null

    /**
     * 系统总CPU时间记录
     *
     * 用于计算增量CPU使用率，记录上次采样时的系统总时间
     */
    private var prevProcessTotal: Long? = null

    /**
     * 应用CPU时间记录
     *
     * 用于计算增量CPU使用率，记录上次采样时的应用CPU时间
     */
    private var prevAppTotal: Long? = null

    /**
     * 原始信号等级
     *
     */
    private var signalLevel = 0

    /**
     * CPU核心数量
     *
     * 缓存设备的CPU核心数量，用于频率计算
     */
    private var cpuCoreCount = 0

    /**
     * 帧渲染次数
     *
     * 当前采样周期内的帧渲染次数统计，初始值为-1表示未初始化
     */
    private var frameCount = -1
    /**
     * Number of newest entries that the signal, CPU and traffic JSON getters return; trimHistory
     * also uses five times this value as its trim threshold (60 with the default 12).
     */
    private var historySize: Int = 12
    /**
     * Same role as historySize but for frame counts only, so the default trim threshold there is
     * 300 entries, cut back to the newest 60.
     */
    private var frameHistorySize: Int = 60

    /**
     * 设备信号强度历史记录列表
     *
     * 存储最近的设备信号强度数据，
     */
    private var signalLevelHistory: MutableList<Int> = mutableListOf()

    /**
     * CPU使用率历史记录列表
     *
     * 存储CPU使用率数据
     */
    private var cpuUsageHistory: MutableList<Float> = mutableListOf()

    /**
     * 网络流量历史记录列表
     *
     * 存储网络流量统计数据
     */
    private var trafficHistory: MutableList<Long> = mutableListOf()

    /**
     * 帧数历史记录列表
     *
     * 存储帧渲染次数历史数据
     */
    private var frameCountHistory: MutableList<Int> = mutableListOf()

    /**
     * 信号强度监听器（Android 12以下版本）
     *
     * 用于Android 12以下版本的设备信号强度监听
     */
    class PhoneSignalListener : PhoneStateListener() {
        // The pre-API-31 callback passes a nullable SignalStrength; updateSignalLevel turns null
        // into level -1.
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength?) {
            MetricsReporter.updateSignalLevel(signalStrength)
            super.onSignalStrengthsChanged(signalStrength)
        }
    }

    /**
     * 信号强度监听器（Android 12及以上版本）
     *
     * 用于Android 12及以上版本的设备信号强度监听
     */
    class SignalStrengthCallback : TelephonyCallback(), TelephonyCallback.SignalStrengthsListener {
        /**
         * The API 31+ callback receives a non-null SignalStrength and forwards it to the same
         * update path as the legacy listener.
         */
        override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
            MetricsReporter.updateSignalLevel(signalStrength)
        }
    }

    /**
     * 设置帧渲染次数
     *
     */
    fun setFrameCount(frame: Int) {
        this.frameCount = frame
    }

    /**
     * 获取当前帧渲染次数
     *
     * @return 当前循环内的帧渲染次数
     */
    fun getFrameCount(): Int = frameCount

    /**
     * 启动信号强度监听器
     *
     * 根据Android版本启动相应的信号强度监听器，
     */
    fun startSignalListener() {
        // The application context comes from the ICoreInternalService looked up through
        // ModuleManager; the cast assumes that service is registered. Each call registers a new
        // listener instance.
        val telephonyManager = (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // 根据Android版本注册相应的信号强度监听器
        if (Build.VERSION.SDK_INT >= 31) { // Android 12及以上
            // Callbacks are delivered on the main executor, so signalLevel is written from the
            // main thread.
            telephonyManager.registerTelephonyCallback(
                (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.mainExecutor,
                SignalStrengthCallback()
            )
        } else { // Android 12以下
            telephonyManager.listen(PhoneSignalListener(), PhoneStateListener.LISTEN_SIGNAL_STRENGTHS)
        }
    }

    /**
     * 更新设备信号强度的原始信号强度等级
     *
     * @param signalStrength 信号强度对象
     */
    private fun updateSignalLevel(signalStrength: SignalStrength?) {
        // Stays -1 when signalStrength is null or the GSM value is Int.MAX_VALUE, so -1 marks an
        // unknown level in history.
        var rawSignalLevel = -1
        try {
            if (signalStrength != null) {
                // From API 23 the platform's level is used directly; older versions derive it from
                // the GSM reading via SignalConverter.
                if (Build.VERSION.SDK_INT >= 23) {
                    rawSignalLevel = signalStrength.level
                } else {
                    val gsmStrength = signalStrength.gsmSignalStrength
                    if (gsmStrength != Int.MAX_VALUE) {
                        val asu = SignalConverter.toAsu(gsmStrength)
                        rawSignalLevel = SignalConverter.toLevel(asu)
                    }
                }
            }
            // Assigned even when still -1, so a null update replaces any earlier good reading; an
            // exception leaves the previous value untouched.
            signalLevel = rawSignalLevel
        } catch (e: Exception) {
        }
    }

    /**
     * Choreographer.getInstance() needs a thread with a Looper, so the callback chain is started
     * by posting to the main looper, which ties counting to the main thread's frames.
     */
    fun scheduleFrameCounting() {
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }

        Handler(Looper.getMainLooper()).post {
            startFrameCallback()
        }
    }

    private fun startFrameCallback() {
        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                synchronized(MetricsReporter) {
                    // The increment is synchronized on MetricsReporter to match recordFrameCount,
                    // so a frame cannot be lost between its read and its reset. From the initial
                    // -1 the first frame only moves the counter to 0.
                    setFrameCount(getFrameCount() + 1)
                }
                // Reposting from inside doFrame keeps the callback running on every frame; nothing
                // in this object removes it.
                Choreographer.getInstance().postFrameCallback(this)
            }
        })
    }

    /**
     * 采样并记录当前设备信号强度
     *
     * 将当前信号强度等级添加到信号强度历史列表
     */
    fun recordSignalLevel() {
        // SignalConverter decides whether its own level replaces the value cached from telephony
        // callbacks.
        if (SignalConverter.shouldUseOwnLevel((ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext.applicationContext)) {
            signalLevelHistory.add(SignalConverter.currentLevel())
        } else {
            signalLevelHistory.add(this.signalLevel)
        }
    }

    /**
     * 采样并记录当前CPU使用率
     *
     * 根据Android版本选择CPU使用率计算方法，将结果添加到CPU使用率历史列表
     */
    fun recordCpuUsage() {
        // On API 26+ the sampling variant is used. Either way the call can block:
        // measureCpuUsageDelay sleeps about 360 ms on the calling thread.
        val cpuUsage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+使用延迟采样的CPU使用率计算方法
            measureCpuUsageDelay()
        } else {
            // 基于 /proc/stat 的CPU使用率计算方法
            readCpuUsage()
        }
        // Lists grow by one per call until trimHistory or clearCpuUsage shrinks them.
        cpuUsageHistory.add(cpuUsage)
    }

    /**
     * 测量CPU使用率（延迟算法）
     *
     * 通过两次采样计算CPU使用率，先记录进程时间和CPU各频率下的运行时间总和，
     * 等待360毫秒后再次采样，用两者的差值计算CPU使用率百分比
     *
     * @return CPU使用率百分比
     */
    private fun measureCpuUsageDelay(): Float {
        var cpuUsage = 0.0f
        // Both counters are read before and after the sleep, so only their differences matter. For
        // example, a process delta of 30 over a frequency-time delta of 300 gives 0.1, returned as
        // 10.0.
        val pt1: Long = readProcessJiffies()
        val cpuFreqSum1: Long = readCpuFreqSum()
        try {
            // An interrupted sleep is only logged, so the second sample may come sooner and cover
            // a shorter interval.
            Thread.sleep(360L)
        } catch (e: InterruptedException) {
            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
        }
        val pt2: Long = readProcessJiffies()
        val cpuFreqSum2: Long = readCpuFreqSum()
        val deltaCpuFreqSum = cpuFreqSum2 - cpuFreqSum1
        // A zero or negative delta, such as when both sums are -1 because the core count is
        // unknown, leaves cpuUsage at 0 and returns 0.0.
        if (deltaCpuFreqSum > 0L) {
            cpuUsage = (pt2 - pt1).toFloat() / deltaCpuFreqSum.toFloat()
        }
        return cpuUsage * 100
    }

    /**
     * 获取CPU核心数量
     *
     * 通过读取 /proc/cpuinfo 文件统计CPU核心数量，结果会被缓存
     *
     * @return CPU核心数量
     */
    @Synchronized
    private fun getCpuCoreCount(): Int {
        // Zero means not yet counted, so a failed read (or a count of 0) is retried on every call.
        if (this.cpuCoreCount != 0) {
            return this.cpuCoreCount
        }
        try {
            this.cpuCoreCount = BufferedReader(
                FileReader("/proc/cpuinfo"),
                50
            ).use { br ->
                var num = 0
                while (true) {
                    val line = br.readLine() ?: break
                    // /proc/cpuinfo has one "processor" line per logical CPU, so the count equals
                    // the number of those lines.
                    if (line.isNotEmpty() && line.startsWith("processor")) {
                        num++
                    }
                }
                num
            }
        } catch (th: Throwable) {
            Timber.tag("{gsdk_udp}").w(th.localizedMessage)
        }
        return this.cpuCoreCount
    }

    /**
     * 读取当前进程的CPU时间
     *
     * 读取 /proc/[pid]/stat 文件，计算当前进程（含已结束子进程）的用户态和内核态CPU时间总和
     *
     * @return CPU时间总和（jiffies），读取失败时返回-1
     */
    private fun readProcessJiffies(): Long {
        var br: BufferedReader? = null
        var pt = 0L
        val pid = Process.myPid()
        try {
            br = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/$pid/stat")
                ), 1000
            )
            val line = br.readLine()
            // In /proc/<pid>/stat, utime, stime, cutime and cstime are fields 14 to 17, hence
            // indices 13 to 16 after splitting on single spaces.
            val pidComps = line.split(" ")
            val utime: Long = pidComps[13].toLong()
            val stime: Long = pidComps[14].toLong()
            val cutime: Long = pidComps[15].toLong()
            val cstime: Long = pidComps[16].toLong()
            pt = utime + stime + cutime + cstime
            br.close()
        } catch (e: Throwable) {
            // -1 signals failure; the caller subtracts it like any other sample.
            pt = -1
            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
        } finally {
            try {
                br?.close()
            } catch (th: Throwable) {
                Timber.tag("{gsdk_udp}").w(th.localizedMessage)
            }
        }
        return pt
    }

    /**
     * 读取所有CPU核心在各频率下的运行时间总和
     *
     * 通过 /sys/devices/system/cpu/ 目录下的 time_in_state 信息累加所有CPU核心的运行时间，用于辅助CPU使用率计算；
     * 累加从-1开始，读取出错时返回已累加的值
     *
     * @return 运行时间总和，核心数未知时返回-1
     */
    private fun readCpuFreqSum(): Long {
        val coreCount = getCpuCoreCount()
        if (coreCount <= 0) {
            return -1L
        }
        // The -1 start cancels out in measureCpuUsageDelay's difference as long as both reads
        // cover the same cores. For example, two cores summing to 500 and 700 give 1199 each time,
        // and only the change counts.
        var totalFreqSum = -1L
        var i = 0
        while (i < coreCount) {
            try {
                BufferedReader(
                    FileReader("/sys/devices/system/cpu/cpu$i/cpufreq/stats/time_in_state"),
                    50
                ).use { br ->
                    while (true) {
                        val line = br.readLine() ?: break
                        // Reading a core's file stops at its first blank line, even if more lines
                        // follow.
                        if (line.isEmpty()) {
                            break
                        }

                        val comps =
                            line.split(Regex("\\s+"))
                        // Each time_in_state line is "frequency time"; only lines with exactly two
                        // fields add their time column.
                        if (comps.size != 2) {
                        } else {
                            totalFreqSum += comps[1].toLong()
                        }
                    }
                }
                i++
            } catch (th: Throwable) {
                Timber.tag("{gsdk_udp}").w(th.localizedMessage)
                // The first core whose file can't be read ends the loop, so the sum covers only
                // the cores before it.
                break
            }
        }
        return totalFreqSum
    }

    /**
     * 采样并记录指定时间段内的网络数据包数量
     *
     * 计算从当前时间往前指定时长内的总数据包数量，将结果添加到数据包数量历史列表
     *
     * @param historySize 统计的时间范围（毫秒）
     */
    fun recordTrafficSince(historySize: Int) {
        // The parameter historySize shadows the field and is a window in milliseconds. For
        // example, 5000 asks for packets between now-5000 and now.
        val currentTimeMillis = System.currentTimeMillis()
        val packetCount = TrafficStatsHelper.getTotalPackets(
            (ModuleManager.getService(ICoreInternalService::class.java) as ICoreInternalService).appContext,
            currentTimeMillis - historySize,
            currentTimeMillis
        )
        trafficHistory.add(packetCount)
    }

    /**
     * 采样并记录当前帧渲染次数
     *
     * 统计当前循环内的帧渲染次数，将结果添加到帧数历史列表，并重置帧计数器用于下次采样
     */
    fun recordFrameCount() {
        synchronized(this) {
            // -1 means frame counting has not run yet, so no sample is recorded. Otherwise the
            // count since the last harvest is stored and restarted from 0.
            if (frameCount != -1) {
                frameCountHistory.add(frameCount)
                frameCount = 0
            }
        }
    }

    /**
     * 读取CPU使用率
     *
     * 通过读取 /proc/stat 和 /proc/[pid]/stat 文件，
     * 计算应用进程相对于系统总CPU时间的使用率百分比
     *
     * @return CPU使用率百分比，异常时返回0.0f
     */
    private fun readCpuUsage(): Float {
        var appCpuTime = 0.0f
        return try {
            // 初始化文件流（如果尚未初始化）
            if (processStatFile == null || appStatFile == null) {
                // The files are opened once and kept open; later calls rewind with seek(0) and
                // read the first line again.
                processStatFile = RandomAccessFile("/proc/stat", "r")
                appStatFile = RandomAccessFile("/proc/" + Process.myPid() + "/stat", "r")
            } else {
                processStatFile!!.seek(0L) // 重置文件指针到开头
                appStatFile!!.seek(0L)
            }

            // 读取系统和应用的CPU时间统计信息
            val procTime: String = processStatFile!!.readLine()  // 系统CPU时间
            val appTime: String = appStatFile!!.readLine()       // 应用CPU时间

            // 解析系统CPU时间各项指标
            val procTimeArray: List<String> = procTime.split(" ")
            // 计算系统总CPU时间（所有CPU状态的总和）
            val procTotalTime = procTimeArray[2].toLong() + procTimeArray[3].toLong() +
                    procTimeArray[4].toLong() + procTimeArray[5].toLong() +
                    procTimeArray[6].toLong() + procTimeArray[7].toLong() + procTimeArray[8].toLong()

            // 解析应用CPU时间各项指标
            val appTimeArray: List<String> = appTime.split(" ")
            // 计算应用总CPU时间（用户态+内核态）
            val appTotalTime = appTimeArray[13].toLong() + appTimeArray[14].toLong()

            // 首次采样，建立基准值
            if (prevProcessTotal == null && prevAppTotal == null) {
                prevProcessTotal = procTotalTime
                prevAppTotal = appTotalTime
                return 0.0f
            }

            // 计算增量CPU使用率：(应用CPU变化量 / 系统CPU变化量) * 100%
            appCpuTime = (appTotalTime - prevAppTotal!!).toFloat() /
                    (procTotalTime - prevProcessTotal!!) * 100

            // 更新基准值，为下次计算做准备
            prevProcessTotal = procTotalTime
            prevAppTotal = appTotalTime

            appCpuTime
        } catch (e: Exception) {
            Timber.tag("{gsdk_udp}").w(e.localizedMessage)
            UdpLogger.reportMonitorLog("{gsdk_udp}:Caught " + e.localizedMessage)
            // Still 0.0 here, because an exception before the division leaves the initial value.
            // The failure is also reported through UdpLogger.
            appCpuTime  // 异常时返回默认值
        }
    }

    /**
     * 获取设备信号强度等级的JSON数组
     */
    fun getSignalLevelsJson(): JSONArray {
        // Returns only the newest historySize entries. For example, 20 entries with historySize 12
        // yields indices 8 to 19. JSONArray copies the subList view, so later list changes do not
        // affect the result.
        return if (signalLevelHistory.size > historySize) {
            JSONArray(signalLevelHistory.subList(signalLevelHistory.size - historySize, signalLevelHistory.size))
        } else {
            JSONArray(signalLevelHistory)
        }
    }

    /**
     * 获取CPU使用率的JSON数组
     *
     * 将CPU使用率历史数据转换为JSON数组格式
     *
     */
    fun getCpuUsageJson(): JSONArray {

        return if (cpuUsageHistory.size > historySize) {
            JSONArray(cpuUsageHistory.subList(cpuUsageHistory.size - historySize, cpuUsageHistory.size))
        } else {
            JSONArray(cpuUsageHistory)
        }
    }

    /**
     * 获取数据包数量的JSON数组
     */
    fun getTrafficJson(): JSONArray {
        return if (trafficHistory.size > historySize) {
            JSONArray(trafficHistory.subList(trafficHistory.size - historySize, trafficHistory.size))
        } else {
            JSONArray(trafficHistory)
        }
    }

    /**
     * 获取帧数的JSON数组
     *
     * 将帧渲染次数历史数据转换为JSON数组格式
     */
    fun getFrameCountJson(): JSONArray {
        // Uses frameHistorySize instead of historySize, so frames can keep a longer window than
        // the other metrics.
        return if (frameCountHistory.size > frameHistorySize) {
            JSONArray(frameCountHistory.subList(frameCountHistory.size - frameHistorySize, frameCountHistory.size))
        } else {
            JSONArray(frameCountHistory)
        }
    }

    /**
     * 清空信号强度等级历史记录
     */
    fun clearSignalLevels() {
        // Clears in place; trimHistory instead replaces the list with a new one.
        if (signalLevelHistory.isNotEmpty()) {
            signalLevelHistory.clear()
        }
    }

    /**
     * 清空CPU使用率历史记录
     */
    fun clearCpuUsage() {
        if (cpuUsageHistory.isNotEmpty()) {
            cpuUsageHistory.clear()
        }
    }

    /**
     * 清空数据包数量历史记录
     */
    fun clearTraffic() {
        if (trafficHistory.isNotEmpty()) {
            trafficHistory.clear()
        }
    }

    /**
     * 清空帧数历史记录
     */
    fun clearFrameCounts() {
        if (frameCountHistory.isNotEmpty()) {
            frameCountHistory.clear()
        }
    }

    /**
     * 当历史记录达到阈值（保留条数的5倍）时只保留最新的记录，清理旧数据
     */
    fun trimHistory() {
        // A list is trimmed only after it reaches five times the window. With historySize 12, a
        // list reaching 60 entries is cut back to its newest 12, so between trims memory grows to
        // at most about five windows.
        if (signalLevelHistory.size >= historySize * 5) {
            signalLevelHistory = signalLevelHistory.takeLast(historySize).toMutableList()
        }
        if (cpuUsageHistory.size >= historySize * 5) {
            cpuUsageHistory = cpuUsageHistory.takeLast(historySize).toMutableList()
        }
        if (trafficHistory.size >= historySize * 5) {
            trafficHistory = trafficHistory.takeLast(historySize).toMutableList()
        }
        if (frameCountHistory.size >= frameHistorySize * 5) {
            frameCountHistory = frameCountHistory.takeLast(frameHistorySize).toMutableList()
        }
    }

    fun setHistorySize(historySize: Int) {
        // Takes effect on the next getter or trimHistory call; existing lists are not trimmed
        // immediately.
        this.historySize = historySize
    }

    fun setFrameHistorySize(frameHistorySize: Int) {
        // Only affects frame history reads and its trim threshold.
        this.frameHistorySize = frameHistorySize
    }
}
