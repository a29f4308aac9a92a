/*
 * Declares generic Retrofit-style requests in which the caller supplies the full URL and header
 * list on each call, and every response body comes back as a String.
 */
package com.bytedance.ttgame.module.push.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedOutput

interface PushNetwork {
    @GET
    fun doGet(
        @AddCommonParam addCommonParam: Boolean?,
        @Url url: String,
        @HeaderList headerList: List<Header>
    ): Call<String>

    /**
     * Sends the map as form-encoded fields, whereas the overload below sends a TypedOutput as the
     * raw request body.
     */
    @FormUrlEncoded
    @POST
    fun doPost(
        @Url url: String,
        @HeaderList headerList: List<Header>,
        @FieldMap fieldMap: Map<String, String>
    ): Call<String>

    @POST
    fun doPost(
        @Url url: String,
        @HeaderList headerList: List<Header>,
        @Body typedOutput: TypedOutput
    ): Call<String>
}
