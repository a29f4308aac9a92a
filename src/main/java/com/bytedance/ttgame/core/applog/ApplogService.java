/*
 * Implements the app-log service by passing each call on to a backend, with a monitor enter call
 * before it and an exit call after it. Common parameters go to the agent kept by the shared
 * context holder, so that holder must be initialised first. Emulator headers go to a static
 * utility instead.
 */
package com.bytedance.ttgame.core.applog;

import com.bytedance.ttgame.main.internal.applog.IAppLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

import java.util.Map;

public class ApplogService implements IAppLogService {
    /**
     * Public so the proxy wrapper can report its own events through this same monitor instance.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void putCommonParams(Map<String, String> params, boolean isAutoGen) {
        // The strings give the module, interface, implementing class, method, parameter types and
        // return type, and the exit call repeats the same values.
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams",
                new String[]{"java.util.Map", "boolean"}, "void");
        // fetchTeaAgent returns null until init has run, and the call would then throw here. If
        // the agent throws, onApiExit is not reached.
        BaseAppLogContextHolder.getInstance().fetchTeaAgent().putCommonParams(params, isAutoGen);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "putCommonParams",
                new String[]{"java.util.Map", "boolean"}, "void");
    }

    @Override
    public void updateCustomHeadersEmulator(int isEmulator, String emulatorType) {
        moduleApiMonitor.onApiEnter("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator",
                new String[]{"int", "java.lang.String"}, "void");
        // This goes to a static helper rather than the agent, so it does not depend on the holder
        // being initialised.
        ApplogUtils.updateCustomHeadersEmulator(isEmulator, emulatorType);
        moduleApiMonitor.onApiExit("core:impl:DEFAULT", "com.bytedance.ttgame.main.internal.applog.IAppLogService",
                "com.bytedance.ttgame.core.applog.ApplogService", "updateCustomHeadersEmulator",
                new String[]{"int", "java.lang.String"}, "void");
    }
}
