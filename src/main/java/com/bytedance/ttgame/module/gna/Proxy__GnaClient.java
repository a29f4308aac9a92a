/*
 * Wraps one GnaClient and forwards tryInitGna to it between onProxyApiEnter and onProxyApiExit on
 * that client's monitor, returning the wrapped result unchanged.
 */
package com.bytedance.ttgame.module.gna;

import com.bytedance.ttgame.module.gna.api.IGnaClient;

public class Proxy__GnaClient implements IGnaClient {

    private GnaClient proxy = new GnaClient();

    /**
     * Returns the wrapped client directly, so calls made on it bypass the proxy hooks.
     */
    public IGnaClient getProxy() {
        return (IGnaClient) proxy;
    }

    @Override
    public boolean tryInitGna(com.bytedance.ttgame.module.gna.api.GnaClientAdapter clientAdapter) {
        proxy.moduleApiMonitor.onProxyApiEnter("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGnaClient", "com.bytedance.ttgame.module.gna.GnaClient", "tryInitGna", new String[]{"com.bytedance.ttgame.module.gna.api.GnaClientAdapter"}, "boolean");
        // The result is taken before the exit hook, so the hook fires only after initialization
        // returns; a null adapter gives false.
        boolean v = proxy.tryInitGna(clientAdapter);
        proxy.moduleApiMonitor.onProxyApiExit("gna:impl:DEFAULT", "com.bytedance.ttgame.module.gna.api.IGnaClient", "com.bytedance.ttgame.module.gna.GnaClient", "tryInitGna", new String[]{"com.bytedance.ttgame.module.gna.api.GnaClientAdapter"}, "boolean");
        return v;
    }
}
