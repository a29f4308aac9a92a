/*
 * Wraps a TTHttpApiImpl so that every TTHttpApi call is reported to that instance's
 * moduleApiMonitor before and after it is forwarded. Each method follows the same steps: report
 * entry, call the same overload on the wrapped instance, report exit, then return the delegate's
 * result unchanged. The monitor is reached through the wrapped object, so the wrapper and the
 * implementation share one monitor.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;

import java.util.Map;

public class Proxy__TTHttpApiImpl implements TTHttpApi {

    /**
     * Set once in the constructor and never reassigned, so every call on this wrapper reaches the
     * same implementation and the same monitor.
     */
    private TTHttpApiImpl proxy;

    public Proxy__TTHttpApiImpl() {
        proxy = new TTHttpApiImpl();
    }

    /**
     * Returns the unwrapped implementation, so calls made through it skip the enter and exit
     * reports.
     */
    public TTHttpApi getProxy() {
        return proxy;
    }

    @Override
    public String doPost(IRetrofit iRetrofit, String url, Map params, TTHttpBody body) {
        // The monitor receives a module tag, the interface and implementation class names, the
        // method name, the parameter type names and the return type name. The parameter list is
        // what tells the three doPost overloads apart, and the nested body type is written in
        // binary form with a '$'.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
        // There is no try/finally, so if the delegate throws, the exit report below is never made
        // and the exception reaches the caller.
        String result = this.proxy.doPost(iRetrofit, url, params, body);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody"}, "java.lang.String");
        return result;
    }

    @Override
    public String doPost(IRetrofit iRetrofit, String url, Map params, TTHttpBody body, boolean addCommonParam) {
        // Same as the first doPost, with a trailing "boolean" in the parameter list to match the
        // extra addCommonParam argument.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody","boolean"}, "java.lang.String");
        String result = this.proxy.doPost(iRetrofit, url, params, body, addCommonParam);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody","boolean"}, "java.lang.String");
        return result;
    }

    @Override
    public String doPost(IRetrofit iRetrofit, String url, Map params, Map fields) {
        // Here the fourth parameter is a second Map of form fields rather than a body, so the
        // signature list records two java.util.Map entries.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"}, "java.lang.String");
        String result = this.proxy.doPost(iRetrofit, url, params, fields);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "doPost", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","java.util.Map"}, "java.lang.String");
        return result;
    }

    @Override
    public String get(IRetrofit iRetrofit, boolean addCommonParam, String url, Map queryParams, Map extraHeaders, Object extraInfo) {
        // Arguments pass through in the interface's order: the flag comes first and the URL
        // second, unlike in the doPost overloads.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"}, "java.lang.String");
        String result = this.proxy.get(iRetrofit, addCommonParam, url, queryParams, extraHeaders, extraInfo);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "get", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","boolean","java.lang.String","java.util.Map","java.util.Map","java.lang.Object"}, "java.lang.String");
        return result;
    }

    @Override
    public byte[] postDataStream(IRetrofit iRetrofit, String url, Map params, TTHttpBody body, boolean addCommonParam) {
        // The return type is reported as "byte[]" because this is the only method that returns raw
        // bytes instead of a String.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody","boolean"}, "byte[]");
        byte[] result = this.proxy.postDataStream(iRetrofit, url, params, body, addCommonParam);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.net.TTHttpApi", "com.bytedance.ttgame.core.net.TTHttpApiImpl", "postDataStream", new String[]{"com.bytedance.ttgame.main.internal.net.IRetrofit","java.lang.String","java.util.Map","com.bytedance.ttgame.main.internal.net.TTHttpApi$TTHttpBody","boolean"}, "byte[]");
        return result;
    }
}
