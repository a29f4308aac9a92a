/*
 * Singleton that finds each module's boot task by reflection, orders the tasks by their declared
 * dependencies, and starts them when the host reports lifecycle triggers. config() must run first,
 * because it stores the executors and builds the SubModuleContext that every task constructor
 * receives. loadBootTasks parses the optional per-module JSON switches, registers tasks and
 * subtasks, and fills sortedTasks through DirectedGraph. onTrigger then offers each trigger, at
 * most once per type, to every task on the thread that the task's runOn selects.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.ttgame.library.module_manager.Component;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BootManager {
    private static final String TAG = "BootManager";
    /**
     * Volatile so that the double-checked locking in getInstance never hands a partly constructed
     * instance to another thread.
     */
    private static volatile BootManager sInstance;
    private BootConfig config = null;
    /**
     * Tasks keyed by the class they were registered under. Registering the same class again
     * replaces the earlier task.
     */
    private final Map<Class<?>, BootTask> bootTasks = new ConcurrentHashMap();
    /**
     * Dependency-ordered copy filled by sort(). Callers use it only when its size equals that of
     * bootTasks. It stays empty when a cycle made sorting throw, and it falls short when tasks are
     * added after loading. In those cases the unordered map is walked instead.
     */
    private final ArrayList<BootTask> sortedTasks = new ArrayList<>();
    /**
     * One flag per trigger type. compareAndSet lets only the first call for a type dispatch tasks,
     * even when calls race.
     */
    private final AtomicBoolean sdkInitTrigger = new AtomicBoolean(false);
    private final AtomicBoolean afterMainTrigger = new AtomicBoolean(false);
    private final AtomicBoolean afterDidGetTrigger = new AtomicBoolean(false);
    private final AtomicBoolean attachBaseContextTrigger = new AtomicBoolean(false);
    private final AtomicBoolean afterDidAndIidGetTrigger = new AtomicBoolean(false);
    private final AtomicBoolean afterModuleInitTrigger = new AtomicBoolean(false);
    private SubModuleContext moduleContext = null;
    private boolean subProcessLimitFlag = false;
    private String subProcessName = "";
    private boolean initConfigOn = false;
    /**
     * Maps a module name to an entry holding moduleName, initflag (a Boolean) and otherflags (a
     * JSONObject or null). Only loadBootTasks builds it, and only when initConfigOn is set.
     */
    private Map<String, HashMap<String, Object>> configMap = null;
    private Map<String, Boolean> initStatus = new ConcurrentHashMap();
    private JSONArray jsonConfig = null;

    private BootManager() {
    }

    public static BootManager getInstance() {
        if (sInstance == null) {
            synchronized (BootManager.class) {
                if (sInstance == null) {
                    sInstance = new BootManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Needs config() first, or task constructors receive a null SubModuleContext. An empty
     * component list only logs a message, but sort still runs on any tasks added earlier through
     * addTask.
     */
    public void loadBootTasks() {
        long uptimeMillis = SystemClock.uptimeMillis();
        List<Component> allComponents = ModuleManager.INSTANCE.getAllComponents();
        if (allComponents.size() == 0) {
            Log.e(TAG, "can not find any modules, please check !!");
        } else {
            try {
                // A later entry with the same moduleName overwrites an earlier one. Entries
                // without a moduleName are skipped, and a missing initflag defaults to true.
                if (this.initConfigOn && this.jsonConfig != null) {
                    this.configMap = new ConcurrentHashMap();
                    for (int i = 0; i < this.jsonConfig.length(); i++) {
                        JSONObject jsonObject = this.jsonConfig.getJSONObject(i);
                        boolean optBoolean = jsonObject.optBoolean("initflag", true);
                        String optString = jsonObject.optString("moduleName", "");
                        JSONObject optJSONObject = jsonObject.optJSONObject("otherflags");
                        if (!TextUtils.isEmpty(optString)) {
                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("moduleName", optString);
                            hashMap.put("initflag", Boolean.valueOf(optBoolean));
                            hashMap.put("otherflags", optJSONObject);
                            this.configMap.put(optString, hashMap);
                        }
                    }
                }
            } catch (Exception e) {
                // A bad element ends parsing. Entries stored before it stay in configMap.
                Log.e(TAG, "config parse error, please check !!");
            }
            for (Component component : allComponents) {
                try {
                    // Tasks are found by convention, so a component named "pay" maps to
                    // com.bytedance.ttgame.module.pay.Task. A missing class or constructor is
                    // logged at verbose level, and the loop goes on to the next component.
                    fillTasks(Class.forName("com.bytedance.ttgame.module." + component.getName() + ".Task"));
                } catch (Throwable e) {
                    Log.v(TAG, "load boot task failed " + component.getName());
                    // Only the component named adattribution falls back to looking for a Task
                    // class under each of its impl names.
                    if (component.getName().equals("adattribution")) {
                        loadBootTasksFormImpls(component);
                    }
                }
            }
        }
        sort();
        Log.d(TAG, "loadBootTasks finished and cost " + (SystemClock.uptimeMillis() - uptimeMillis));
    }

    private void loadBootTasksFormImpls(Component component) {
        for (String implName : component.getImpls().keySet()) {
            try {
                fillTasks(Class.forName("com.bytedance.ttgame.module." + implName + ".Task"));
            } catch (Throwable e) {
                Log.v(TAG, "load boot task from impls failed " + implName);
            }
        }
    }

    /**
     * Must run before loadBootTasks and before any trigger. The SubModuleContext made here goes to
     * every task constructor, and runTask reads its executors from bootConfig.
     */
    public void config(BootConfig bootConfig, boolean initConfigOn, JSONArray jsonConfig) {
        this.config = bootConfig;
        this.initConfigOn = initConfigOn;
        this.jsonConfig = jsonConfig;
        this.moduleContext = new SubModuleContext(bootConfig.getContext(), bootConfig.getSdkConfig());
    }

    public HashMap<String, Object> getMoudleConfig(String moduleName) {
        Map<String, HashMap<String, Object>> map;
        // Returns null when the switches are off or configMap was never built, for example before
        // loadBootTasks has run.
        if (!this.initConfigOn || (map = this.configMap) == null) {
            return null;
        }
        return map.get(moduleName);
    }

    public void saveModuleInitStatus(String moduleName, boolean status) {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        this.initStatus.put(moduleName, Boolean.valueOf(status));
    }

    /**
     * Defaults to true for an empty name, for a module with no config entry, and for an entry
     * without initflag.
     */
    public boolean shouldInit(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return true;
        }
        HashMap<String, Object> moudleConfig = getMoudleConfig(moduleName);
        if (moudleConfig == null || !moudleConfig.containsKey("initflag")) {
            return true;
        }
        return ((Boolean) moudleConfig.get("initflag")).booleanValue();
    }

    /**
     * Returns true unless the module's otherflags object holds this feature set to false. Empty
     * names, a missing config and a null otherflags all give true.
     */
    public boolean isFeatureOn(String moduleName, String featureName) {
        JSONObject otherFlags;
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(featureName)) {
            return true;
        }
        HashMap<String, Object> moudleConfig = getMoudleConfig(moduleName);
        if (moudleConfig != null && moudleConfig.containsKey("otherflags") && (otherFlags = (JSONObject) moudleConfig.get("otherflags")) != null) {
            return otherFlags.optBoolean(featureName, true);
        }
        return true;
    }

    /**
     * Returns true unless saveModuleInitStatus stored false for this module.
     */
    public boolean isModuleInit(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return true;
        }
        if (this.initStatus.containsKey(moduleName)) {
            return this.initStatus.get(moduleName).booleanValue();
        }
        return true;
    }

    /**
     * ConcurrentHashMap throws on a null class or task. The exception is logged rather than
     * raised.
     */
    void addTask(Class<?> cls, BootTask bootTask) {
        try {
            this.bootTasks.put(cls, bootTask);
        } catch (Throwable e) {
            Log.e(TAG, "add task failed," + e.toString());
        }
    }

    /**
     * sort() runs only from loadBootTasks, so a task added afterwards leaves sortedTasks shorter
     * than bootTasks. Later triggers then walk the map in no fixed order.
     */
    public void addTask(Class<?> cls) {
        try {
            fillTasks(cls);
        } catch (Throwable e) {
            Log.e(TAG, "add boot task failed " + cls.getName());
        }
    }

    private BootConfig getConfig() {
        BootConfig bootConfig = this.config;
        if (bootConfig != null) {
            return bootConfig;
        }
        throw new IllegalArgumentException("must set config before call getInstance");
    }

    public BootTask getTask(Class<?> cls) {
        return this.bootTasks.get(cls);
    }

    private void fillTasks(Class<?> cls) {
        try {
            // Every task class needs a public constructor that takes a SubModuleContext. Any
            // reflection failure is rethrown to the caller.
            BootTask bootTask = (BootTask) cls.getConstructor(SubModuleContext.class).newInstance(this.moduleContext);
            addTask(cls, bootTask);
            if (bootTask.subTasks() != null) {
                // Subtasks are registered under their runtime class, so they can be looked up,
                // depended on and triggered like top-level tasks.
                for (BootTask subTask : Objects.requireNonNull(bootTask.subTasks())) {
                    addTask(subTask.getClass(), subTask);
                }
            }
        } catch (Throwable e) {
            // reflection failures propagate unchecked to the callers, which log them
            throw sneakyThrow(e);
        }
    }

    /**
     * A cycle makes topologicalSort throw before addAll runs, so sortedTasks stays empty.
     */
    private void sort() {
        if (this.bootTasks.size() > 0) {
            try {
                DirectedGraph directedGraph = new DirectedGraph();
                directedGraph.buildGraph(this.bootTasks);
                this.sortedTasks.addAll(directedGraph.topologicalSort());
            } catch (Throwable e) {
                Log.e(TAG, "sorted tasks failed, " + e.toString());
            }
        }
    }

    /**
     * Outside downgrade mode, a code other than 1, 2, 4, 8, 16 or 32 does nothing, and so does a
     * repeat of a trigger already handled.
     */
    public void onTrigger(@TriggerType int i) {
        Log.d(TAG, "onTrigger " + i);
        // In downgrade mode, SDK_INIT calls doInit on every task on the calling thread. The tasks
        // run in dependency order when sorting covered all of them. This path is not guarded by
        // sdkInitTrigger, and other triggers still take the normal path below.
        if (isDowngrade() && i == 1) {
            Log.e(TAG, "enter downgrade mode and init all tasks");
            if (this.sortedTasks.size() == this.bootTasks.size()) {
                Iterator<BootTask> it = this.sortedTasks.iterator();
                while (it.hasNext()) {
                    it.next().doInit();
                }
                return;
            }
            for (BootTask bootTask : this.bootTasks.values()) {
                bootTask.doInit();
            }
            return;
        }
        // Trigger 4 waits for trigger 2. If 4 arrives first, only its flag is set. When 2 arrives
        // later, its own tasks run and tryTriggerMainActivityTasks then runs trigger 4. In the
        // other order, the call for 4 finds both flags set and runs at once.
        if (i == 4 && this.afterMainTrigger.compareAndSet(false, true)) {
            tryTriggerMainActivityTasks();
        } else if (i == 1 && this.sdkInitTrigger.compareAndSet(false, true)) {
            runTask(i);
        } else if (i == 2 && this.afterDidGetTrigger.compareAndSet(false, true)) {
            runTask(i);
            tryTriggerMainActivityTasks();
        } else if (i == 8 && this.attachBaseContextTrigger.compareAndSet(false, true)) {
            runTask(i);
        } else if (i == 16 && this.afterDidAndIidGetTrigger.compareAndSet(false, true)) {
            runTask(i);
        } else if (i == 32 && this.afterModuleInitTrigger.compareAndSet(false, true)) {
            runTask(i);
        }
    }

    public void onRelease() {
        Log.e(TAG, "onRelease");
        if (this.sortedTasks.size() == this.bootTasks.size()) {
            Iterator<BootTask> it = this.sortedTasks.iterator();
            while (it.hasNext()) {
                it.next().release();
            }
            return;
        }
        for (BootTask bootTask : this.bootTasks.values()) {
            bootTask.release();
        }
    }

    private boolean isDowngrade() {
        BootConfig bootConfig = this.config;
        if (bootConfig == null) {
            return false;
        }
        return bootConfig.isDowngrade();
    }

    /**
     * Every task is offered trigger i, in dependency order when sorting covered all tasks; each
     * task decides inside clearFlagAndTryStart whether the trigger concerns it.
     */
    private void runTask(final int i) {
        // MAIN tasks run inline when runTask is already on the main thread. Every other dispatch
        // is asynchronous, so runTask returns before those tasks finish.
        final boolean onMainThread = Thread.currentThread() == Looper.getMainLooper().getThread();
        Iterator<BootTask> it = this.sortedTasks.size() == this.bootTasks.size() ? this.sortedTasks.iterator() : this.bootTasks.values().iterator();
        while (it.hasNext()) {
            final BootTask next = it.next();
            // Dispatch by runOn: 0 goes to the main thread, 1 to the serial executor and 3 to the
            // idle executor. A task that reports any other value is not offered the trigger.
            switch (next.runOn()) {
                case 0:
                    if (onMainThread) {
                        next.clearFlagAndTryStart(i);
                        break;
                    } else {
                        getConfig().getMainExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                next.clearFlagAndTryStart(i);
                            }
                        });
                        break;
                    }
                case 1:
                    getConfig().getSerialExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            next.clearFlagAndTryStart(i);
                        }
                    });
                    break;
                case 3:
                    getConfig().getIdleExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            next.clearFlagAndTryStart(i);
                        }
                    });
                    break;
            }
        }
    }

    private void tryTriggerMainActivityTasks() {
        if (this.afterDidGetTrigger.get() && this.afterMainTrigger.get()) {
            runTask(4);
        }
    }

    /**
     * Returns null when config() was never called or when no monitor was given to the builder.
     */
    IBootTaskMonitor getBootTaskMonitor() {
        BootConfig bootConfig = this.config;
        if (bootConfig != null) {
            return bootConfig.getTaskMonitor();
        }
        return null;
    }

    /**
     * A class with no registered task yields null, and the resulting NullPointerException is
     * logged. Any classes after it are not waited on.
     */
    public void waitTasks(BootTaskType bootTaskType) {
        try {
            Class<? extends BootTask>[] value = bootTaskType.value();
            if (value.length > 0) {
                for (Class<? extends BootTask> cls : value) {
                    getInstance().getTask(cls).waitInit();
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "服务方法调用时，确保初始化任务完成出错 " + e.toString());
        }
    }

    public void setLimitSubProcessName(String subProcessName) {
        this.subProcessName = subProcessName;
        this.subProcessLimitFlag = true;
    }

    public boolean isSubProcessLimitFlag() {
        return this.subProcessLimitFlag;
    }

    public String getSubProcessName() {
        return this.subProcessName;
    }

    /**
     * The generic cast is erased at runtime, so any Throwable is thrown unwrapped, checked or not.
     * The RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
