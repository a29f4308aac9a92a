/*
 * Implements IGPMService by forwarding scene, cost and success-rate reports and device queries to
 * GPMMonitor, and configures that monitor once through init. Every public method is wrapped in
 * moduleApiMonitor enter and exit calls. Every reporting method first passes checkInvalid, which
 * drops calls with an empty scene or module name and, outside demo apps, calls whose module is not
 * in the module list loaded from cached config. Reports go out under the scene name
 * moduleName_sceneName, with module_name added to their data. The monitorCostStart,
 * monitorCostStage and monitorCostEnd calls share three concurrent maps keyed by scene, module and
 * method name. Before init runs, validModules is null and isDemo is false, so every report is
 * dropped.
 */
package com.bytedance.ttgame.module.gpm;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.apm6.consumer.slardar.SlardarConsumer;
import com.bytedance.frameworks.gpm.GPMConfig;
import com.bytedance.frameworks.gpm.GPMMonitor;
import com.bytedance.frameworks.gpm.adapter.Logger;
import com.bytedance.frameworks.gpm.adapter.SceneNotifier;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

public class GPMService implements IGPMService {

    //开关
    private static final String GPM_SWITCH_KEY = "gsdk_gpm";
    /**
     * Keys read from the cached JSON object stored under GPM_SWITCH_KEY; the four boolean switches
     * default to true when absent.
     */
    private static final String GPM_SEV_SWITCH_FPS = "gpm_fps";
    private static final String GPM_SEV_SWITCH_CPU = "gpm_cpu";
    private static final String GPM_SEV_SWITCH_MEM = "gpm_memory";
    private static final String GPM_SEV_SWITCH_THREAD = "gpm_thread";
    /**
     * Interval keys are applied only when present in the cached object, so otherwise GPMConfig
     * keeps its own interval values.
     */
    private static final String GPM_SEV_SWITCH_CPU_INTERVAL = "gpm_cpu_interval";
    private static final String GPM_SEV_SWITCH_MEM_INTERVAL = "gpm_memory_interval";
    private static final String GPM_SEV_SWITCH_THREAD_INTERVAL = "gpm_thread_interval";
    /**
     * Holds a JSON array of module names that init copies into validModules; checkInvalid only
     * lets through modules listed there.
     */
    private static final String GPM_SEV_MODULES = "gpm_modules";

    private static final String TAG = "gpm";
    private static final String KEY_MODULE_NAME = "module_name";
    private static final String GAME_SCENE = "game_scene";
    private static final String KEY_COST = "cost";
    private static final String KEY_SUCCESS = "success";

    /**
     * Receives onApiEnter before and onApiExit after each public call, with the interface, class,
     * method, parameter types and return type spelled out as strings.
     */
    public final ModuleApiMonitor moduleApiMonitor;

    /**
     * Last timestamp from SystemClock.uptimeMillis per cost key; set by monitorCostStart, advanced
     * by monitorCostStage and removed by monitorCostEnd.
     */
    private final Map<String, Long> timeTags = new ConcurrentHashMap<>();
    /**
     * Copy of the extra info given to monitorCostStart, kept until monitorCostEnd merges it into
     * the report.
     */
    private final Map<String, Map<String, Object>> dataSets = new ConcurrentHashMap<>();
    /**
     * Stage durations in milliseconds recorded by monitorCostStage, in call order; monitorCostEnd
     * appends the final stage and reports the whole array as the cost.
     */
    private final Map<String, JSONArray> stageTimes = new ConcurrentHashMap<>();

    /**
     * Stays null until init finds the modules key in cached config; while null or empty,
     * checkInvalid rejects every non-demo call.
     */
    private JSONArray validModules = null;
    /**
     * Set once in init by updateDemoStatus; when true, checkInvalid skips the module filter and
     * init uses 1000 ms memory and thread interval fallbacks.
     */
    private boolean isDemo = false;

    public GPMService() {
        moduleApiMonitor = new ModuleApiMonitor();
    }

    @Override
    public void logSceneStart(String sceneName, String moduleName, Map<String, Object> extraInfo) {
        // Each return path below calls onApiExit, including the early return, so every enter is
        // matched by one exit.
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }
        try {
            // For example, scene "login" in module "account" is reported as "account_login".
            String sceneFullName = moduleName + "_" + sceneName;
            GPMMonitor.logSceneStart(sceneFullName);
            // The module name is always attached as scene info under module_name, before any
            // caller-supplied keys.
            GPMMonitor.logSceneInfo(sceneFullName, KEY_MODULE_NAME, moduleName);
            // Null values are skipped; Integer values use the int overload and everything else,
            // including Long and Boolean, is sent as its toString text.
            if (extraInfo != null && !extraInfo.isEmpty()) {
                for (String key : extraInfo.keySet()) {
                    Object value = extraInfo.get(key);
                    if (value != null) {
                        if (value instanceof Integer) {
                            GPMMonitor.logSceneInfo(sceneFullName, key, (int) value);
                        } else {
                            GPMMonitor.logSceneInfo(sceneFullName, key, value.toString());
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure from GPMMonitor is logged and swallowed so the caller never sees an
            // exception from reporting.
            Timber.tag(TAG).e("logSceneStart failed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneStart", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void logSceneEnd(String sceneName, String moduleName) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            // This overload always ends the scene with true; the three-argument overload passes
            // the caller's flag through.
            GPMMonitor.logSceneEnd(sceneFullName, true);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("logSceneEnd failed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void logSceneEnd(String sceneName, String moduleName, boolean active) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            GPMMonitor.logSceneEnd(sceneFullName, active);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("logSceneEndUpload failed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneEnd", new String[]{"java.lang.String","java.lang.String","boolean"}, "void");
    }

    @Override
    public void logSceneInfo(String sceneName, String moduleName, String extraKey, int extraValue) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","int"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","int"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            // The value goes through the int overload of logSceneInfo, unlike the String overload
            // below.
            GPMMonitor.logSceneInfo(sceneFullName, extraKey, extraValue);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("logSceneInfo failed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","int"}, "void");
    }

    @Override
    public void logSceneInfo(String sceneName, String moduleName, String extraKey, String extraValue) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            GPMMonitor.logSceneInfo(sceneFullName, extraKey, extraValue);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("logSceneInfo failed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logSceneInfo", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void monitorReport(String sceneName, String moduleName, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            // Sends one report whose data is a fresh copy of extraInfo plus module_name; no timing
            // is involved.
            GPMMonitor.logSceneReport(sceneFullName, checkAndFillMap(moduleName, extraInfo));
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorReport,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorReport", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void monitorCost(String sceneName, String moduleName, long costTime, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java.lang.String","java.lang.String","long","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java.lang.String","java.lang.String","long","java.util.Map"}, "void");
            return;
        }
        try {
            String sceneFullName = moduleName + "_" + sceneName;
            // The supplied cost is wrapped in a one-element JSON array under "cost", the same
            // shape the staged timer produces.
            Map<String, Object> cost = checkAndFillMapWithCost(moduleName, extraInfo, costTime);
            GPMMonitor.logSceneReport(sceneFullName, cost);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorCost,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCost", new String[]{"java.lang.String","java.lang.String","long","java.util.Map"}, "void");
    }

    @Override
    public void monitorCostStart(String sceneName, String moduleName, String methodName, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }
        try {
            // The key is the plain concatenation with no separator, e.g. "login" + "account" +
            // "auth" gives "loginaccountauth"; start, stage and end must be called with the same
            // three names.
            String key = sceneName + moduleName + methodName;
            long t = SystemClock.uptimeMillis();
            // Restarting an existing key replaces its timestamp and discards any earlier stages
            // and saved extra info.
            timeTags.put(key, t);
            stageTimes.remove(key);
            dataSets.remove(key);
            if (extraInfo != null) {
                // A shallow copy is stored so later changes to the caller's map do not alter what
                // is reported at the end.
                Map<String, Object> map = new HashMap<>(extraInfo);
                dataSets.put(key, map);
            }
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorCostStart,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStart", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void monitorCostStage(String sceneName, String moduleName, String methodName) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
            return;
        }
        try {
            String key = sceneName + moduleName + methodName;
            // Without a prior monitorCostStart for this key the call does nothing.
            Long time = timeTags.get(key);
            if (time != null) {
                long t = SystemClock.uptimeMillis();
                // Each stage measures from the previous mark, not from the start: start at 1000,
                // stage at 1300 records 300 and moves the mark to 1300.
                long stage = t - time;
                timeTags.put(key, t);

                // The array is created on the first stage and reused afterwards, growing by one
                // entry per stage call.
                JSONArray array = stageTimes.get(key);
                if (array == null) {
                    array = new JSONArray();
                }
                array.put(stage);
                stageTimes.put(key, array);
            }
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorCostStage,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostStage", new String[]{"java.lang.String","java.lang.String","java.lang.String"}, "void");
    }

    @Override
    public void monitorCostEnd(String sceneName, String moduleName, String methodName, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }
        try {
            String key = sceneName + moduleName + methodName;
            // Removing the start time makes the end one-shot; a second end for the same key finds
            // nothing and reports nothing.
            Long start = timeTags.remove(key);
            if (start != null) {
                JSONArray stage = stageTimes.remove(key);
                Map<String, Object> dataSet = new HashMap<>();
                // Start-time data is merged first and end-time extraInfo second, so on a duplicate
                // key the value passed to monitorCostEnd wins.
                Map<String, Object> data = dataSets.remove(key);
                if (data != null) {
                    dataSet.putAll(data);
                }
                if (extraInfo != null) {
                    dataSet.putAll(extraInfo);
                }
                Map<String, Object> report;
                // With stages the final segment is appended: start 1000, stage 1300, end 1500
                // reports cost [300, 200]; without stages it reports the total, here [500].
                if (stage != null) {
                    stage.put(SystemClock.uptimeMillis() - start);
                    report = checkAndFillMap(moduleName, dataSet);
                    // Put after checkAndFillMap so it replaces any caller-supplied "cost" key.
                    report.put(KEY_COST, stage);
                } else {
                    report = checkAndFillMapWithCost(moduleName, dataSet, SystemClock.uptimeMillis() - start);
                }

                // Scene name uses moduleName_sceneName, matching the other report methods, even
                // though the timer key uses a different form.
                GPMMonitor.logSceneReport(moduleName + "_" + sceneName, report);
            }
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorCostEnd,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorCostEnd", new String[]{"java.lang.String","java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void monitorRateSuccess(String sceneName, String moduleName, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }

        try {
            String sceneFullName = moduleName + "_" + sceneName;
            // Success and failure share one scene name and differ only in "success" being 1 or 0,
            // so a rate can be taken from the two counts.
            Map<String, Object> fillMap = checkAndFillMapWithSuccess(moduleName, extraInfo, 1);
            GPMMonitor.logSceneReport(sceneFullName, fillMap);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorRateSuccess,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateSuccess", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void monitorRateFailed(String sceneName, String moduleName, Map<String, Object> extraInfo) {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
        if (checkInvalid(sceneName, moduleName)) {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
            return;
        }

        try {
            String sceneFullName = moduleName + "_" + sceneName;
            Map<String, Object> fillMap = checkAndFillMapWithSuccess(moduleName, extraInfo, 0);
            GPMMonitor.logSceneReport(sceneFullName, fillMap);
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("monitorRateFailed,", throwable.getMessage());
        }

        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "monitorRateFailed", new String[]{"java.lang.String","java.lang.String","java.util.Map"}, "void");
    }

    @Override
    public void logMemoryUsage() {
        // Takes no scene or module, so no checkInvalid filter applies; the call goes straight to
        // GPMMonitor.
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}, "void");
        try {
            GPMMonitor.logMemoryUsage();
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("logMemoryUsage failed,", throwable.getMessage());
        }
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "logMemoryUsage", new String[]{}, "void");
    }

    @Override
    public String getCPUModel() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}, "java.lang.String");
        // Unlike the reporting methods, the device queries are not wrapped in try and return
        // GPMMonitor's value unchanged.
        String result = GPMMonitor.getCPUModel();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getCPUModel", new String[]{}, "java.lang.String");
        return result;
    }

    @Override
    public String getGPUModel() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
        // When the check fails the monitor is not queried at all and the literal "unknown" is
        // returned.
        if (checkGetGPUValid()) {
            String result = GPMMonitor.getGPUModel();
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
            return result;
        } else {
            moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGPUModel", new String[]{}, "java.lang.String");
            return "unknown";
        }
    }

    /**
     * appId 为 2998 时不获取 GPU 型号
     */
    private boolean checkGetGPUValid() {
        // appId is compared as a string, so a null appId makes equals return false and the check
        // pass; the core service is dereferenced without a null check.
        return !"2998".equals(ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .getSdkConfig().appId);
    }

    @Override
    public int getRAMSize() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}, "int");
        int result = GPMMonitor.getRAMSize();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getRAMSize", new String[]{}, "int");
        return result;
    }

    @Override
    public String getGLExtensions() {
        moduleApiMonitor.onApiEnter("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[]{}, "java.lang.String");
        String result = GPMMonitor.getGLExtensions();
        moduleApiMonitor.onApiExit("gpm:impl:DEFAULT", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", "getGLExtensions", new String[]{}, "java.lang.String");
        return result;
    }

    /**
     * Always builds a new map, so the caller's map is never modified; module_name is put last and
     * overrides a caller key of the same name.
     */
    private Map<String, Object> checkAndFillMap(String moduleName, Map<String, Object> extraInfo) {
        Map<String, Object> map = new HashMap<>();
        if (extraInfo != null && !extraInfo.isEmpty()) {
            map.putAll(extraInfo);
        }
        map.put(KEY_MODULE_NAME, moduleName);
        return map;
    }

    private Map<String, Object> checkAndFillMapWithCost(String moduleName, Map<String, Object> extraInfo,
            long cost) {
        Map<String, Object> map = checkAndFillMap(moduleName, extraInfo);
        // One-element array, e.g. cost 250 becomes [250].
        map.put(KEY_COST, new JSONArray().put(cost));
        return map;
    }

    private Map<String, Object> checkAndFillMapWithSuccess(String moduleName, Map<String, Object> extraInfo,
            int success) {
        Map<String, Object> map = checkAndFillMap(moduleName, extraInfo);
        // Stored as an Integer, 1 for success and 0 for failure.
        map.put(KEY_SUCCESS, success);
        return map;
    }

    /**
     * Returns true when the call must be dropped; callers treat true as "skip reporting".
     */
    private boolean checkInvalid(String sceneName, String moduleName) {
        if (TextUtils.isEmpty(sceneName) || TextUtils.isEmpty(moduleName)) {
            return true;
        }

        //如果是demo直接上传
        if (isDemo) {
            return false;
        }

        //未配置有效模块时不上报
        if (validModules == null || validModules.length() == 0) {
            return true;
        }

        try {
            // Linear scan with exact, case-sensitive string match; getString on a non-string entry
            // throws, and the catch below then rejects the call.
            for (int i = 0, size = validModules.length(); i < size; i++) {
                if (moduleName.equals(validModules.getString(i))) {
                    return false;
                }
            }
        } catch (Throwable throwable) {
            Timber.tag(TAG).e("parse avoid modules failed", throwable.toString());
        }
        return true;
    }

    /**
     * Reads region, app id, test status, cached switches, and the module list into GPMConfig and
     * this object, installs the uploader, scene notifier, logger and worker, then starts
     * GPMMonitor and records global info. A null config returns before anything is set, leaving
     * reporting disabled.
     */
    void init(SdkConfig sdkConfig, Context context) {
        if (sdkConfig == null) {
            return;
        }
        // China flavor always uses the CHINA region; other flavors pick AMERICAN or SINGAPORE by
        // I18nUtils.isAmerica.
        GPMConfig.REGION region;
        if (FlavorUtilKt.isCnFlavor()) {
            region = GPMConfig.REGION.CHINA;
        } else {
            region = I18nUtils.isAmerica() ? GPMConfig.REGION.AMERICAN : GPMConfig.REGION.SINGAPORE;
        }

        GPMConfig config = new GPMConfig();
        // Must run before the cached config is read, because isDemo selects the interval fallbacks
        // and the global info written at the end.
        updateDemoStatus(sdkConfig);
        // gameId takes precedence over appId; see optAppId.
        int aid = optAppId(sdkConfig);
        config.setAID(aid);
        config.setRegion(region);

        // The result is kept so demo builds can report is_test at the end of init.
        boolean isTest = setIsTest(config);
        boolean isTestStatus = isTest ? true : false;

        // All switches start on, so a missing cache service or cache entry leaves every collector
        // enabled.
        boolean fpsOn = true;
        boolean cpuOn = true;
        boolean memOn = true;
        boolean threadOn = true;
        ICacheService cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
        //拉端上本地配置
        if (cacheService != null) {
            try {
                // Switches are read one by one inside the try, so if an exception occurs midway,
                // values read before it are kept and the rest stay true.
                JSONObject json = cacheService.optJsonObject(GPM_SWITCH_KEY);
                fpsOn = json.optBoolean(GPM_SEV_SWITCH_FPS, true);
                cpuOn = json.optBoolean(GPM_SEV_SWITCH_CPU, true);
                memOn = json.optBoolean(GPM_SEV_SWITCH_MEM, true);
                threadOn = json.optBoolean(GPM_SEV_SWITCH_THREAD, true);

                // Guarding with has means the optInt fallback only applies when the key exists but
                // its value cannot be read as an int.
                if (json.has(GPM_SEV_SWITCH_CPU_INTERVAL)) {
                    config.setCpuInterval(
                            json.optInt(GPM_SEV_SWITCH_CPU_INTERVAL, 1000));
                }
                if (json.has(GPM_SEV_SWITCH_MEM_INTERVAL)) {
                    // The fallback is 1000 ms for demo apps and 8000 ms otherwise; the same rule
                    // applies to the thread interval.
                    config.setMemoryInterval(
                            json.optInt(GPM_SEV_SWITCH_MEM_INTERVAL, isDemo ? 1000 : 8000));
                }
                if (json.has(GPM_SEV_SWITCH_THREAD_INTERVAL)) {
                    config.setThreadInterval(
                            json.optInt(GPM_SEV_SWITCH_THREAD_INTERVAL, isDemo ? 1000 : 8000));
                }
                // If the key is present but not an array, optJSONArray yields null and
                // validModules is reset to null, disabling non-demo reports.
                if (json.has(GPM_SEV_MODULES)) {
                    validModules = json.optJSONArray(GPM_SEV_MODULES);
                    if (validModules != null) {
                        Timber.tag(TAG).i("following modules valid,", validModules.toString());
                    }
                }
            } catch (Throwable e) {
                Timber.tag(TAG).d("fetch gpm local setting failed, " + e.getMessage());
            }
        }

        config.setFPSSwitch(fpsOn);
        config.setCPUSwitch(cpuOn);
        config.setMemorySwitch(memOn);
        config.setThreadSwitch(threadOn);
        //添加数据上传
        config.setUploader((tag, json) -> {
            try {
                // A payload that is not valid JSON throws here and is logged by the outer catch,
                // so neither service receives it.
                JSONObject jsonResult = new JSONObject(json);
                ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                        .monitorCommonLog(tag, jsonResult);
                ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                        .monitorCommonLog(tag, jsonResult);

                try {
                    // Loaded by name through reflection; when the class is not on the classpath,
                    // ClassNotFoundException is caught below and ignored without logging.
                    Class<?> clazz = Class.forName("com.bytedance.gsdk.performance.Uploader");
                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    Object singleton = field.get(null);
                    Method upload = clazz.getDeclaredMethod("upload", Context.class, String.class,
                            String.class, String.class, String.class, Object.class,
                            ExecutorService.class);
                    upload.setAccessible(true);
                    // Arguments follow the declared signature: context, device id, device model,
                    // device name, raw JSON, null, and the executor from getExecutor(1).
                    upload.invoke(singleton, context, ModuleManager.INSTANCE
                            .getService(ICoreInternalService.class).getDeviceId(), Build.MODEL,
                            Build.DEVICE, json, null,
                            ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                                    .getExecutor(1));

                    // Runs only after the reflective upload call returned without throwing.
                    SlardarConsumer.getInstance().uploadRemainLogs();
                } catch (Throwable e) {
                    // Absence of the optional class is expected and stays silent; any other
                    // reflective or upload error is logged.
                    if (!(e instanceof ClassNotFoundException)) {
                        Timber.tag(TAG).e("test", e.toString());
                    }
                }
            } catch (Throwable e) {
                Timber.tag(TAG).d("JSONError:" + e.toString());
            }
        });
        // Mirrors game scene changes into the crash service: on start of the scene type equal to
        // game_scene, the second argument becomes the crash scene tag, and on its end the tag is
        // cleared to an empty string.
        config.setSceneNotifier(new SceneNotifier() {
            @Override
            public void notifySceneStart(String s, String s1) {
                // Any other first argument is ignored, so only game_scene starts and ends change
                // the crash tag.
                if (!TextUtils.isEmpty(s) && GAME_SCENE.equals(s)) {
                    try {
                        ICrashService crashService = ModuleManager.INSTANCE
                                .getService(ICrashService.class);
                        if (crashService != null) {
                            crashService.addSceneTag(s1);
                        }
                    } catch (Throwable e) {
                        Timber.tag(TAG).d("notifySceneStart:", e.toString());
                    }
                }
            }

            @Override
            public void notifySceneEnd(String s, String s1) {
                if (!TextUtils.isEmpty(s) && GAME_SCENE.equals(s)) {
                    try {
                        ICrashService crashService = ModuleManager.INSTANCE
                                .getService(ICrashService.class);
                        if (crashService != null) {
                            crashService.addSceneTag("");
                        }
                    } catch (Throwable e) {
                        Timber.tag(TAG).d("notifySceneEnd:", e.toString());
                    }
                }
            }
        });
        // Routes the monitor's own log lines to Timber under the tag the monitor passes in.
        config.setLogger(new Logger() {
            @Override
            public void d(String tag, String s) {
                Timber.tag(tag).d(s);
            }

            @Override
            public void w(String tag, String s) {
                Timber.tag(tag).w(s);
            }

            @Override
            public void e(String tag, String s) {
                Timber.tag(tag).e(s);
            }
        });
        // Background work for the monitor runs on executor 0 from the core service, separate from
        // the executor 1 handed to the reflective uploader.
        config.setWorker(ModuleManager.INSTANCE.getService(ICoreInternalService.class)
                .getExecutor(0));

        // Global info is logged only after the monitor is initialised with the finished config.
        GPMMonitor.init(context, config);
        // Stored as 1 in the main process and 0 elsewhere.
        GPMMonitor.logGlobalInfo("main_process", (ProcessUtils.isInMainProcess(context) ? 1 : 0));
        GPMMonitor.logGlobalInfo("process", ProcessUtils.getProcessName(context));
        GPMMonitor.logGlobalInfo("cpu_model", GPMMonitor.getCPUModel());
        GPMMonitor.logGlobalInfo("sdk_version",
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
        // Demo apps additionally attach the SDK version and the test flag to the game_scene scene.
        if (isDemo) {
            GPMMonitor.logGlobalInfo(GAME_SCENE, "sdk_version",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                            .getSdkVersion());
            GPMMonitor.logGlobalInfo(GAME_SCENE, "is_test", isTestStatus ? 1 : 0);
        }
        Timber.tag(TAG).d("init success!");
    }

    /**
     * Sets GPMConfig's test flag from the SDK version string and returns the same value. China
     * flavor reads getSdkVersion, other flavors getGlobalSdkVersion; any hyphen marks a test
     * build, e.g. "3.10.0-beta" gives true and "3.10.0" or an empty version gives false.
     */
    private boolean setIsTest(GPMConfig config) {
        String version;
        if (FlavorUtilKt.isCnFlavor()) {
            version = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getSdkVersion();
        } else {
            version = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class)
                    .getGlobalSdkVersion();
        }
        if (!TextUtils.isEmpty(version) && version.contains("-")) {
            config.setTest(true);
            return true;
        }
        config.setTest(false);
        return false;
    }

    /**
     * App id 1781 or 1782 sets isDemo; nothing resets it to false, so the flag only turns on.
     */
    private void updateDemoStatus(SdkConfig sdkConfig) {
        if (1781 == optAppId(sdkConfig)
                || 1782 == optAppId(sdkConfig)) {
            isDemo = true;
        }
    }

    /**
     * Returns gameId when it is non-empty, otherwise appId, each parsed as a decimal int; a value
     * that does not parse throws NumberFormatException, which is not caught here or in init.
     */
    private int optAppId(SdkConfig sdk) {
        if (TextUtils.isEmpty(sdk.gameId)) {
            return Integer.parseInt(sdk.appId);
        }
        return Integer.parseInt(sdk.gameId);
    }
}
