/*
 * Wraps one SdkMonitorLogService and exposes it as ISdkMonitorLogService, bracketing each
 * interface call with reports to the wrapped object's moduleApiMonitor. Every override first calls
 * onProxyApiEnter, then forwards its arguments unchanged to the same method on the wrapped
 * instance, then calls onProxyApiExit with the same argument list it used on entry, and returns
 * the delegate's result where there is one. The wrapped instance is created together with the
 * proxy and is never reassigned here, so its monitor and any state it keeps are shared by all
 * calls made through this object.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;

import java.util.Map;

import org.json.JSONObject;

/**
 * Nothing is cached or checked at this layer, so each call reaches the delegate. Only callers
 * holding this object, rather than the result of getProxy, produce the enter and exit reports.
 */
public class Proxy__SdkMonitorLogService implements ISdkMonitorLogService {

    /**
     * Built when this object is constructed. The moduleApiMonitor used by every method below is
     * read from this instance on each call.
     */
    private SdkMonitorLogService proxy = new SdkMonitorLogService();

    /**
     * Hands out the wrapped implementation itself, typed as the interface; calls made on the
     * returned object skip onProxyApiEnter and onProxyApiExit.
     */
    public ISdkMonitorLogService getProxy() {
        return proxy;
    }

    @Override public Boolean getLogTypeSwitch(String logType) {
        // The arguments identify the call: a fixed tag, the interface's qualified name, the
        // implementation's name, the method name, the parameter type names in declaration order,
        // and the return type name. Here the one parameter is listed as java.lang.String and the
        // boxed return as java.lang.Boolean.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch",new String[]{"java.lang.String"},"java.lang.Boolean");
        // The result is held in a local so the exit report can run before it is returned. If the
        // delegate throws, the exception propagates and no exit report is made.
        Boolean __result__ = proxy.getLogTypeSwitch(logType);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "getLogTypeSwitch",new String[]{"java.lang.String"},"java.lang.Boolean");
        return __result__;
    }

    @Override public void initMonitor(Context context, String appId, SdkConfig config, Map commonParams,
            ISdkMonitorLogService.DataProvider dataProvider) {
        // A nested type is named in binary form, so DataProvider appears as
        // ISdkMonitorLogService$DataProvider, and the raw Map parameter simply as java.util.Map.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor",new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"},"void");
         proxy.initMonitor(context, appId, config, commonParams, dataProvider);
        // Uses the same arguments as the entry report at the top of the method; changing a
        // signature means editing both string arrays.
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "initMonitor",new String[]{"android.content.Context", "java.lang.String", "com.bytedance.ttgame.core.SdkConfig", "java.util.Map", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService$DataProvider"},"void");
    }

    @Override public void monitorApiError(long code, long subCode, String logType, String api, String module,
            int moduleType, JSONObject metrics) {
        // Primitive parameters are listed by keyword, here long, long and int, next to the
        // qualified names of the object types. Methods without a result report the string void as
        // their return type.
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError",new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"},"void");
         proxy.monitorApiError(code, subCode, logType, api, module, moduleType, metrics);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorApiError",new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"},"void");
    }

    @Override public void monitorCommonLog(String event, JSONObject metrics) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog",new String[]{"java.lang.String", "org.json.JSONObject"},"void");
         proxy.monitorCommonLog(event, metrics);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorCommonLog",new String[]{"java.lang.String", "org.json.JSONObject"},"void");
    }

    @Override
    public void monitorEvent(String event, JSONObject metrics, JSONObject dimens, JSONObject extra) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent",new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},"void");
         // All three JSON objects are forwarded as given, nulls included, since this wrapper does
         // no checking of its own.
         proxy.monitorEvent(event, metrics, dimens, extra);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorEvent",new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},"void");
    }

    @Override public void monitorSLA(long code, long subCode, String logType, String api, String module,
            int moduleType, JSONObject metrics) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA",new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"},"void");
         // Shares its parameter list with monitorApiError, so the two type arrays are identical
         // and only the method name string tells their reports apart.
         proxy.monitorSLA(code, subCode, logType, api, module, moduleType, metrics);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorSLA",new String[]{"long", "long", "java.lang.String", "java.lang.String", "java.lang.String", "int", "org.json.JSONObject"},"void");
    }

    @Override public void monitorStatusAndDuration(String service, int status, JSONObject statusDimensions,
            JSONObject duration) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration",new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"},"void");
         // The int status is passed through unchanged; any meaning of its values lies in the
         // wrapped service.
         proxy.monitorStatusAndDuration(service, status, statusDimensions, duration);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "monitorStatusAndDuration",new String[]{"java.lang.String", "int", "org.json.JSONObject", "org.json.JSONObject"},"void");
    }

    @Override public IModuleLogger newModuleLogger(String moduleName) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger",new String[]{"java.lang.String"},"com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        // The delegate's logger is returned as is and is not wrapped, so calls made on it are not
        // reported by this class.
        IModuleLogger __result__ = proxy.newModuleLogger(moduleName);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "newModuleLogger",new String[]{"java.lang.String"},"com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger");
        return __result__;
    }

    @Override public void setModuleLoggerDebug(Boolean debug) {
        proxy.moduleApiMonitor.onProxyApiEnter("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug",new String[]{"java.lang.Boolean"},"void");
         // A null Boolean is passed straight through; how it is treated is up to the wrapped
         // service.
         proxy.setModuleLoggerDebug(debug);
        proxy.moduleApiMonitor.onProxyApiExit("core:impl:DEFAULT","com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService","com.bytedance.ttgame.core.sdkmonitor.SdkMonitorLogService", "setModuleLoggerDebug",new String[]{"java.lang.Boolean"},"void");
    }

}
