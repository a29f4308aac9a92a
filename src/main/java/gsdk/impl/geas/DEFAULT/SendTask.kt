/*
 * Measures UDP round trips to one speed server and reports them. The probe commands from
 * sendCommand and the replies read by the receiver coroutine share one socket. They also share the
 * sequence2tick map: each send stores its time as the record's first constructor value, and a
 * matching reply writes its arrival time to b. The receiver should be started before commands are
 * sent. close() must come last: it stops the socket, treats slow or missing replies as lost, and
 * sends one "udp" log with loss, RTT statistics and a score.
 */
package gsdk.impl.geas.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.module.gpm.api.IGPMService
import com.google.gson.Gson
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

internal class SendTask(
    val strategy: Strategy,
    val speedSvr: SpeedSvr,
    private val tag: String,
    private val gameSvr: String,
    private val eid: Long,
    private val extraParams: Map<String, Any?>?,
) {
    /**
     * Bound to a free local port; closing it makes the blocking receive throw, which ends the
     * receiver loop.
     */
    private val ds = DatagramSocket()
    /**
     * Replies longer than 128 bytes are cut off by DatagramPacket, so their JSON fails to parse
     * and they count as unmatched.
     */
    private val receiveBufSize = 128
    private val receiveBuf = ByteArray(receiveBufSize)
    /**
     * Keyed by seq, so reusing a sequence number overwrites the earlier record.
     */
    private val sequence2tick = ConcurrentHashMap<Int, PingRecord>()

    /**
     * Sends {"cmd": cmd, "seq": seq} in its own IO coroutine, where failures such as an unknown
     * host are only logged.
     */
    fun sendCommand(address: String, port: Int, cmd: String, seq: Int) {
        val cmdJson = JSONObject()
        cmdJson.put("cmd", cmd)
        cmdJson.put("seq", seq)
        val data = cmdJson.toString()
        CoroutineScope(Dispatchers.IO).launch(object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                Timber.tag(LOG_TAG).w("${getTag()} :Caught $exception")
                UdpLogger.reportMonitorLog("${getTag()} :Caught $exception")
            }
        }) {
            val ip = InetAddress.getByName(address)
            val bytes = data.toByteArray()
            val dp = DatagramPacket(bytes, bytes.size, ip, port)
            // Stored before sending so that a fast reply already finds its key; if send then
            // throws, the record keeps b at 0 and later counts as lost.
            sequence2tick[seq] = PingRecord(System.currentTimeMillis(), 0)
            ds.send(dp)
        }
    }

    fun startReceiver() {
        CoroutineScope(Dispatchers.IO).launch(object : CoroutineExceptionHandler,
            AbstractCoroutineContextElement(CoroutineExceptionHandler) {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                if (exception !is SocketException) {
                    Timber.tag(LOG_TAG).w("${getTag()} receiveMessage:Caught $exception")
                    UdpLogger.reportMonitorLog("${getTag()} receiveMessage:Caught $exception")
                }
            }
        }) {
            // One packet and buffer are reused for every reply, so each message is turned into a
            // String before the next receive.
            val packet = DatagramPacket(receiveBuf, receiveBufSize)
            while (isActive) {
                ds.receive(packet)
                val msg = String(packet.data,
                    packet.offset,
                    packet.length)
                val seq = parseSeq(msg)
                // A later duplicate reply overwrites b with its later time.
                if (seq!=-1 && sequence2tick.containsKey(seq)) {
                    sequence2tick[seq]?.b = System.currentTimeMillis()
                } else {
                    Timber.tag(LOG_TAG).w("seq is -1:${seq == -1},$sequence2tick not contains $seq")
                    UdpLogger.reportMonitorLog("seq is -1:${seq == -1},$sequence2tick not contains $seq")
                }
                Timber.tag(LOG_TAG).d("${getTag()}:receive<--- $msg")
                UdpLogger.reportMonitorLog("${getTag()}:receive<--- $msg")
            }
            Timber.tag(LOG_TAG).i("${getTag()} quit receive thread......")
            UdpLogger.reportMonitorLog("${getTag()} quit receive thread......")
        }
    }

    /**
     * optInt yields 0 when "seq" is missing or not numeric, so only text that isn't JSON gives -1.
     */
    private fun parseSeq(msg: String) =
        try { JSONObject(msg).optInt("seq") } catch (e: Exception) { -1 }

    fun close() {
        Timber.tag(LOG_TAG).i("${getTag()} socket close.")
        UdpLogger.reportMonitorLog("${getTag()} socket close.")
        // Closed first so the receiver stops before the map is read.
        ds.close()
        Timber.tag(LOG_TAG).i("$sequence2tick")
        val timeDelta =
            sequence2tick
                .toList()
                .map { it.second.b - it.second.a }
                .toList()
        Timber.tag(LOG_TAG).i("${getTag()} time delta $timeDelta")
        UdpLogger.reportMonitorLog("${getTag()} time delta$timeDelta")
        for (item in sequence2tick) {
            // A reply more than 2000 ms after sending gets b reset to 0, so reportStats counts it
            // as lost.
            if (item.value.b - item.value.a > 2000) {
                Timber.tag(LOG_TAG).w("${getTag()} delay ${item.key}:${item.value.a}---${item.value.b} more than 2s")
                UdpLogger.reportMonitorLog("${getTag()} delay ${item.key}:${item.value.a}---${item.value.b} more than 2s")
                // too late: count this packet as lost
                item.value.b = 0L
            }
        }
        reportStats()
    }

    private fun reportStats() {
        // With no probes sent, nothing is reported.
        if (sequence2tick.size == 0) {
            return
        }
        // Counts entries whose b is not later than a, which after close() means no reply or a
        // reply that was too late. Example: 10 probes, 2 unanswered, 1 over 2 s gives 3 / 10 =
        // 0.3.
        val lost = sequence2tick
            .filter { !((it.value.a - it.value.b) < 0) } //时间差大于0  就是报文超时了
            .count()
            .run { this * 1.0 / sequence2tick.size }
        // Lazy sequence of positive round trips; every count, min, max, average and stdDeviation
        // call walks the map again.
        val roundTrips = sequence2tick
            .asSequence()
            .filter { (it.value.b - it.value.a) > 0 }
            .map { it.value.b - it.value.a }

        if (roundTrips.count() == 0) {
            // Every probe was lost, so the RTT fields are sent as zeros.
            reportLog(lost, 0, 0, 0.0, 0.0)
            return
        }
        val min = roundTrips.minOrNull()
        val max = roundTrips.maxOrNull()
        val average = roundTrips.average()
        val stdRtt = roundTrips.stdDeviation()
        reportLog(lost, min, max, average, stdRtt)
    }

    /**
     * Population standard deviation: divides by n, not n − 1. Example: 10, 20, 30 ms gives a mean
     * of 20, squared deviations summing to 200, 200 / 3 ≈ 66.7, and sqrt ≈ 8.16.
     */
    private fun Sequence<Long>.stdDeviation(): Double {
        val average = average()
        var variance = 0.0
        var cnt = 0;
        for (element in this) {
            variance += (element - average).pow(2)
            cnt++
            if (variance < 0) {
                Timber.tag(LOG_TAG).w("${getTag()} sum overflow!!!!!!!")
                UdpLogger.reportMonitorLog("${getTag()} sum overflow!!!!!!!")
                return -1.0
            }
        }
        if (cnt == 0) {
            return -1.0
        }
        return sqrt(variance / cnt)
    }

    private fun reportLog(
        lost: Double,
        min: Long?,
        max: Long?,
        average: Double,
        stdRtt: Double
    ) {
        val logJson = JSONObject()
        logJson.put("strategy_id", strategy.id)
        logJson.put("ip", speedSvr.ip)
        logJson.put("port", speedSvr.port)
        logJson.put("region_id", speedSvr.regionId)
        logJson.put("lost", lost)
        logJson.put("min", min)
        logJson.put("max", max)
        logJson.put("average", average)
        logJson.put("std_rtt", stdRtt)
        logJson.put("battle_id", tag)
        logJson.put("game_svr_ip", gameSvr)
        // Loss scales down a latency score that drops 1 point per 10 ms of average RTT and bottoms
        // out at 0 from 1000 ms. Example: lost 0.3 and average 50 ms give 0.7 × 95 = 66.5.
        val score = (1 - lost) * (100 - min(100.0, average / 10))
        logJson.put("score", score)
        // Each optional metric is added only when its SettingsFlags switch is on.
        if (SettingsFlags.cpuEnabled) logJson.put("cpu_mode", HardwareInfo.getHardware())
        if (SettingsFlags.networkEnabled) logJson.put("dBm",
            MetricsReporter.getSignalLevelsJson()
        )
        if (SettingsFlags.frameEnabled) logJson.put("cpu_usage",
            MetricsReporter.getCpuUsageJson()
        )
        if (SettingsFlags.trafficEnabled) {
            val gpuApi = ModuleManager.getService(IGPMService::class.java)
            logJson.put("gpu_mode", gpuApi!!.gpuModel)
        }
        if (SettingsFlags.thermalEnabled) logJson.put("net_packets",
            MetricsReporter.getTrafficJson()
        )
        if (SettingsFlags.batteryEnabled) logJson.put("fps",
            MetricsReporter.getFrameCountJson()
        )
        if (extraParams != null) {
            // Gson turns the map into one JSON string, so extraParams is stored as a string field,
            // not as a nested object.
            val extraString = Gson().toJson(extraParams)
            Timber.tag(LOG_TAG).d("extraString: $extraString")
            logJson.put("extraParams", extraString)
        }
        // An eid of 0 leaves the field out.
        if (eid != 0L) {
            logJson.put("eid", eid)
        }
        // Called after the metric JSON has been read into logJson.
        MetricsReporter.trimHistory()
        Timber.tag(LOG_TAG).i("${getTag()} sendLog:$logJson")
        UdpLogger.reportMonitorLog("${getTag()} sendLog:$logJson")
        val CoreInternalService =
            ModuleManager.getService(ICoreInternalService::class.java)
        CoreInternalService!!.sendLog(
            "udp",
            logJson
        )
    }

    /**
     * Uses the identity hash code to tell instances apart in log lines; it is not guaranteed to be
     * unique.
     */
    fun getTag() = "UDP@${this.hashCode()}"

    companion object {
        private const val LOG_TAG = "{gsdk_udp}"
    }
}
