/*
 * Runs posted tasks one at a time, in submission order, on a single named background thread, and
 * offers this only in internal test mode.
 */
package com.bytedance.apm.thread;

import com.bytedance.apm.Apm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LogBypassStore {

    private volatile ExecutorService executor =
            Executors.newFixedThreadPool(1, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "Apm_Log_Bypass_Store");
                }
            });

    private LogBypassStore() {
    }

    public static LogBypassStore getInstance() {
        // Returns null outside internal test mode, so callers must null-check; the holder, and
        // with it the pool, is created only on first use here.
        if (Apm.isInternalTest()) {
            return InstanceHolder.instance;
        }
        return null;
    }

    public void post(Runnable runnable) {
        executor.submit(runnable);
    }

    private static class InstanceHolder {
        final static LogBypassStore instance = new LogBypassStore();
    }
}
