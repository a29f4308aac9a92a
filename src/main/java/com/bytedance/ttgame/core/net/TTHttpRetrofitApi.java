/*
 * Declares the generic HTTP calls as Retrofit-style interface methods; each one takes its full
 * target URL per call through @Url and its extra headers as a list. A POST body is either a
 * prepared TypedOutput or a set of form-encoded fields. The GET variant sends query parameters and
 * an extra info object. Only postDataStream returns the raw TypedInput instead of a String.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.List;
import java.util.Map;

public interface TTHttpRetrofitApi {

    @POST
    Call<String> doPost(
            @Url String url,
            @HeaderList List<Header> extraHeaders,
            @Body TypedOutput typedOutput
    );

    @POST
    Call<String> doPost(
            @Url String url,
            @HeaderList List<Header> extraHeaders,
            @Body TypedOutput typedOutput,
            @AddCommonParam boolean addCommonParam
    );

    @POST
    @FormUrlEncoded
    Call<String> doPost(
            @Url String url,
            @HeaderList List<Header> extraHeaders,
            @FieldMap Map<String, String> fields
    );

    @GET
    Call<String> get(
            @AddCommonParam boolean addCommonParam,
            @Url String url,
            @QueryMap(encode = true) Map<String, String> queryParamMap,
            @HeaderList List<Header> extraHeaders,
            @ExtraInfo Object extraInfo
    );

    /**
     * Returns the body as TypedInput, so the caller reads bytes instead of a decoded String.
     */
    @POST
    Call<TypedInput> postDataStream(
            @Url String url,
            @HeaderList List<Header> extraHeaders,
            @Body TypedOutput typedOutput,
            @AddCommonParam boolean addCommonParam
    );
}
