/*
 * Entry point the generated proxies call around each API call: it resolves the service and
 * implementation class names by reflection and forwards the hook to a handler. Plain enter and
 * exit go to apmHandler, while proxy enter and exit go to the internal-API check, whose exception
 * is not caught here and so reaches the proxy's caller. Both handlers are created once per monitor
 * and shared by every call.
 */
package com.bytedance.ttgame.module.apimonitor;

public class ModuleApiMonitor {

    private final ApiApmHandler apmHandler;

    private final InternalApiHandler internalApiHandler;

    public ModuleApiMonitor() {
        apmHandler = new ApiApmHandler();
        internalApiHandler = new InternalApiHandler();
    }

    public void onApiEnter(String callTag,
                           String service,
                           String impl,
                           String method,
                           String[] params,
                           String returnType) {
        // Both start null so that a failed lookup leaves at least one of them null and skips the
        // handler below.
        Class serviceClazz = null;
        Class implClazz = null;

        try {
            serviceClazz = Class.forName(service);
            implClazz = Class.forName(impl);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // If the service resolves but the implementation does not, nothing is forwarded.
        if (serviceClazz != null && implClazz != null) {
            apmHandler.onApiEnter(callTag,
                    serviceClazz,
                    implClazz,
                    method,
                    params,
                    returnType);
        }
    }

    /**
     * Exit counterpart of onApiEnter with the same resolution and skip rule.
     */
    public void onApiExit(String callTag,
                          String service,
                          String impl,
                          String method,
                          String[] params,
                          String returnType) {
        Class serviceClazz = null;
        Class implClazz = null;

        try {
            serviceClazz = Class.forName(service);
            implClazz = Class.forName(impl);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (serviceClazz != null && implClazz != null) {
            apmHandler.onApiExit(callTag,
                    serviceClazz,
                    implClazz,
                    method,
                    params,
                    returnType);
        }
    }

    /**
     * Same lookup as onApiEnter but routed to internalApiHandler; an exception it throws
     * propagates out of this method uncaught.
     */
    public void onProxyApiEnter(String callTag,
                                String service,
                                String impl,
                                String method,
                                String[] params,
                                String returnType) {
        Class serviceClazz = null;
        Class implClazz = null;

        try {
            serviceClazz = Class.forName(service);
            implClazz = Class.forName(impl);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (serviceClazz != null && implClazz != null) {
            internalApiHandler.onProxyApiEnter(callTag,
                    serviceClazz,
                    implClazz,
                    method,
                    params,
                    returnType);
        }
    }

    /**
     * Exit counterpart of onProxyApiEnter, also sent to internalApiHandler.
     */
    public void onProxyApiExit(String callTag,
                               String service,
                               String impl,
                               String method,
                               String[] params,
                               String returnType) {
        Class serviceClazz = null;
        Class implClazz = null;

        try {
            serviceClazz = Class.forName(service);
            implClazz = Class.forName(impl);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (serviceClazz != null && implClazz != null) {
            internalApiHandler.onProxyApiExit(callTag,
                    serviceClazz,
                    implClazz,
                    method,
                    params,
                    returnType);
        }
    }
}
