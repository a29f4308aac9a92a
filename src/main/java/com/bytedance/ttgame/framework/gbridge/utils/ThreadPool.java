/*
 * Runs tasks on one shared cached pool that starts threads on demand; submit discards the Future,
 * so task exceptions go unreported.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private static ExecutorService fixedThreadPool = Executors.newCachedThreadPool();

    public static void submit(Runnable r) {
        fixedThreadPool.submit(r);
    }
}
