/*
 * Checks BootManager's trigger handling. A fresh instance with direct executors gets three test
 * tasks that log into RAN. BEFORE_MODULE_INIT, fired twice, runs crash and then gpm once each,
 * although gpm was added first. Push needs both AFTER_DID_AND_IID_GET and AFTER_MAIN_ACTIVITY, and
 * runs only after the main activity callback.
 */
package com.bytedance.ttgame.library.boot_manager;

import static org.junit.Assert.assertEquals;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class BootManagerTest {
    /**
     * Records the order in which task inits ran; it is static so that task instances built by
     * BootManager can reach it.
     */
    static final List<String> RAN = new ArrayList<>();

    /** Module tasks of the crash/gpm/push kind: 32, 32 after Crash, 16|4. */
    public static class Crash extends BootTask {
        public Crash(SubModuleContext c) {
            super(c);
        }

        @Override
        protected int triggerOn() {
            return TriggerType.BEFORE_MODULE_INIT;
        }

        @Override
        public void init() {
            RAN.add("crash");
        }
    }

    public static class Gpm extends Crash {
        public Gpm(SubModuleContext c) {
            super(c);
        }

        @Override
        protected List<String> dependOns() {
            return Collections.singletonList(Crash.class.getName());
        }

        @Override
        public void init() {
            RAN.add("gpm");
        }
    }

    public static class Push extends BootTask {
        public Push(SubModuleContext c) {
            super(c);
        }

        @Override
        protected int triggerOn() {
            return TriggerType.AFTER_DID_AND_IID_GET | TriggerType.AFTER_MAIN_ACTIVITY;
        }

        @Override
        public void init() {
            RAN.add("push");
        }
    }

    @Test
    public void tasksRunOncePerTriggerInDependencyOrder() throws Exception {
        // Clears the singleton through reflection so that getInstance builds a new manager for
        // this test.
        Field instance = BootManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        BootManager boot = BootManager.getInstance();
        // Runs every posted task on the calling thread, so RAN is filled by the time each
        // onTrigger returns.
        Executor direct = Runnable::run;
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.appId = "1807"; // the gpm module's own Task (in the metadata) reads it
        boot.config(new BootConfig.Builder().mainExecutor(direct).serialExecutor(direct).idleExecutor(direct)
                .context(RuntimeEnvironment.getApplication()).sdkConfig(sdkConfig).build(), false, null);
        // Added in an order other than the dependency order, so the crash-then-gpm order checked
        // below comes from dependOns.
        boot.addTask(Gpm.class);
        boot.addTask(Push.class);
        boot.addTask(Crash.class);
        // the components of the metadata whose Task is not in the build are passed over
        boot.loadBootTasks();

        boot.onTrigger(TriggerType.BEFORE_MODULE_INIT);
        // A second fire of the same trigger must not run crash or gpm again.
        boot.onTrigger(TriggerType.BEFORE_MODULE_INIT);
        // This is only one of push's two trigger bits, so push has not run yet.
        boot.onTrigger(TriggerType.AFTER_DID_AND_IID_GET);
        assertEquals(List.of("crash", "gpm"), RAN);

        // AFTER_DID_GET is not one of push's bits either, so push still waits.
        boot.onTrigger(TriggerType.AFTER_DID_GET);
        // Push has run after this callback, so the callback supplies push's remaining trigger.
        new MainActivityTaskLifecycleCallback().onMainActivityCreatedAfterSdkInitialized();
        assertEquals(List.of("crash", "gpm", "push"), RAN);
    }
}
