/*
 * Declares one Retrofit GET to get_strategy, sending scene and ip as query parameters, returning a
 * StrategyResponse call.
 */
package gsdk.impl.geas.DEFAULT

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

interface ConfigApi {
    @GET("get_strategy")
    fun fetchStrategy(
        @Query("scene") scene: String,
        @Query("ip") ip: String
    ): Call<StrategyResponse>
}
