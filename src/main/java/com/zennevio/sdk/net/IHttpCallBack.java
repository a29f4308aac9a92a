/*
 * Adapts okhttp's Callback to a DisposeDataListener. A transport error, a non-2xx reply or a
 * failed body read goes to onFailure as text, and a 2xx body goes to onSuccess. Both paths post
 * through the main-looper handler, so listeners run on the main thread and may touch views.
 */
package com.zennevio.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The okhttp callback of C4Proxy's requests: a 2xx body goes to onSuccess, anything else to
 * onFailure, both on the main thread.
 */
public class IHttpCallBack implements Callback {
    private final DisposeDataListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IHttpCallBack(DisposeDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        fail(String.valueOf(e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read before the status check so that a failing reply's text goes into
            // the error, for example "http 500 <body>".
            final String body = response.body().string();
            if (!response.isSuccessful()) {
                fail("http " + response.code() + " " + body);
                return;
            }
            handler.post(new Runnable() {
                public void run() {
                    listener.onSuccess(body);
                }
            });
        } catch (IOException e) {
            fail(String.valueOf(e));
        } finally {
            // This closes the response on every path, including the early return for a non-2xx
            // status and a failed read.
            response.close();
        }
    }

    private void fail(final String error) {
        handler.post(new Runnable() {
            public void run() {
                listener.onFailure(error);
            }
        });
    }
}
