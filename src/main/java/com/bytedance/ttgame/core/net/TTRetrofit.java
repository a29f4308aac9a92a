package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofit;

/** An IRetrofit over one base URL, built by TTRetrofitFactory with the SDK's interceptors. */
public class TTRetrofit implements IRetrofit {
    private final Retrofit retrofit;

    public TTRetrofit(String baseUrl) {
        retrofit = TTRetrofitFactory.createCompatibleRetrofit(baseUrl);
    }

    @Override
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
