/*
 * Fetches the GAID pair from GaidStore, returning it directly when GaidStore reports it
 * initialised. Otherwise it runs the fetch on a new named thread and waits at most the given
 * number of milliseconds. When the wait ends first, the caller receives the default pair (null,
 * false), while the worker keeps running and still reports to the monitor.
 */
package com.ss.android.deviceregister.utils;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.deviceregister.GaidStore;
import com.ss.android.deviceregister.base.GaidMonitor;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class GaidFetcher {
    /**
     * Starts a new thread for every command; no thread is pooled or reused.
     */
    private static final class NamedExecutor implements Executor {
        private final String threadName;

        NamedExecutor(String name) {
            this.threadName = name;
        }

        @Override
        public void execute(Runnable command) {
            NamedThread thread = new NamedThread(command, threadName, false);
            thread.start();
        }
    }

    public static Pair<String, Boolean> getGaid(final Context context, long timeout) {
        if (GaidStore.isInitGaid()){
            return GaidStore.getGaid(context);
        }

        final CountDownLatch latch = new CountDownLatch(1);
        // One-slot array so the worker can publish its result; the default pair is what a
        // timed-out caller receives.
        final Pair<String, Boolean> result[] = new Pair[]{new Pair<String, Boolean>(null, false)};
        final long start = SystemClock.elapsedRealtime();

        final GaidMonitor monitor  = DeviceRegisterManager.getGaidMonitor();
        NamedExecutor namedExecutor = new NamedExecutor("DeviceRegister.gaid");
        namedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                result[0] = GaidStore.getGaid(context);
                if (monitor != null) {
                    // Reports the milliseconds elapsed since the call began, the pair's second
                    // value, and whether a first value was found; a null pair reports false for
                    // both.
                    monitor.monitorGaid(SystemClock.elapsedRealtime() - start,
                            result[0] != null ? result[0].second : false,
                            result[0] != null && result[0].first != null);
                }
                latch.countDown();
            }
        });

        try {
            // The return value is ignored, so a timeout and a finished fetch look the same here; a
            // timeout of 0 or less does not wait at all.
            latch.await(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result[0];
    }
}
