/*
 * Adds an X-TT-ENV header, with the value fixed at construction, to every request that passes
 * through, then hands the request on down the chain.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

class BoeHeaderInterceptor implements Interceptor {
    private String boeheader;
    public BoeHeaderInterceptor(String boeheader){
        this.boeheader = boeheader;
    }
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        List<Header> headers = request.getHeaders();
        // The copy keeps every existing header, including any X-TT-ENV already present, so the new
        // header is appended alongside it.
        List<Header> sdkHeaders = new ArrayList<>(headers);
        sdkHeaders.add(new Header("X-TT-ENV", boeheader));
        request = request.newBuilder().headers(sdkHeaders).build();
        return chain.proceed(request);
    }
}
