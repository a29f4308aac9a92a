/*
 * Wraps an OkHttp Call behind the GumihoCalls interface and moves OkHttp's background callbacks
 * onto the Android main thread. The response body is read on the OkHttp thread. On the main thread
 * it is then passed on either as a String or as an object Gson parses into the class given to the
 * constructor. isExecuted, cancel and isCanceled forward to the wrapped call, and a null call
 * reports false for both queries.
 */
package com.bytedance.gumiho.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.react.framework.RNUtil;
import com.bytedance.ttgame.rn.network.Callback;
import com.bytedance.ttgame.rn.network.GumihoCalls;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class GumihoOKhttpRequest<T> implements GumihoCalls<T> {
    Call netCalls;

    Class<T> clazz;

    public GumihoOKhttpRequest(Call call,Class<T> cls) {
        this.netCalls = call;
        this.clazz=cls;
    }

    @Override
    public void enqueue(Callback<T> gumihocall) {
        // With a null call nothing is enqueued, and the callback is never invoked.
        if(netCalls!=null){

            netCalls.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            gumihocall.onFailure(GumihoOKhttpRequest.this, e);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    Handler handler = new Handler(Looper.getMainLooper());
                    final String body;
                    try {
                        // string() reads the whole response stream, so it runs here on the OkHttp
                        // thread and not on the main thread. A read error is posted to onFailure
                        // instead of being thrown.
                        body = response.body().string();
                    } catch (final IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                gumihocall.onFailure(GumihoOKhttpRequest.this, e);
                            }
                        });
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            Object dst=body;
                            String src=body;
                            // An empty body is replaced with RNUtil.getSuccessRsp(). A String
                            // caller receives that text, and a typed caller parses it instead of
                            // an empty string.
                            if(TextUtils.isEmpty(src)){
                                src=RNUtil.getSuccessRsp();
                                dst=src;
                            }
                            // Any type other than String goes through Gson. A parse exception is
                            // sent to onFailure, and onResponse is skipped.
                            if(clazz!=String.class) {
                                try {
                                    dst=new Gson().fromJson(src, clazz);
                                } catch (Exception e) {
                                    gumihocall.onFailure(GumihoOKhttpRequest.this,e);
                                    return;
                                }
                            }

                            // The HTTP status is passed along without being checked, so a 404 or
                            // 500 response with a parseable body still arrives in onResponse.
                            gumihocall.onResponse(GumihoOKhttpRequest.this, (T) dst, response.code());
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean isExecuted() {
        if(netCalls!=null) {
            return netCalls.isExecuted();
        }else{
            return false;
        }
    }

    @Override
    public void cancel() {
        try {
            if (netCalls != null) {
                netCalls.cancel();

            }
        }catch (Exception e){

        }

    }

    @Override
    public boolean isCanceled() {
        if(netCalls!=null){
            return netCalls.isCanceled();
        }else {
            return false;
        }
    }
}
