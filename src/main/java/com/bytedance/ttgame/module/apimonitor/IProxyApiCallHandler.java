package com.bytedance.ttgame.module.apimonitor;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Hooks around a call that reaches a service through its public Proxy__.
 */
interface IProxyApiCallHandler extends Handler {

    void onProxyApiEnter(String callTag, Class<IModuleApi> service, Class<IModuleApi> impl,
                         String method, String[] params, String returnType);

    default void onProxyApiExit(String callTag, Class<IModuleApi> service, Class<IModuleApi> impl,
                                String method, String[] params, String returnType) {
    }
}
