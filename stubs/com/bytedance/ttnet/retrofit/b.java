/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the members this project calls. */
package com.bytedance.ttnet.retrofit;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;

/** TTNet's own interceptor; the stand-in passes the request on unchanged. */
public class b implements Interceptor {
    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        return chain.proceed(chain.request());
    }
}
