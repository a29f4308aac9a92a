/*
 * Internal module API for network helpers: creating, setting and reading a client UUID, building a
 * log network client, adding common params to a URL with an optional signature, and reporting
 * connection type, proxy and VPN state.
 */
package com.bytedance.ttgame.main.internal;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.api_common.annotations.InternalApi;
import com.bytedance.ttgame.main.internal.net.INetworkClient;

import java.util.Map;

@InternalApi
public interface INetService extends IModuleApi {
    String createNewUUID();
    void setClientUUID(String uuid);
    String getClientUUID();
    INetworkClient newTTLogNetworkClient(Context context);

    String addCommonParams(String baseUrl, boolean sign, Map<String, String> functionParamsIfNeeded);

    int getNetEffectiveConnectionType();

    boolean isUsingProxy(Context context);

    boolean isVpnOn(Context context);

}
