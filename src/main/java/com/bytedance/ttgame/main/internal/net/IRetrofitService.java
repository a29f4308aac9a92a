/*
 * Module API that sets up hosts from an SdkConfig, reports passport and account URLs, tracks
 * whether account hosts are merged, and creates IRetrofit instances for a given URL or for the
 * account endpoints.
 */
package com.bytedance.ttgame.main.internal.net;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;

@InternalApi
public interface IRetrofitService extends IModuleApi {
    void initHost(SdkConfig sdkConfig);

    String getHostToPassport();

    String getAccountGsdkUrl();

    void mergeAccountHost(boolean merge);

    boolean needMergeAccountHost();

    boolean useAccountPrivatizationHost();

    IRetrofit createNewRetrofit(String url);

    IRetrofit createAccountGsdkRetrofit();

    IRetrofit createAccountBsdkRetrofit();
}
