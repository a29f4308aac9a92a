package gsdk.impl.geas.DEFAULT

import com.google.gson.annotations.SerializedName

/**
 * 策略数据响应
 */
data class StrategyData(
    @SerializedName("speed_svr_list")
    val speedSvrList: List<SpeedSvr> = emptyList(),
    @SerializedName("strategy")
    val config: Strategy = Strategy()
)
