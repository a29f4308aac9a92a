/*
 * Contract for raw HTTP calls against a host chosen through an IRetrofit, with an access token
 * plus query, form or byte payloads. The doPost and get overloads return the response as text,
 * while postDataStream returns raw bytes and takes a compress flag.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

import java.util.Map;

@InternalApi
public interface TTHttpApi extends IModuleApi {
    /**
     * Pairs a content-type string with raw body bytes, and both fields are public and mutable.
     */
    public static class TTHttpBody {
        public TTHttpBody(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
        public String type;
        public byte[] data;
    }


    String doPost(IRetrofit hostConfig, String accessToken, Map<String, String> queryMap,
                  TTHttpApi.TTHttpBody httpBody ) throws Exception;

    /**
     * Same as the four-argument form, with an added isNewCall flag.
     */
    String doPost(IRetrofit hostConfig, String accessToken, Map<String, String> queryMap,
                  TTHttpApi.TTHttpBody httpBody, boolean isNewCall) throws Exception;

    String doPost(IRetrofit hostConfig, String accessToken, Map<String, String> body,
                  Map<String, String> headers) throws Exception;

    byte[] postDataStream(IRetrofit hostConfig, String accessToken, Map<String, String> headers,
                          TTHttpApi.TTHttpBody httpBody, boolean compress) throws Exception;

    String get(IRetrofit hostConfig, boolean isDynamicIP, String accessToken, Map<String, String> queryMap,
               Map<String, String> headers, Object pathParams) throws Exception;
}
