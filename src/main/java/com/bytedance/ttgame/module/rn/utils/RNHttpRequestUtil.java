/*
 * Sends an HTTP request for React Native code through the Gumiho network layer and relays the
 * outcome to a listener. sendRequest normalises its inputs, picks one of three request shapes and
 * enqueues the call. POST sends params as the body, or, when contentEncoding is nonzero, drops
 * params and passes a content type instead. GET folds params into the query string through
 * addCommonParams. Each shape also passes the BRN manager's common params and the caller's
 * headers.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.react.framework.NetworkUtils;
import com.bytedance.react.framework.core.BRNManager;
import com.bytedance.ttgame.rn.api.IRnApi;
import com.bytedance.ttgame.rn.network.Callback;
import com.bytedance.ttgame.rn.network.GumihoCalls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RNHttpRequestUtil {
    public static void sendRequest(String url, String method, Map<String, String> params,
                                   Map<String,String> headers, String contentType,
                                   int contentEncoding, final HttpRequestListener httpRequestListener) {
        // With no listener there is nobody to report to, so the request is not sent at all.
        if(httpRequestListener == null) {
            return ;
        }

        if(TextUtils.isEmpty(url)) {
            httpRequestListener.onError(new Exception("url is empty"));
            return ;
        }

        // An empty method defaults to GET, and only the exact strings "post" or "POST" select
        // POST, so "Post" goes out as GET.
        if(TextUtils.isEmpty(method)) {
            method = "get";
        }

        // An empty map lets addCommonParams iterate without a null check.
        if(params == null) {
            params = new HashMap<>();
        }

        GumihoCalls<String> calls = null;
        if("post".equals(method) || "POST".equals(method)) {//post请求
            // A contentEncoding of 0 passes params as the body. Any other value drops params and
            // passes contentType instead, with null turned into an empty string.
            if(contentEncoding == 0) {
                calls = IRnApi.requestNetwork(true, true, url, null, params, BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true);
            } else {
                if(TextUtils.isEmpty(contentType)) {
                    contentType = "";
                }
                calls = IRnApi.requestNetwork(true, false, url, null, null, BRNManager.newInstance().getCommonParams(), String.class, null, headers, contentType, true);
            }
        } else {//get请求
            calls = IRnApi.requestNetwork(false, false, addCommonParams(url, params), null, null, BRNManager.newInstance().getCommonParams(), String.class, null, headers, null, true);
        }

        // A response hands the raw string to onSuccess, and any network failure becomes onFail
        // with a fixed message. An exception thrown by enqueue itself goes to onError.
        try {
            calls.enqueue(new Callback<String>() {

                @Override
                public void onResponse(GumihoCalls<String> gumihoCalls, String data, int i) {
                    httpRequestListener.onSuccess(data);
                }

                @Override
                public void onFailure(GumihoCalls<String> gumihoCalls, Throwable throwable) {
                    httpRequestListener.onFail("network request error");
                }
            });
        } catch (Exception e) {
            httpRequestListener.onError(e);
        }
    }

    /**
     * Appends params after '?', or after '&' when the URL already contains '?', and the separator
     * is added even when params is empty.
     */
    public static String addCommonParams(String url, Map<String,String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (sb.toString().indexOf('?') < 0) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        List<Pair<String,String>> newArgs = new ArrayList<>();
        Set<Map.Entry<String,String>> entrySet = params.entrySet();
        Iterator<Map.Entry<String,String>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String,String> entry = iterator.next();
            // String.valueOf turns a null value into the text "null" instead of failing.
            Pair<String,String> p = new Pair<>(entry.getKey(), String.valueOf(entry.getValue()));
            newArgs.add(p);
        }

        String str = NetworkUtils.format(newArgs, "UTF-8");
        sb.append(str);
        return sb.toString();
    }

    public interface HttpRequestListener {
        void onSuccess(Object result);

        void onFail(String errorMsg);

        void onError(Exception error);
    }
}
