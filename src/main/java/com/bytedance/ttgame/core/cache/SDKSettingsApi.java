/*
 * Declares one GET request to /service/settings/v3/ returning a Call of SettingsResponse, with the
 * queryMap entries sent as query parameters.
 */
package com.bytedance.ttgame.core.cache;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.QueryMap;

import java.util.HashMap;

public interface SDKSettingsApi {
    @GET("/service/settings/v3/")
    Call<SettingsResponse> fetchSettings(@AddCommonParam boolean addCommonParam, @QueryMap HashMap<String, Object> queryMap);
}
