/*
 * Wraps a GPMService created in the constructor and implements IGPMService by delegation, so each
 * call passes through monitor hooks. Every interface method calls the wrapped service's
 * moduleApiMonitor.onProxyApiEnter, then the same method on the wrapped service with the same
 * arguments, then onProxyApiExit, and returns the delegate's result unchanged. Both hooks receive
 * the same six descriptors: a module key, the interface and implementation class names, the method
 * name, the parameter type names and the return type name. getProxy hands out the wrapped service
 * itself.
 */
package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.module.gpm.api.IGPMService;

import java.util.Map;

public class Proxy__GPMService implements IGPMService {
    /**
     * Created once per proxy and never reassigned; every method reads moduleApiMonitor from it, so
     * the monitor used is the delegate's own.
     */
    private GPMService proxy = null;
    /**
     * The wrapped service exists from construction on, so no method below has to check it for
     * null.
     */
    public Proxy__GPMService() {
        proxy = new GPMService();
    }

    /**
     * Returns the wrapped service directly; calls made on it skip the enter and exit hooks of this
     * class.
     */
    public IGPMService getProxy() {
        return proxy;
    }

    @Override
    public String getCPUModel() {
        // The null start value is overwritten by the delegate's result before returning, so it
        // never reaches the caller.
        String result = null;
        // A no-argument method sends an empty parameter type array, and the return type goes as a
        // fully qualified name, here java.lang.String.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel",  new String[]{}, "java.lang.String");
        String proxyResult = proxy.getCPUModel();
        result = proxyResult;
        // Runs only after the delegate returns normally; an exception from getCPUModel propagates
        // without reaching this call.
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel",  new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getGLExtensions() {
        String result = null;
        // Same enter, delegate, exit sequence as getCPUModel; only the method name in the
        // descriptors changes.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions",  new String[]{}, "java.lang.String");
        String proxyResult = proxy.getGLExtensions();
        result = proxyResult;
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions",  new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getGPUModel() {
        String result = null;
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel",  new String[]{}, "java.lang.String");
        // The value is returned exactly as the wrapped service produced it, null included.
        String proxyResult = proxy.getGPUModel();
        result = proxyResult;
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel",  new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public int getRAMSize() {
        int result = 0;
        // Primitive return types are named by their keyword, so the descriptor here is "int"
        // rather than a class name.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize",  new String[]{},"int");
                int proxyResult = proxy.getRAMSize();
        result = proxyResult;
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize",  new String[]{},"int");
        return result;
    }

    @Override
    public void logMemoryUsage() {
        // Methods without a result pass "void" as the return descriptor and just wrap the call
        // between the two hooks.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage",  new String[]{},"void");
                proxy.logMemoryUsage();
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage",  new String[]{},"void");
    }

    @Override
    public void logSceneEnd(String arg0, String arg1) {
        // The parameter type array tells overloads apart: this two-argument logSceneEnd sends two
        // String names, while the overload below adds "boolean".
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String"},"void");
                proxy.logSceneEnd(arg0,arg1);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String"},"void");
    }

    @Override
    public void logSceneEnd(String arg0, String arg1, boolean arg2) {
        // Three-argument overload; arguments are handed on in the same order, arg2 included.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  "boolean"},"void");
                proxy.logSceneEnd(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{ "java.lang.String",  "java.lang.String",  "boolean"},"void");
    }

    @Override
    public void logSceneInfo(String arg0, String arg1, String arg2, int arg3) {
        // Takes an int last argument, recorded as "int"; the next overload with the same name
        // differs only in sending "java.lang.String" there.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "int"},"void");
                proxy.logSceneInfo(arg0,arg1,arg2,arg3);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "int"},"void");
    }

    @Override
    public void logSceneInfo(String arg0, String arg1, String arg2, String arg3) {
        // Chosen by Java's overload resolution when the last argument is a String, and the
        // descriptor array mirrors that choice.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.lang.String"},"void");
                proxy.logSceneInfo(arg0,arg1,arg2,arg3);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.lang.String"},"void");
    }

    @Override
    public void logSceneStart(String arg0, String arg1, Map arg2) {
        // Raw Map parameters are described as "java.util.Map", and the map reference is passed to
        // the delegate as received.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                proxy.logSceneStart(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

    @Override
    public void monitorCost(String arg0, String arg1, long arg2, Map arg3) {
        // The long argument is described as "long"; each descriptor array lists one name per
        // parameter in declaration order, four here.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{ "java.lang.String",  "java.lang.String",  "long",  "java.util.Map"},"void");
                proxy.monitorCost(arg0,arg1,arg2,arg3);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{ "java.lang.String",  "java.lang.String",  "long",  "java.util.Map"},"void");
    }

    @Override
    public void monitorCostEnd(String arg0, String arg1, String arg2, Map arg3) {
        // This layer does no checks of its own; null arguments reach the delegate unchanged.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                proxy.monitorCostEnd(arg0,arg1,arg2,arg3);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

    @Override
    public void monitorCostStage(String arg0, String arg1, String arg2) {
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String"},"void");
                // Forwards three String arguments, and the three-entry descriptor array matches
                // them one for one.
                proxy.monitorCostStage(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String"},"void");
    }

    @Override
    public void monitorCostStart(String arg0, String arg1, String arg2, Map arg3) {
        // Descriptor arrays are built fresh on each call, once for enter and once for exit, so the
        // two hooks never share an array instance.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                proxy.monitorCostStart(arg0,arg1,arg2,arg3);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{ "java.lang.String",  "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

    @Override
    public void monitorRateFailed(String arg0, String arg1, Map arg2) {
        // The same module key and class names are sent by every method, so only the method name
        // and type descriptors vary between hook calls.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                proxy.monitorRateFailed(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

    @Override
    public void monitorRateSuccess(String arg0, String arg1, Map arg2) {
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                // The delegate runs between the hooks on the caller's thread; nothing here changes
                // threads or catches exceptions.
                proxy.monitorRateSuccess(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

    @Override
    public void monitorReport(String arg0, String arg1, Map arg2) {
        // Like the other void methods, monitorReport returns nothing and reports no outcome beyond
        // the two hook calls.
        proxy.moduleApiMonitor.onProxyApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
                proxy.monitorReport(arg0,arg1,arg2);
        proxy.moduleApiMonitor.onProxyApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{ "java.lang.String",  "java.lang.String",  "java.util.Map"},"void");
    }

}
