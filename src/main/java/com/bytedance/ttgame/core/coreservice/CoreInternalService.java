/*
 * Implements ICoreInternalService as a thin facade that forwards each call to an SDK singleton.
 * SdkCoreData supplies context, config, environment, debug flag and session; the tea agent from
 * BaseAppLogContextHolder supplies device, install and channel values. MonitorManager,
 * SchedulerService, LanguageManager, ConfigStore and AppLog receive monitoring, executor, locale,
 * URL and misc-log calls, and ModuleManager looks up the event service. Every public method
 * brackets its work between moduleApiMonitor.onApiEnter and onApiExit with the same descriptor
 * strings, so exit is recorded only when the delegate returns normally. The only state the class
 * holds is the monitor and the library loader stored by setLibraryLoader.
 */
package com.bytedance.ttgame.core.coreservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.applog.BaseAppLogContextHolder;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.event.IEventService;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.language.LanguageManager;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.callback.ILibLoader;
import com.ss.android.common.applog.AppLog;

import gsdk.impl.core.DEFAULT.ConfigStore;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

/**
 * Every method follows one pattern: build descriptors, report entry, call the delegate, keep the
 * result in a local, report exit, return. The local exists so that the exit report can run after
 * the work but before the return.
 */
public class CoreInternalService implements ICoreInternalService {
    /**
     * One monitor per service instance, shared by every method below. It receives only static
     * descriptor strings, never argument or result values.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public Context getAppContext() {
        // args lists parameter type names, not the values passed in. It is empty here because the
        // method takes no parameters, and it matches the Java signature so the monitor can tell
        // overloads apart.
        String[] args = new String[]{};
        // The same credit string is used in every method of this class, so the monitor attributes
        // all these calls to one implementation.
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getAppContext";
        // Passes the interface name, the implementing class name, the method id, the parameter
        // type names and the return type name. The same six values are repeated in onApiExit so
        // the two calls can be paired.
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.content.Context");
        // Reads the application context held by the SdkCoreData singleton. The value is whatever
        // was stored there earlier, so it depends on SDK initialization having already run.
        Context result = SdkCoreData.getInstance().getAppContext();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.content.Context");
        return result;
    }

    @Override
    public String getDeviceId() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getDeviceId";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // The device id comes from the tea agent's server-side device id rather than from the
        // context. It is returned exactly as the agent holds it, which may be unset before the
        // agent has registered.
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getServerDeviceId();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public String getInstallId() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getInstallId";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // Reads the install id from the same tea agent instance used by getDeviceId.
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getInstallId();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public String getPangoLinkChannel(Context context) {
        // Only the type name of the context goes into args; the context object itself is passed
        // only to the tea agent.
        String[] args = new String[]{"android.content.Context"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getPangoLinkChannel";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        String result = BaseAppLogContextHolder.getInstance().fetchTeaAgent().getPangoLinkChannel(context);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public String getGameId() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getGameId";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // Both ids are read from the single config object, so a later change to that object is
        // seen by the next call.
        final SdkConfig sdkConfig = SdkCoreData.getInstance().getConfig();
        String gameId = sdkConfig.gameId;
        // TextUtils.isEmpty treats null and "" alike. For example, a gameId of "" with an appId of
        // "1234" returns "1234", and a gameId of "77" returns "77" whatever appId holds. When both
        // are empty, the appId value is returned unchanged.
        if (TextUtils.isEmpty(gameId)) {
            gameId = sdkConfig.appId;
        }

        String result = gameId;
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public SdkConfig getSdkConfig() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getSdkConfig";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "com.bytedance.ttgame.core.SdkConfig");
        // Returns the config object held by SdkCoreData itself, so callers that mutate it change
        // what getGameId and other readers see.
        SdkConfig result = SdkCoreData.getInstance().getConfig();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "com.bytedance.ttgame.core.SdkConfig");
        return result;
    }

    @Override
    public Map<String, Object> getChannelConfig() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getChannelConfig";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.Map");
        // The channel map comes directly from SdkCoreData, and this method adds no copying or
        // defaults.
        Map<String, Object> result = SdkCoreData.getInstance().getChannelConfig();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.Map");
        return result;
    }

    @Override
    public String getApplogSession() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getApplogSession";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // The session value is whatever SdkCoreData currently stores, so it can differ between
        // calls as the session changes.
        String result = SdkCoreData.getInstance().getSessionValue();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public void sendLog(String name, JSONObject json) {
        String[] args = new String[]{"java.lang.String", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "sendLog";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Delegates with standard set to true. Because the call goes through the public
        // three-argument overload, the monitor records a nested enter/exit pair inside this
        // method's own pair.
        this.sendLog(true, name, json);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public void sendLog(boolean standard, String name, JSONObject json) {
        String[] args = new String[]{"boolean", "java.lang.String", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "sendLog";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // The event service is looked up on every call rather than cached, so a service registered
        // later is picked up.
        IEventService eventService = ModuleManager.INSTANCE.getService(IEventService.class);
        // If no IEventService is registered, the event is dropped without error, and the monitor
        // still records entry and exit.
        if (null != eventService) {
            eventService.onEvent(standard, name, json);
        }
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public String getEnv() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getEnv";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // The environment string is returned as SdkCoreData holds it; this class never interprets
        // it.
        String result = SdkCoreData.getInstance().getEnv();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public String getUrl(String name) {
        String[] args = new String[]{"java.lang.String"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getUrl";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // getUrl is a key lookup in ConfigStore: name is the key and the stored value is returned.
        // What an unknown key yields is decided by ConfigStore.
        String result = ConfigStore.getValue(name);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public boolean isDebug() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "isDebug";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "boolean");
        // The debug flag comes from SdkCoreData, not from the build type.
        boolean result = SdkCoreData.getInstance().isDebug();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "boolean");
        return result;
    }

    @Override
    public void sendItfStatistics(String value, Map<String, Object> params) {
        String[] args = new String[]{"java.lang.String", "java.util.Map"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "sendItfStatistics";
        // Neither value nor params is read; the only effect of this method is the monitor's enter
        // and exit records.
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        //不上报性能数据
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public void monitorCommonLog(String logtype, JSONObject params) {
        String[] args = new String[]{"java.lang.String", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "monitorCommonLog";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Forwards the log type and params unchanged to the MonitorManager singleton.
        MonitorManager.INSTANCE.monitorCommonLog(logtype, params);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public void monitorEvent(String logType, JSONObject categories, JSONObject metrics, JSONObject extraValues) {
        String[] args = new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "monitorEvent";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Forwards the category, metric and extra objects as separate arguments. Their roles are
        // decided by MonitorManager.
        MonitorManager.INSTANCE.monitorEvent(logType, categories, metrics, extraValues);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public void monitorStatusRate(String logtype, int status, JSONObject params) {
        String[] args = new String[]{"java.lang.String", "int", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "monitorStatusRate";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // status is passed through as given; this class applies no range check.
        MonitorManager.INSTANCE.monitorStatusRate(logtype, status, params);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public void appLogUpdateCustomHeaders() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "appLogUpdateCustomHeaders";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Applog header refresh is done in ApplogUtils. Call it before getAppLogCustomHeaders when
        // headers need to reflect current state.
        ApplogUtils.updateCustomHeaders();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public Bundle getAppLogCustomHeaders() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getAppLogCustomHeaders";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.os.Bundle");
        // Returns the Bundle produced by ApplogUtils as is, without copying it.
        Bundle result = ApplogUtils.getCustomHeaders();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.os.Bundle");
        return result;
    }

    @Override
    public ExecutorService getExecutor(int type) {
        String[] args = new String[]{"int"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getExecutor";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.concurrent.ExecutorService");
        // type selects an executor inside SchedulerService, which decides the valid values and
        // what an unknown one returns.
        ExecutorService result = SchedulerService.getInstance().getExecutor(type);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.concurrent.ExecutorService");
        return result;
    }

    @Override
    public ScheduledExecutorService getScheduledExecutor() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getScheduledExecutor";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.concurrent.ScheduledExecutorService");
        // Returns the scheduled executor owned by SchedulerService; callers share it with the rest
        // of the SDK.
        ScheduledExecutorService result = SchedulerService.getInstance().getScheduledExecutor();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.util.concurrent.ScheduledExecutorService");
        return result;
    }

    @Override
    public void recordMiscLog(Context ctx, String name, JSONObject data) {
        String[] args = new String[]{"android.content.Context", "java.lang.String", "org.json.JSONObject"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "recordMiscLog";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Calls the static AppLog API directly instead of going through the tea agent used for
        // ids.
        AppLog.recordMiscLog(ctx, name, data);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public String getCurrentLanguage() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getCurrentLanguage";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        // The language comes from LanguageManager's static state, not from any context.
        String result = LanguageManager.getCurrentLanguage();
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "java.lang.String");
        return result;
    }

    @Override
    public Context changeContextLocale(Context context) {
        String[] args = new String[]{"android.content.Context"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "changeContextLocale";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.content.Context");
        // Returns the context produced by LanguageManager, which may be a different object from
        // the one passed in. Callers should use the returned value.
        Context result = LanguageManager.changeContextLocale(context);
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "android.content.Context");
        return result;
    }

    /**
     * Starts as null, so getLibraryLoader returns null until setLibraryLoader runs. The field has
     * no volatile or locking, and it is the only mutable state here besides what the monitor
     * keeps.
     */
    private ILibLoader mLibLoader = null;

    @Override
    public void setLibraryLoader(ILibLoader libLoader) {
        String[] args = new String[]{"com.bytedance.ttgame.rocketapi.callback.ILibLoader"};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "setLibraryLoader";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
        // Replaces any earlier loader; passing null clears it.
        mLibLoader = libLoader;
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "void");
    }

    @Override
    public ILibLoader getLibraryLoader() {
        String[] args = new String[]{};
        String _credit = "core:impl:DEFAULT";
        String _methodId = "getLibraryLoader";
        moduleApiMonitor.onApiEnter(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "com.bytedance.ttgame.rocketapi.callback.ILibLoader");
        // Returns the loader last stored by setLibraryLoader on this instance, or null if none was
        // set.
        ILibLoader result = mLibLoader;
        moduleApiMonitor.onApiExit(_credit, "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coreservice.CoreInternalService", _methodId, args, "com.bytedance.ttgame.rocketapi.callback.ILibLoader");
        return result;
    }
}
