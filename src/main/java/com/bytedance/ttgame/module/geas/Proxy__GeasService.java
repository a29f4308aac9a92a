/*
 * Stands in for GeasService behind IGeasService: each method calls the service's
 * moduleApiMonitor.onProxyApiEnter, forwards its arguments unchanged to the wrapped GeasService,
 * then calls onProxyApiExit. Both monitor calls get the same module key, interface and class
 * names, method name, parameter type names and return type, so enter and exit pair up around each
 * forwarded call.
 */
package com.bytedance.ttgame.module.geas;

import com.bytedance.ttgame.module.geas.api.IGeasService;

import java.util.Map;

public class Proxy__GeasService implements IGeasService {
    /**
     * Created once with the proxy and used for every call; getProxy hands out this raw instance,
     * so calls made through it bypass the monitor.
     */
    private GeasService proxy = new GeasService();

    public IGeasService getProxy() {
        return proxy;
    }

    @Override
    public void endManually() {
        // onProxyApiExit runs only when the forwarded call returns normally; if it throws, the
        // enter event has no matching exit.
        proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "endManually", new String[]{}, "void");
        proxy.endManually();
        proxy.moduleApiMonitor.onProxyApiExit("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "endManually", new String[]{}, "void");
    }

    @Override
    public void init() {
        proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "init", new String[]{}, "void");
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "init", new String[]{}, "void");
    }

    @Override
    public void setExtraParams(Map arg0) {
        // The type-name array lists the parameter types in order and must change with the
        // signature, as must the method name string.
        proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "setExtraParams", new String[]{"java.util.Map"}, "void");
        proxy.setExtraParams(arg0);
        proxy.moduleApiMonitor.onProxyApiExit("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "setExtraParams", new String[]{"java.util.Map"}, "void");
    }

    @Override
    public void startManually(String arg0, String arg1) {
        proxy.moduleApiMonitor.onProxyApiEnter("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "startManually", new String[]{"java.lang.String", "java.lang.String"}, "void");
        proxy.startManually(arg0, arg1);
        proxy.moduleApiMonitor.onProxyApiExit("geas:impl:DEFAULT", "com.bytedance.ttgame.module.geas.api.IGeasService", "com.bytedance.ttgame.module.geas.GeasService", "startManually", new String[]{"java.lang.String", "java.lang.String"}, "void");
    }
}
