/*
 * Adapts a Retrofit call into LiveData that carries an ApiResponse. The call is enqueued the first
 * time the LiveData becomes active. The callback turns either a response or a failure into an
 * ApiResponse and posts it. For a response it collects the status code, the body or an error
 * message, the parsed "link" header entries, the "x-tt-logid" header and the request URL.
 */
package com.bytedance.ttgame.core.net;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.ttgame.main.internal.net.ApiResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

class TTLiveDataCallAdapter implements CallAdapter<LiveData<ApiResponse<?>>> {

    private final Type responseType;

    /**
     * Captures the URL inside angle brackets and the quoted rel name. For a value like <p2>;
     * rel="next", the map gets next -> p2.
     */
    private static final Pattern LINK_PATTERN = Pattern
            .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"");

    public TTLiveDataCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    /**
     * Reads the whole stream as UTF-8 in 4096-byte chunks, and the finally block closes it even
     * when reading fails.
     */
    private static String readFully(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public <R> LiveData<ApiResponse<?>> adapt(final Call<R> call) {
        return new LiveData<ApiResponse<?>>() {

            // One guard per LiveData instance: compareAndSet lets only the first activation
            // enqueue the call, so observers that go inactive and then active again do not send
            // the request twice.
            AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                super.onActive();
                if (started.compareAndSet(false, true)) {

                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(Call<R> c, SsResponse<R> response) {
                            ApiResponse<?> apiResponse;
                                int code = response.code();
                            // This initial map is always replaced below.
                            Map<String, String> links = new HashMap<>();
                            R body = null;
                            String errorMessage = null;
                            if (response.isSuccessful()) {
                                body = response.body();
                            } else {
                                errorMessage = null;
                                // If the error body cannot be read, the IOException is only logged
                                // and the message falls back to the raw reason.
                                if (response.errorBody() != null) {
                                    try {
                                        errorMessage = readFully(response.errorBody().in());
                                    } catch (IOException e) {
                                        Timber.e(e, "error while parsing response");
                                    }
                                }
                                // A null or blank error body falls back to the HTTP reason phrase
                                // of the raw response.
                                if (errorMessage == null || errorMessage.trim().length() == 0) {
                                    errorMessage = response.raw().getReason();
                                }
                            }
                            String linkHeader = null;
                            String logId = null;
                            List<Header> headers = response.headers();

                            if (headers != null && headers.size() > 0) {
                                // Header names are compared exactly and case-sensitively. When a
                                // header repeats, the last value wins.
                                for (Header header : headers) {
                                    if ("link".equals(header.getName())) {
                                        linkHeader = header.getValue();
                                    }
                                    if("x-tt-logid".equals(header.getName())) {
                                        logId = header.getValue();
                                    }
                                }
                            }

                            if (linkHeader == null) {
                                links = Collections.emptyMap();
                            } else {
                                links = new ArrayMap<>();
                                Matcher matcher = LINK_PATTERN.matcher(linkHeader);

                                // Each match adds one rel -> URL entry, and a repeated rel keeps
                                // the later URL. The pattern has exactly two groups, so the count
                                // check always passes.
                                while (matcher.find()) {
                                    int count = matcher.groupCount();
                                    if (count == 2) {
                                        links.put(matcher.group(2), matcher.group(1));
                                    }
                                }
                            }
                            // The request URL is null when the call or its request is null.
                            apiResponse = new ApiResponse<>(code, body, errorMessage, links, logId,
                                    (c == null || c.request() == null) ? null : c.request().getUrl());
                            // postValue can be called from any thread, and LiveData delivers the
                            // value on the main thread.
                            postValue(apiResponse);
                        }

                        @Override
                        public void onFailure(Call<R> c, Throwable throwable) {
                            // A failure carries the throwable and the request URL, with no status
                            // code or body.
                            ApiResponse<?> apiResponse = new ApiResponse<>(throwable,
                                    (c == null || c.request() == null) ? null : c.request().getUrl());
                            postValue(apiResponse);
                        }
                    });
                }
            }
        };
    }
}
