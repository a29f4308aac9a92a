/*
 * Interceptor that leaves any request carrying its own User-Agent alone and otherwise adds one
 * built once at construction, shaped like "game.pkg/1.2.0 (Linux; U; Android <release>; <model>)".
 */
package com.bytedance.ttgame.core.net;

import android.os.Build;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.ArrayList;
import java.util.List;

/** Gives every request a User-Agent naming the app package and version, unless it has one. */
class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    UserAgentInterceptor(String packageName, String appVersion) {
        userAgent = packageName + "/" + appVersion + " (Linux; U; Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + ")";
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        // Header names are compared ignoring case, so a caller's "user-agent" also counts and the
        // request goes on unchanged.
        for (Header header : request.getHeaders()) {
            if ("User-Agent".equalsIgnoreCase(header.getName())) {
                return chain.proceed(request);
            }
        }
        // The headers go into a new list and the added header rides on a rebuilt request, so the
        // original request object keeps its own headers.
        List<Header> headers = new ArrayList<>(request.getHeaders());
        headers.add(new Header("User-Agent", userAgent));
        return chain.proceed(request.newBuilder().headers(headers).build());
    }
}
