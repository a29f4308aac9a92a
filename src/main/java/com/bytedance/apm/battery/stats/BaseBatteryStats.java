/*
 * Base for battery statistics that sample a value on each timer tick and store it as a log entry.
 * The foreground flag starts from the lifecycle observer and is flipped by onFront and onBack.
 * onTimer passes the current flag to dispatchTimer, which runs the subclass's onStatsUpdate on the
 * ThreadManager thread. Subclasses call recordDuration to hand a BatteryLogEntity tagged with this
 * type to BatteryRecorder.
 */
package com.bytedance.apm.battery.stats;

import com.bytedance.apm.Apm;
import com.bytedance.apm.battery.internal.BatteryRecorder;
import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.apm.entity.BatteryLogEntity;
import com.bytedance.apm.thread.ThreadManager;

public abstract class BaseBatteryStats implements BatteryStatsListener {

    boolean foreground;
    private boolean mainProcess;
    private String type;

    BaseBatteryStats(String type) {
        this.type = type;
        mainProcess = Apm.isMainProcess();
        foreground = ActivityLifeObserver.getInstance().isForeground();
    }

    protected boolean isMainProcess() {
        return mainProcess;
    }

    @Override
    public void onFront() {
        foreground = true;
    }

    @Override
    public void onBack() {
        foreground = false;
    }

    @Override
    public void onTimer() {
        dispatchTimer(foreground);
    }

    /**
     * dispatcher stats update
     *
     * @param isFront is foreground
     */
    void dispatchTimer(final boolean isFront) {
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                onStatsUpdate(isFront);
            }
        });
    }

    /**
     * @param isFront is foreground
     */
    protected abstract void onStatsUpdate(boolean isFront);

    /**
     * save stats
     *
     * @param isFront  is foreground
     * @param duration accumulated value to record
     */
    void recordDuration(boolean isFront, long duration) {
        // The timestamp is taken when the entry is built on the worker thread, not when onTimer
        // fired.
        BatteryLogEntity timeEntry = new BatteryLogEntity(isFront, System.currentTimeMillis(), type, duration);
        BatteryRecorder.getInstance().record(timeEntry);
    }


}
