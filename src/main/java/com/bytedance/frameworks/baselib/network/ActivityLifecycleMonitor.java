/*
 * Tracks whether the app has a showing activity and tells registered callbacks when it comes to
 * the foreground or goes to the background. The static flag sHasActivity is shared by every
 * monitor and every callback's task. The constructor sets the flag by reading the activity
 * thread's records through reflection. A resume that finds the flag clear sets it and calls
 * onForeground on each listener. A pause with the flag set schedules each listener's task on the
 * main handler, and that task later clears the flag and calls onBackground.
 */
package com.bytedance.frameworks.baselib.network;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all monitors and all callback tasks. onActivityResumed calls onForeground only
     * while this is false, so a quick pause then resume reports nothing.
     */
    private static boolean sHasActivity;

    /**
     * The message handler is empty, so only the runnables posted here do any work.
     */
    private static WeakHandler mainHandler = new WeakHandler(Looper.getMainLooper(),
            new WeakHandler.IHandler() {
                @Override
                public void handleMsg(Message msg) {
                }
            });
    /**
     * Copy-on-write lets addListener run while a lifecycle callback is looping over the list,
     * without a ConcurrentModificationException.
     */
    private List<ForegroundCallback> listeners = new CopyOnWriteArrayList<>();

    public ActivityLifecycleMonitor() {
        // Marks an activity that is already showing when the monitor is built, so the next resume
        // is not reported as a new foreground.
        if (findCurrentActivity() != null) {
            sHasActivity = true;
        }
    }

    /**
     * Looks up the first non-paused activity through ActivityThread reflection.
     */
    private static Activity findCurrentActivity() {
        // Any reflection failure, missing field or bad cast is printed and treated as having no
        // current activity.
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null) {
                return null;
            }
            // Returns the first record whose paused field is false. If the map is empty or every
            // record is paused, the result is null.
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
            return null;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void addListener(ForegroundCallback listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!sHasActivity) {
            // Foreground
            sHasActivity = true;
            for (ForegroundCallback listener : listeners) {
                listener.onForeground();
            }
        }
        // Passing null removes every pending runnable, so background tasks posted by earlier
        // pauses are cancelled and never call onBackground.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // While the flag is clear, either already in the background or never in the foreground, a
        // pause schedules nothing.
        if (sHasActivity) {
            for (ForegroundCallback listener : listeners) {
                // Each listener's task waits its own delay, and each one that runs before a resume
                // clears the flag and tells its listener onBackground. A second pause restarts it.
                mainHandler.removeCallbacks(listener.getTask());
                mainHandler.postDelayed(listener.getTask(), listener.getIntervalMillis());
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    public static abstract class ForegroundCallback {

        /**
         * The default delay is 30000 ms. postDelayed reads this value at each pause, so
         * setIntervalMillis affects only later pauses.
         */
        private int intervalMillis = 30_000;

        /**
         * One fixed runnable per callback lets removeCallbacks find and cancel its earlier
         * posting. For example, with pauses at 0 s and 10 s, the task runs only at 40 s.
         */
        private Runnable task = new Runnable() {
            @Override
            public void run() {
                // Clearing the shared flag makes the next resume report onForeground to every
                // listener, including those whose own task has not run yet.
                sHasActivity = false;
                onBackground();
            }
        };

        public ForegroundCallback() {
        }

        public ForegroundCallback(int intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public Runnable getTask() {
            return task;
        }

        public int getIntervalMillis() {
            return intervalMillis;
        }

        public void setIntervalMillis(int millis) {
            intervalMillis = millis;
        }

        public abstract void onForeground();

        public abstract void onBackground();
    }

}
