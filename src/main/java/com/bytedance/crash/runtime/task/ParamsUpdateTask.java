/*
 * Pushes the common crash parameters into the runtime settings, retrying every 30 seconds on the
 * default runtime handler until the parameters are usable; updateWhenChange queues a run one
 * second later.
 */
package com.bytedance.crash.runtime.task;

import android.content.Context;
import android.os.Handler;

import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.EntityData;
import com.bytedance.crash.runtime.ParamsChecker;
import com.bytedance.crash.runtime.RuntimeExecutors;
import com.bytedance.crash.runtime.RuntimeSettings;

import java.util.Map;

public class ParamsUpdateTask extends HandlerTask {

    private static ParamsUpdateTask instance;

    /**
     * Lazily builds the single instance on first call; the 30*1000 interval is the retry delay.
     */
    public static ParamsUpdateTask get() {
        if (instance == null) {
            instance = new ParamsUpdateTask(RuntimeExecutors.getDefaultHandler().getHandler(), 0, 30*1000, NpthBus.getApplicationContext());
        }
        return instance;
    }

    private ParamsUpdateTask(Handler handler, long initialDelayMillis, long intervalMillis, Context context) {
        super(handler, initialDelayMillis, intervalMillis);
    }

    @Override
    public void run() {
        // Clears queued posts of this task on that handler so several pending triggers there
        // collapse into this run.
        RuntimeExecutors.getDefaultHandler().getHandler().removeCallbacks(this);

        Map<String,Object> data = null;

        try {
            data = NpthBus.getCommonParams().getParamsMapRaw();
        } catch (Throwable ignored){
        }
        try {
            // A null map, from a failed read, skips the check and goes straight to update.
            if (data != null && ParamsChecker.unavailableParams(data)) {
                // params not ready yet, check again later
                postWithDelay(getIntervalMillis());
            } else {
                RuntimeSettings.getInstance().update(data, EntityData.getAllData());
            }
        }catch (Throwable ignored){
        }
    }

    public static void updateWhenChange() {
        RuntimeExecutors.getDefaultHandler().postDelayed(get(), 1000);
    }
}
