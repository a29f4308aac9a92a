/*
 * Wraps a newly built ApplogService and reports proxy-level enter and exit events around each
 * interface call before passing it on. The wrapped service reports its own events as well. So one
 * call yields, in order, proxy enter, service enter, the real work, service exit and proxy exit.
 * The wrapper reuses the service's public monitor rather than owning one.
 */
package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;

import java.util.Map;

public class Proxy__ApplogService implements IAppLogService {
    private ApplogService proxy;

    public Proxy__ApplogService() {
        // Each proxy builds its own service, so its monitor is not shared with other proxies.
        proxy = new ApplogService();
    }

    /**
     * Returns the wrapped service itself, typed as the interface, so calls made through it skip
     * the proxy-level events.
     */
    public IAppLogService getProxy() {
        return this.proxy;
    }

    @Override
    public void putCommonParams(Map params, boolean isAutoGen) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams",
                new String[]{"java.util.Map", "boolean"}, "void");
        this.proxy.putCommonParams(params, isAutoGen);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams",
                new String[]{"java.util.Map", "boolean"}, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        this.proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator",
                new String[]{"int", "java.lang.String"}, "void");
        // If this throws, neither exit event fires.
        this.proxy.updateCustomHeadersEmulator(isEmulator, emulatorType);
        this.proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator",
                new String[]{"int", "java.lang.String"}, "void");
    }
}
