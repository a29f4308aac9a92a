package gsdk.impl.geas.DEFAULT

import com.google.gson.annotations.SerializedName

/**
 * 策略数据
 */
data class Strategy(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    private val name: String? = "",
    @SerializedName("begin_timestamp")
    val beginTimestamp: String = "0",
    @SerializedName("end_timestamp")
    val endTimestamp: String = "0",
    @SerializedName("cmd")
    val cmd: String? = "",
    @SerializedName("send_interval")
    val sendInterval: Int = 0,
    @SerializedName("send_count")
    val sendCount: Int = 0,
    @SerializedName("test_interval")
    val testInterval: Long = 0L,
    @SerializedName("wait_time")
    val waitTime: Long = 0L,
    @SerializedName("random_delay_time")
    private val randomDelayTime: Int = 0,
    @SerializedName("system_info_interval")
    val systemInfoInterval: Int = 5000,    //系统信息采集周期
    @SerializedName("fps_interval")
    val fpsInterval: Int = 1000    //fps采集周期
)
