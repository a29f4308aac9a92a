/*
 * Keeps one lazily created scheduler per thread type and hands ClsTasks to it, remembering each
 * task's Future so cancel can find it later. A one-shot task drops its own entry just before it
 * runs, while a periodic task's entry stays until cancel removes it.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One single-thread scheduler per ThreadType, so tasks of one type run in order.
 */
public class TaskScheduler {
    /**
     * An EnumMap is not thread-safe; the synchronized get is the only code that touches it.
     */
    private static final Map<ThreadType, TaskScheduler> SCHEDULERS = new EnumMap<>(ThreadType.class);

    private final ScheduledExecutorService executor;
    private final Map<ClsTask, Future<?>> futures = new ConcurrentHashMap<>();

    private TaskScheduler(final ThreadType type) {
        executor = new ScheduledThreadPoolExecutor(1, r -> {
            // Threads are named from the type, so IO gives cls-io, and are daemons so they don't
            // keep the JVM alive.
            Thread t = new Thread(r, "cls-" + type.name().toLowerCase());
            t.setDaemon(true);
            return t;
        });
    }

    public static synchronized TaskScheduler get(ThreadType type) {
        TaskScheduler scheduler = SCHEDULERS.get(type);
        if (scheduler == null) {
            scheduler = new TaskScheduler(type);
            SCHEDULERS.put(type, scheduler);
        }
        return scheduler;
    }

    public void schedule(final ClsTask task) {
        if (task == null) {
            return;
        }
        if (task.periodMillis > 0) {
            futures.put(task, executor.scheduleAtFixedRate(task, task.delayMillis, task.periodMillis,
                    TimeUnit.MILLISECONDS));
        } else {
            futures.put(task, executor.schedule(() -> {
                futures.remove(task);
                task.run();
            }, task.delayMillis, TimeUnit.MILLISECONDS));
        }
    }

    public void cancel(ClsTask task) {
        if (task == null) {
            return;
        }
        Future<?> future = futures.remove(task);
        if (future != null) {
            // False lets a run already in progress finish; only later runs are stopped.
            future.cancel(false);
        }
    }
}
