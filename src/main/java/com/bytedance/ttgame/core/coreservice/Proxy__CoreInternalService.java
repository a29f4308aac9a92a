/*
 * Wraps one CoreInternalService instance behind the ICoreInternalService interface, reporting
 * every call to that instance's moduleApiMonitor both before and after forwarding it. Each method
 * runs the same fixed sequence. It calls onProxyApiEnter with a descriptor of the call, then the
 * same-named method on the held instance with the caller's arguments unchanged, then
 * onProxyApiExit with an identical descriptor, and finally returns the delegate's result, if any,
 * as is. The descriptor has six values: module key, interface name, implementation class name,
 * method name, parameter type names and return type name. Argument and result values never reach
 * the monitor, and the monitor is read from the wrapped instance on every call rather than held by
 * the wrapper.
 */
package com.bytedance.ttgame.core.coreservice;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Keeps no state beyond the wrapped instance and adds no locking or ordering of its own. Any
 * thread-safety or call order these methods need comes from the wrapped service alone.
 */
public class Proxy__CoreInternalService implements ICoreInternalService {

    /**
     * Created when the wrapper is constructed, so each wrapper owns its own service instance.
     * Despite its name, this field is the implementation that does the work, not a further proxy,
     * and nothing in this class reassigns it.
     */
    private CoreInternalService proxy = new CoreInternalService();

    /**
     * Returns the wrapped instance itself, typed as the interface. Calls made through this
     * reference go straight to the implementation, so they produce no enter or exit reports.
     */
    public ICoreInternalService getProxy() {
        return proxy;
    }

    @Override
    public void appLogUpdateCustomHeaders() {
        // There is no try/finally around the forwarded call. If the delegate throws, the exception
        // reaches the caller and the matching onProxyApiExit is never made, so a monitor that
        // pairs enters with exits sees an unmatched enter.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "appLogUpdateCustomHeaders",
                new String[]{},
                "void"
        );
        // The empty type array in the descriptor marks a method without parameters, and the final
        // "void" marks that no result is returned.
        proxy.appLogUpdateCustomHeaders();
        // Reached only after the delegate returns normally. The descriptor is rebuilt with the
        // same six values as the enter call, so the two reports can be matched by content.
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "appLogUpdateCustomHeaders",
                new String[]{},
                "void"
        );
    }

    @Override
    public Context changeContextLocale(Context context) {
        // Parameter and return types are given as fully qualified class names, the same form used
        // for the interface and implementation names.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "changeContextLocale",
                new String[]{"android.content.Context"},
                "android.content.Context"
        );
        // The incoming context is forwarded untouched. Whatever Context the delegate returns,
        // whether the same object or another, is handed back unchanged after the exit report.
        Context localizedContext = proxy.changeContextLocale(context);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "changeContextLocale",
                new String[]{"android.content.Context"},
                "android.content.Context"
        );
        return localizedContext;
    }

    @Override
    public Context getAppContext() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getAppContext",
                new String[]{},
                "android.content.Context"
        );
        // The result is held in a local so that the exit report comes after the delegate finishes
        // but before the value leaves this method. Returning the call directly would skip the exit
        // report entirely.
        Context appContext = proxy.getAppContext();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getAppContext",
                new String[]{},
                "android.content.Context"
        );
        return appContext;
    }

    @Override
    public Bundle getAppLogCustomHeaders() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getAppLogCustomHeaders",
                new String[]{},
                "android.os.Bundle"
        );
        // The Bundle from the delegate is passed back by reference. This wrapper neither reads nor
        // copies it, so its contents are exactly what the delegate produced.
        Bundle appLogCustomHeaders = proxy.getAppLogCustomHeaders();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getAppLogCustomHeaders",
                new String[]{},
                "android.os.Bundle"
        );
        return appLogCustomHeaders;
    }

    @Override
    public String getApplogSession() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getApplogSession",
                new String[]{},
                "java.lang.String"
        );
        // A null result from the delegate would pass through unchanged, since nothing here checks
        // or replaces the value.
        String applogSession = proxy.getApplogSession();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getApplogSession",
                new String[]{},
                "java.lang.String"
        );
        return applogSession;
    }

    @Override
    public Map getChannelConfig() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getChannelConfig",
                new String[]{},
                "java.util.Map"
        );
        // The interface declares a raw Map, while the local is typed Map<String,Object>. The
        // descriptor records only "java.util.Map", so the monitor sees no generic type
        // information.
        Map<String,Object> channelConfig = proxy.getChannelConfig();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getChannelConfig",
                new String[]{},
                "java.util.Map"
        );
        return channelConfig;
    }

    @Override
    public String getCurrentLanguage() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getCurrentLanguage",
                new String[]{},
                "java.lang.String"
        );
        // Same capture-then-report order as the other getters: the exit report always follows the
        // delegate's return, and the string is returned without change.
        String currentLanguage = proxy.getCurrentLanguage();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getCurrentLanguage",
                new String[]{},
                "java.lang.String"
        );
        return currentLanguage;
    }

    @Override
    public String getDeviceId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getDeviceId",
                new String[]{},
                "java.lang.String"
        );
        // The identifier comes entirely from the delegate; this method adds only the two monitor
        // reports around it.
        String deviceId = proxy.getDeviceId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getDeviceId",
                new String[]{},
                "java.lang.String"
        );
        return deviceId;
    }

    @Override
    public String getEnv() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getEnv",
                new String[]{},
                "java.lang.String"
        );
        // The value is forwarded as returned. Any caching or lazy lookup belongs to the delegate,
        // so repeated calls each produce a fresh pair of monitor reports.
        String env = proxy.getEnv();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getEnv",
                new String[]{},
                "java.lang.String"
        );
        return env;
    }

    @Override
    public ExecutorService getExecutor(int type) {
        // The descriptor lists "int" as the single parameter type, which separates this method
        // from getScheduledExecutor even though both return executors.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getExecutor",
                new String[]{"int"},
                "java.util.concurrent.ExecutorService"
        );
        // The int selector is passed straight through. Which executor each value picks, and what
        // happens for a value the delegate does not recognise, is decided by the delegate alone.
        ExecutorService executor = proxy.getExecutor(type);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getExecutor",
                new String[]{"int"},
                "java.util.concurrent.ExecutorService"
        );
        return executor;
    }

    @Override
    public String getGameId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getGameId",
                new String[]{},
                "java.lang.String"
        );
        // Same pattern as the other string getters. Only the method-name entry in the descriptor
        // differs.
        String gameId = proxy.getGameId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getGameId",
                new String[]{},
                "java.lang.String"
        );
        return gameId;
    }

    @Override
    public String getInstallId() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getInstallId",
                new String[]{},
                "java.lang.String"
        );
        // The result reaches the caller only after onProxyApiExit returns, so a slow or throwing
        // monitor delays or blocks the value.
        String installId = proxy.getInstallId();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getInstallId",
                new String[]{},
                "java.lang.String"
        );
        return installId;
    }

    @Override
    public ILibLoader getLibraryLoader() {
        // Paired with setLibraryLoader at the end of this class. Both reach the same wrapped
        // instance, so a loader set through this wrapper is read back from whatever storage that
        // instance uses.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getLibraryLoader",
                new String[]{},
                "com.bytedance.ttgame.rocketapi.callback.ILibLoader"
        );
        // The loader is returned by reference with no wrapping, so calls the caller makes on it
        // are not reported to the monitor.
        ILibLoader libraryLoader = proxy.getLibraryLoader();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getLibraryLoader",
                new String[]{},
                "com.bytedance.ttgame.rocketapi.callback.ILibLoader"
        );
        return libraryLoader;
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getPangoLinkChannel",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        // The context argument goes to the delegate unchanged and is not inspected here. The
        // descriptor records only its type.
        String pangoLinkChannel = proxy.getPangoLinkChannel(context);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getPangoLinkChannel",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return pangoLinkChannel;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getScheduledExecutor",
                new String[]{},
                "java.util.concurrent.ScheduledExecutorService"
        );
        // No parameters are taken here, unlike getExecutor, so the caller has no way to choose
        // among executors through this method.
        ScheduledExecutorService scheduledExecutor = proxy.getScheduledExecutor();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getScheduledExecutor",
                new String[]{},
                "java.util.concurrent.ScheduledExecutorService"
        );
        return scheduledExecutor;
    }

    @Override
    public SdkConfig getSdkConfig() {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getSdkConfig",
                new String[]{},
                "com.bytedance.ttgame.core.SdkConfig"
        );
        // The configuration object is returned by reference. Changes a caller makes to it would be
        // changes to whatever object the delegate holds.
        SdkConfig sdkConfig = proxy.getSdkConfig();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getSdkConfig",
                new String[]{},
                "com.bytedance.ttgame.core.SdkConfig"
        );
        return sdkConfig;
    }

    @Override
    public String getUrl(String key) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getUrl",
                new String[]{"java.lang.String"},
                "java.lang.String"
        );
        // The key goes straight to the delegate. How an unknown or null key is handled, and
        // whether null comes back, depends entirely on the delegate.
        String url = proxy.getUrl(key);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "getUrl",
                new String[]{"java.lang.String"},
                "java.lang.String"
        );
        return url;
    }

    @Override
    public boolean isDebug() {
        // The return type appears as the keyword "boolean" rather than a class name, the same way
        // "int" is used for primitive parameters elsewhere.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "isDebug",
                new String[]{},
                "boolean"
        );
        // A primitive result is captured like object results so the exit report can run before the
        // return. No boxing or null case arises here.
        boolean debug = proxy.isDebug();
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "isDebug",
                new String[]{},
                "boolean"
        );
        return debug;
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject logData) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorCommonLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void"
        );
        // Both arguments are forwarded in order. The JSONObject is handed over by reference, so
        // any changes the delegate makes to it are visible to the caller afterwards.
        proxy.monitorCommonLog(logType, logData);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorCommonLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        // The type array has one entry per parameter. The three identical JSONObject entries can
        // only be told apart by their position, so the array's order must match the method
        // signature.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorEvent",
                new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},
                "void"
        );
        // The four arguments keep their order when forwarded. Reordering them here would silently
        // swap category, metric and extra, because the compiler accepts any order of the three
        // JSONObject values.
        proxy.monitorEvent(serviceName, category, metric, extra);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorEvent",
                new String[]{"java.lang.String","org.json.JSONObject","org.json.JSONObject","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void monitorStatusRate(String serviceName, int status, JSONObject extra) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorStatusRate",
                new String[]{"java.lang.String","int","org.json.JSONObject"},
                "void"
        );
        // The int status is forwarded as is. What particular status values mean is decided by the
        // delegate.
        proxy.monitorStatusRate(serviceName, status, extra);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "monitorStatusRate",
                new String[]{"java.lang.String","int","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void recordMiscLog(Context context, String type, JSONObject data) {
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "recordMiscLog",
                new String[]{"android.content.Context","java.lang.String","org.json.JSONObject"},
                "void"
        );
        // The context, type string and data object are forwarded together. The descriptor names
        // all three types in the order the method declares them.
        proxy.recordMiscLog(context, type, data);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "recordMiscLog",
                new String[]{"android.content.Context","java.lang.String","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void sendItfStatistics(String name, Map params) {
        // The params argument is a raw Map and is described only as "java.util.Map". Its keys and
        // values are neither inspected nor copied here.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendItfStatistics",
                new String[]{"java.lang.String","java.util.Map"},
                "void"
        );
        // Forwarding happens even when the map is empty or null, since the wrapper performs no
        // checks before the delegate call.
        proxy.sendItfStatistics(name, params);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendItfStatistics",
                new String[]{"java.lang.String","java.util.Map"},
                "void"
        );
    }

    @Override
    public void sendLog(String eventName, JSONObject params) {
        // Two overloads share the name sendLog, so the monitor can only tell them apart by their
        // type arrays: this one reports two types, and the next reports three with a leading
        // "boolean".
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void"
        );
        // Calls the two-argument overload on the delegate. Java's overload resolution picks it
        // from the argument count, so the boolean variant below is not involved.
        proxy.sendLog(eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendLog",
                new String[]{"java.lang.String","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void sendLog(boolean flag, String eventName, JSONObject params) {
        // The extra boolean is forwarded unchanged as the first argument, and the descriptor's
        // type array starts with "boolean" to match that position.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendLog",
                new String[]{"boolean","java.lang.String","org.json.JSONObject"},
                "void"
        );
        // What the flag changes is decided by the delegate. This wrapper treats both overloads
        // identically apart from the descriptor.
        proxy.sendLog(flag, eventName, params);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "sendLog",
                new String[]{"boolean","java.lang.String","org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void setLibraryLoader(ILibLoader loader) {
        // The parameter type is recorded with its fully qualified interface name, which is the
        // only trace of the loader the monitor receives.
        proxy.moduleApiMonitor.onProxyApiEnter(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "setLibraryLoader",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"},
                "void"
        );
        // The loader reaches the delegate even if it is null, since no check is made here. The
        // enter report has already been sent by then, whatever the delegate does with the value.
        proxy.setLibraryLoader(loader);
        proxy.moduleApiMonitor.onProxyApiExit(
                "core:impl:DEFAULT",
                "com.bytedance.ttgame.main.internal.ICoreInternalService",
                "com.bytedance.ttgame.core.coreservice.CoreInternalService",
                "setLibraryLoader",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"},
                "void"
        );
    }
}
