/*
 * Holds a speed server's region id, IP and port, read from JSON by Gson under snake_case keys.
 */
package gsdk.impl.geas.DEFAULT

import com.google.gson.annotations.SerializedName

data class SpeedSvr(
    @SerializedName("region_id")
    val regionId: Int = 0,
    @SerializedName("ip")
    val ip: String = "",
    @SerializedName("port")
    val port: Int = 0
)
