/*
 * Wraps a CrashService so each ICrashService call is bracketed by the delegate's moduleApiMonitor:
 * onProxyApiEnter, then the real method, then onProxyApiExit. Every hook gets the same call tag,
 * the interface and implementation class names, the method name, its parameter type names and the
 * return type, all as strings. Because the enter hook runs first and nothing sits in a finally
 * block, an exception from it stops the real call, and an exception from the real call skips the
 * exit hook.
 */
package com.bytedance.ttgame.module.crash;

import com.bytedance.ttgame.module.crash.api.ICrashService;

public class Proxy__CrashService implements ICrashService {
    /**
     * One delegate per wrapper, created when the wrapper is built; all calls share it.
     */
    private CrashService proxy = new CrashService();

    /**
     * Returns the inner CrashService, not this wrapper, so calls made on the result skip both
     * monitor hooks.
     */
    public ICrashService getProxy() {
        return proxy;
    }

    @Override
    public void addCustomParams(java.util.Map map ) {
        
        // The tag "crash:impl:DEFAULT" parses into component crash, role impl and name DEFAULT;
        // the type names must match the real signature exactly, since the method is looked up by
        // these names.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addCustomParams",
                new String[]{"java.util.Map"},
                "void"
        );
        // Runs only if the enter hook returned normally.
        proxy.addCustomParams(map);
        // Not reached when the delegate throws.
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addCustomParams",
                new String[]{"java.util.Map"},
                "void"
        );
    }

    @Override
    public void addSceneTag(java.lang.String data ) {
        
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addSceneTag",
                new String[]{"java.lang.String"},
                "void"
        );
        // Delegated with the String unchanged; the wrapper adds no checks of its own.
        proxy.addSceneTag(data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addSceneTag",
                new String[]{"java.lang.String"},
                "void"
        );
    }

    @Override
    public void addTags(java.util.Map map ) {
        
        // Same single java.util.Map signature as addCustomParams, told apart only by the method
        // name.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addTags",
                new String[]{"java.util.Map"},
                "void"
        );
        proxy.addTags(map);
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "addTags",
                new String[]{"java.util.Map"},
                "void"
        );
    }

    @Override
    public void reportCrash(java.lang.String file ,java.lang.String message ,java.lang.String data ) {
        
        // The three-String parameter list is what lets the lookup pick this reportCrash overload
        // rather than the five-argument one.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "reportCrash",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String"},
                "void"
        );
        proxy.reportCrash(file, message, data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "reportCrash",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String"},
                "void"
        );
    }

    @Override
    public void reportCrash(java.lang.String product ,java.lang.String message ,java.lang.String extra ,java.util.Map tags ,java.util.Map customParams ) {
        
        // Five type names select the overload that takes two Maps after three Strings.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "reportCrash",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"},
                "void"
        );
        proxy.reportCrash(product, message, extra, tags, customParams);
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "reportCrash",
                new String[]{"java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"},
                "void"
        );
    }

    @Override
    public void setScriptStackCallback(com.bytedance.ttgame.module.crash.api.ICrashService.IScriptCallback callback ) {
        
        // The nested callback type is given in binary form with $, the form Class.forName accepts
        // for nested types; the dotted source name would fail to resolve.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "setScriptStackCallback",
                new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"},
                "void"
        );
        proxy.setScriptStackCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit(
                "crash:impl:DEFAULT",
                "com.bytedance.ttgame.module.crash.api.ICrashService",
                "com.bytedance.ttgame.module.crash.CrashService",
                "setScriptStackCallback",
                new String[]{"com.bytedance.ttgame.module.crash.api.ICrashService$IScriptCallback"},
                "void"
        );
    }

}
