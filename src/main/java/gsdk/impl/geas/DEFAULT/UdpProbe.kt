/*
 * Measures latency and loss to one speed server over UDP, then reports the result as a log event.
 * Every request is a JSON packet carrying a command and a sequence number; its send time is stored
 * under that number, and the receive loop stamps the reply time on the same record. The socket and
 * the sequence map are shared by the send coroutines and the receive loop. startReceiveLoop should
 * run before the sends, and close() is called last: it stops the socket, marks slow replies as
 * lost and builds the statistics for sendReport.
 */
package gsdk.impl.geas.DEFAULT

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.google.gson.Gson
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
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

/**
 * udp探测
 */
class UdpProbe(
    private val type: Int,
    private val strategy: ProbeStrategy,
    private val speedSvr: SpeedServer, private val tag: String, private val gameSvr: String, private val eid: Long,
    private var extraParams: Map<String, Any>?
) {
    /**
     * One socket both sends requests and receives their replies, so replies come back to the local
     * port the requests used.
     */
    private val socket = DatagramSocket()
    private val buffer = ByteArray(128)
    /**
     * Written by each send coroutine and by the receive loop on IO threads, so it must tolerate
     * concurrent access.
     */
    private val seqToRecord = ConcurrentHashMap<Int, ProbeRecord>()
    /**
     * 发送请求数据包
     */
    fun send(address: String, port: Int, cmd: String, seq: Int) {
        val json = JSONObject()
        json.put("cmd", cmd)
        json.put("seq", seq)
        // Type 2 pads the request with packetSize '0' characters, so the JSON grows by that many
        // bytes plus the "data" key.
        if (type == 2) {
            val data = ByteArray(strategy.packetSize) { '0'.code.toByte() }
            json.put("data", String(data))
        }
        val sendContent = json.toString()
        // Each send runs in its own coroutine, and any failure such as an unresolvable address is
        // only logged, so the caller never sees it.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, throwable ->
            Timber.tag("{gsdk_udp}").e(throwable, "${label()} send failed")
        }) {
            // record the send time under its seq, then send the packet
            val bytes = sendContent.toByteArray()
            val packet = DatagramPacket(bytes, bytes.size, InetAddress.getByName(address), port)
            // The send time is recorded before the packet leaves, so a very fast reply already
            // finds its seq in the map.
            seqToRecord[seq] = ProbeRecord(System.currentTimeMillis())
            socket.send(packet)
        }
    }
    /**
     * 接收应答数据包
     */
    fun startReceiveLoop() {
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, throwable ->
            Timber.tag("{gsdk_udp}").e(throwable, "${label()} receive failed")
        }) {
            // One packet over the 128-byte buffer is reused for every reply; a longer reply is cut
            // short, fails JSON parsing and is treated as seq -1.
            val datagramPacket = DatagramPacket(buffer, buffer.size)
            while (isActive) {
                // Blocks until a datagram arrives; once close() shuts the socket, this call throws
                // and the loop ends through the exception handler.
                socket.receive(datagramPacket)
                val data = String(datagramPacket.data, datagramPacket.offset, datagramPacket.length)
                val seq = parseSeq(data)
                // A reply that cannot be parsed, or whose seq was never sent, is logged and
                // changes no record.
                if (seq == -1 || !seqToRecord.containsKey(seq)) {
                    Timber.tag("{gsdk_udp}").w("seq is -1:${seq == -1},$seqToRecord not contains $seq")
                    Logger.log("seq is -1:${seq == -1},$seqToRecord not contains $seq")
                } else {
                    seqToRecord[seq]?.recvTime = System.currentTimeMillis()
                }
                Timber.tag("{gsdk_udp}").d("${label()}:receive<--- $data")
                Logger.log("${label()}:receive<--- $data")
            }
            Timber.tag("{gsdk_udp}").i("${label()} quit receive thread......")
            Logger.log("${label()} quit receive thread......")
        }
    }

    private fun parseSeq(data: String): Int {
        var seq = -1
        try {
            val json = JSONObject(data)
            // If the reply is JSON without a "seq" field, optInt returns 0 rather than -1.
            seq = json.optInt("seq")
        } catch (_: Exception) {
        }
        return seq
    }

    fun close() {
        Timber.tag("{gsdk_udp}").i("${label()} socket close.")
        Logger.log("${label()} socket close.")
        socket.close()
        Timber.tag("{gsdk_udp}").i(seqToRecord.toString())
        val delays = seqToRecord.map { it.value.recvTime - it.value.sendTime }
        Timber.tag("{gsdk_udp}").i("${label()} time delta $delays")
        Logger.log("${label()} time delta$delays")
        // A reply that took longer than 2000 ms gets recvTime 0, so reportStats counts it as lost
        // instead of as a delay.
        val timedOut = 2000L
        seqToRecord.forEach {
            if (it.value.recvTime - it.value.sendTime > timedOut) {
                Timber.tag("{gsdk_udp}").w("${label()} delay ${it.key}:${it.value.sendTime}---${it.value.recvTime} more than 2s")
                Logger.log("${label()} delay ${it.key}:${it.value.sendTime}---${it.value.recvTime} more than 2s")
                it.value.recvTime = 0L //2秒内没收到认为超时
            }
        }
        reportStats()
    }

    private fun reportStats() {
        val totalCount = seqToRecord.size
        if (totalCount == 0) {
            return
        }

        // Any record whose recvTime is not later than its sendTime counts as lost, including the
        // timed-out ones reset above.
        val lostCount = seqToRecord.asSequence().count { it.value.recvTime <= it.value.sendTime } * 1.0
        val lost = lostCount / totalCount
        // This is a lazy sequence, so count, min, max, average and stdDev each walk the map again.
        val delayList = seqToRecord.asSequence()
            .filter { it.value.recvTime > it.value.sendTime }
            .map { it.value.recvTime - it.value.sendTime }
        if (delayList.count() == 0) {
            sendReport(lost)
            return
        }
        val min = delayList.minOrNull()
        val max = delayList.maxOrNull()
        val average = delayList.average()
        val stdRtt = delayList.stdDev()
        sendReport(lost, min, max, average, stdRtt)
    }

    /**
     * Returns the population standard deviation; for delays 100 and 200 the average is 150, the
     * sum of squares is 5000, and sqrt(5000 / 2) = 50.
     */
    private fun Sequence<Long>.stdDev(): Double {
        val average = average()
        var sum = 0.0
        var count = 0
        forEach {
            sum += (it - average).pow(2)
            count++
            if (sum < 0){
                Timber.tag("{gsdk_udp}").w("${label()} sum overflow!!!!!!!")
                Logger.log("${label()} sum overflow!!!!!!!")
                return -1.0
            }
        }
        return if (count == 0) {
            -1.0
        } else {
            sqrt(sum / count)
        }
    }

    /**
     * When there are no successful replies, only loss is given and the delay fields stay at 0.
     */
    private fun sendReport(lost: Double, min: Long? = 0, max: Long? = 0, average: Double = 0.0, stdRtt: Double = 0.0) {
        val json = JSONObject()
        json.put("strategy_id", strategy.id)
        json.put("ip", speedSvr.ip)
        json.put("port", speedSvr.port)
        json.put("region_id", speedSvr.regionId)
        json.put("lost", lost)
        json.put("min", min)
        json.put("max", max)
        json.put("average", average)
        json.put("std_rtt", stdRtt)
        json.put("battle_id", tag)
        json.put("game_svr_ip", gameSvr)
        // The score falls with loss and with average delay: with loss 0.25 and average 300 ms it
        // is 0.75 × (100 − 30) = 52.5; from 1000 ms on, the delay factor is 0.
        json.put("score", (1 - lost) * (100 - min(100.0, average / 10)))
        if (type == 2) {
            json.put("packet_size", strategy.packetSize)
        }
        if (FeatureFlags.hasCpuMode()) {
            json.put("cpu_mode", CpuModeInfo.mode())
        }
        if (FeatureFlags.hasDbm()) {
            json.put("dBm", DeviceStats.dBm())
        }
        if (FeatureFlags.hasCpuUsage()) {
            json.put("cpu_usage", DeviceStats.cpuUsage())
        }
        if (FeatureFlags.hasGpuMode()) {
            json.put("gpu_mode", DeviceStats.gpuMode())
        }
        if (FeatureFlags.hasNetPackets()) {
            json.put("net_packets", DeviceStats.netPackets())
        }
        if (FeatureFlags.hasFps()) {
            json.put("fps", DeviceStats.fps())
        }
        // The extra parameters go in as one JSON-encoded string, not as a nested object.
        if (this.extraParams != null) {
            val extraParams = Gson().toJson(this.extraParams)
            Timber.tag("{gsdk_udp}").d("extraString: $extraParams")
            json.put("extraParams", extraParams)
        }
        // An eid of 0 leaves the field out.
        if (eid != 0L) {
            json.put("eid", eid)
        }
        // Device stats are refreshed only after they have been read for this report.
        DeviceStats.refresh()
        Timber.tag("{gsdk_udp}").i("${label()} sendLog:$json")
        Logger.log("${label()} sendLog:$json")
        // The !! throws if no core service is registered.
        ModuleManager.getService(ICoreInternalService::class.java)!!.sendLog("udp", json)
    }

    fun label(): String {
        return "UDP@${hashCode()}"
    }
}
