/*
 * Adds two store-region headers to each outgoing request on the international flavor. In every
 * other case it sends the request on with its headers unchanged.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import java.util.ArrayList;
import java.util.List;

/**
 * 把用户的商店地区和存在 SP 里面的设备商店地区写到 http header 里面去
 */
class RegionHeaderInterceptor implements Interceptor {

    public RegionHeaderInterceptor() {
    }

    @Override
    public SsResponse intercept(Chain chain) throws Exception {
        Request request = chain.request();
        // Copies the request's headers into a new list, so extra headers can be appended and the
        // request rebuilt from that list.
        List<Header> headers = new ArrayList<>(request.getHeaders());
        // Both header values depend on the app context, so when it is null no region headers are
        // added.
        if (FlavorUtilKt.isI18nFlavor() && TTNetUtil.getAppContext() != null) {
            headers.add(new Header("x-tt-store-region-user",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getStoreRegion()));
            // A null stored device region is sent as an empty string. The preference lookup is
            // repeated to get the value itself.
            headers.add(new Header("x-tt-store-region-device",
                    SpUtil.getSharedPreferences("store_region_device", TTNetUtil.getAppContext()) == null ? "" : SpUtil.getSharedPreferences("store_region_device", TTNetUtil.getAppContext())));
        }
        return chain.proceed(request.newBuilder().headers(headers).build());
    }
}
