package com.zennevio.expandtools.utils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * OkHttp interceptor of the picture loads: wraps each response body in a ProgressResponseBody,
 * which reports to the listener added for the request's URL.
 */
public class ProgressInterceptor implements Interceptor {
    static final Map<String, ProgressListener> progressListenerMap = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        progressListenerMap.put(url, listener);
    }

    public static void removeListener(String url) {
        progressListenerMap.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        return response.newBuilder().body(new ProgressResponseBody(url, response.body())).build();
    }
}
