/* Stand-in for TTNet, the game SDK vendor's network library (closed, native Cronet): the client that Retrofit's calls
 * go out through, here over okhttp. Hosts are the app's own, as given; routeTo (test and start code only) sends every
 * request to one server instead, as a test network would. */
package com.bytedance.ttnet.retrofit;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.http.e;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class c implements SsCall.Factory {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static volatile HttpUrl route;

    /** Every request goes to this server (scheme, host and port replaced); null restores the hosts. */
    public static void routeTo(String baseUrl) {
        route = baseUrl == null ? null : HttpUrl.get(baseUrl);
    }

    @Override
    public SsCall newSsCall(Request request) throws IOException {
        HttpUrl url = HttpUrl.get(request.getUrl());
        HttpUrl to = route;
        if (to != null) {
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(url);
        String contentType = null;
        for (Header h : request.getHeaders()) {
            if (h.getName() != null && h.getValue() != null) {
                b.addHeader(h.getName(), h.getValue());
                if ("Content-Type".equalsIgnoreCase(h.getName())) {
                    contentType = h.getValue();
                }
            }
        }
        TypedOutput body = request.getBody();
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            String type = contentType != null ? contentType : body.mimeType();
            b.method(request.getMethod(), RequestBody.create(out.toByteArray(), type == null ? null : MediaType.parse(type)));
        } else {
            b.method(request.getMethod(), "POST".equals(request.getMethod()) ? RequestBody.create(new byte[0]) : null);
        }
        okhttp3.Call call = CLIENT.newCall(b.build());
        if (request.getExtraInfo() instanceof e && ((e) request.getExtraInfo()).protect_timeout > 0) {
            call.timeout().timeout(((e) request.getExtraInfo()).protect_timeout, TimeUnit.MILLISECONDS);
        }
        return () -> {
            try (okhttp3.Response r = call.execute()) {
                List<Header> headers = new ArrayList<>();
                for (int i = 0; i < r.headers().size(); i++) {
                    headers.add(new Header(r.headers().name(i), r.headers().value(i)));
                }
                return new Response(r.code(), r.message(), headers,
                        new TypedByteArray(r.header("Content-Type"), r.body() == null ? new byte[0] : r.body().bytes()));
            }
        };
    }
}
