package gsdk.impl.geas.DEFAULT

import com.google.gson.annotations.SerializedName

/**
 * Api响应数据
 */
data class StrategyResponse(
    @SerializedName("status")
    val code: Int = 0,
    @SerializedName("msg")
    val message: String? = "",
    @SerializedName("data")
    val data: StrategyData? = null
)
