/*
 * Sets a per-request protect_timeout on a new e extra-info object for two request paths, matched
 * by substring. Every other request goes on unchanged.
 */
package com.bytedance.ttgame.core.net;

import android.text.TextUtils;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.http.e;

class DeviceRegisterRequestTimeoutInterceptor implements Interceptor {

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        String url = request.getPath();
        // An empty or null path skips both checks.
        if (!TextUtils.isEmpty(url)) {
            // This check comes first, so a path containing both substrings gets 10_000L.
            if (url.contains("device_register")) {
                // 使用10s的请求超时时长
                e extraInfo = new e();
                extraInfo.protect_timeout = 10_000L;
                request.setExtraInfo(extraInfo);
            } else if (url.contains("/service/2/app_log/")) {
                // 使用60s的请求超时时长
                e extraInfo = new e();
                extraInfo.protect_timeout = 60_000L;
                request.setExtraInfo(extraInfo);
            }
        }
        return chain.proceed(request);
    }

}
