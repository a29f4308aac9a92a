/*
 * Single entry point to the scheduler: one instance, built when the class loads, holds three
 * worker pools, the main and idle executors and a scheduler. getExecutor picks one by type number
 * (0 default, 1 background, 2 serial, 3 main, 4 idle). Each is wrapped in
 * DelegatedThreadPoolExecutorService, which forwards execute and takes submit and invokeAll from
 * AbstractExecutorService, so every plain Executor gains Future support. Scheduled work shares the
 * default pool: the scheduler thread only times delays, then hands each task to that pool.
 */
package com.bytedance.ttgame.core.scheduler;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SchedulerService {

    private static final SchedulerService INSTANCE = new SchedulerService();
    /**
     * Used by the main and idle executors for slow-task reports; each CoreThreadPoolExecutor keeps
     * its own monitor for rejections.
     */
    static final SchedulerMonitor monitor = new SchedulerMonitor();

    private final ExecutorService defaultExecutor;
    private final ExecutorService backgroundExecutor;
    private final ExecutorService serialExecutor;
    private final ExecutorService mainExecutor;
    private final ExecutorService idleExecutor;
    private final ScheduledExecutorService scheduledExecutor;

    private SchedulerService() {
        CoreThreadPoolExecutor defaultPool = CoreThreadPoolExecutor.create(0);
        defaultExecutor = new DelegatedThreadPoolExecutorService(defaultPool);
        backgroundExecutor = new DelegatedThreadPoolExecutorService(CoreThreadPoolExecutor.create(1));
        serialExecutor = new DelegatedThreadPoolExecutorService(CoreThreadPoolExecutor.create(2));
        mainExecutor = new DelegatedThreadPoolExecutorService(CoreMainExecutor.create(3));
        idleExecutor = new DelegatedThreadPoolExecutorService(CoreMainExecutor.create(4));
        // The raw default pool is passed, not its wrapper, so due scheduled tasks enter the
        // default pool's queue and meet its resize and reject logic.
        scheduledExecutor = new DelegatedScheduledExecutorService(CoreThreadPoolExecutor.CoreScheduledThreadPoolExecutor.create(defaultPool));
    }

    public static SchedulerService getInstance() {
        return INSTANCE;
    }

    public ExecutorService getExecutor(int type) {
        switch (type) {
            case 3:
                return mainExecutor;
            case 4:
                return idleExecutor;
            case 1:
                return backgroundExecutor;
            case 2:
                return serialExecutor;
            // Unknown type numbers fall through to the default pool instead of failing.
            case 0:
            default:
                return defaultExecutor;
        }
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    /**
     * Lets any Executor act as an ExecutorService. submit, invokeAll and invokeAny wrap tasks in
     * FutureTask through AbstractExecutorService and pass them to execute. A Future from the main
     * executor therefore completes only after the task has run on the main thread.
     */
    static class DelegatedThreadPoolExecutorService extends AbstractExecutorService {
        private final Executor delegate;

        DelegatedThreadPoolExecutorService(Executor executor) {
            this.delegate = executor;
        }

        @Override
        public void execute(Runnable runnable) {
            delegate.execute(runnable);
        }

        @Override
        public Future<?> submit(Runnable command) {
            return super.submit(command);
        }

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            return super.submit(task);
        }

        @Override
        public <T> Future<T> submit(Runnable task, T result) {
            return super.submit(task, result);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
            return super.invokeAll(tasks);
        }

        @Override
        public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
            return super.invokeAll(tasks, timeout, unit);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
            return super.invokeAny(tasks);
        }

        @Override
        public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return super.invokeAny(tasks, timeout, unit);
        }

        /**
         * Lifecycle calls stop here and never reach the delegate, so the shared pools can't be
         * shut down through what getExecutor returns; isShutdown and isTerminated always report
         * false.
         */
        @Override
        public void shutdown() {

        }

        @Override
        public List<Runnable> shutdownNow() {
            return null;
        }

        @Override
        public boolean isShutdown() {
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
            return false;
        }
    }

    /**
     * Plain execute goes through the superclass to the scheduled pool, where
     * ScheduledThreadPoolExecutor treats it as a zero-delay schedule, so it too ends up on the
     * default pool through TransferFuture. schedule calls go straight to the scheduled pool.
     */
    static class DelegatedScheduledExecutorService extends DelegatedThreadPoolExecutorService
            implements ScheduledExecutorService {
        private final ScheduledExecutorService scheduledDelegate;

        DelegatedScheduledExecutorService(ScheduledExecutorService scheduledExecutorService) {
            super(scheduledExecutorService);
            this.scheduledDelegate = scheduledExecutorService;
        }

        @Override
        public ScheduledFuture<?> schedule(Runnable runnable, long delay, TimeUnit unit) {
            return scheduledDelegate.schedule(runnable, delay, unit);
        }

        @Override
        public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
            return scheduledDelegate.schedule(callable, delay, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long initialDelay, long period, TimeUnit unit) {
            return scheduledDelegate.scheduleAtFixedRate(runnable, initialDelay, period, unit);
        }

        @Override
        public ScheduledFuture<?> scheduleWithFixedDelay(Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
            return scheduledDelegate.scheduleWithFixedDelay(runnable, initialDelay, delay, unit);
        }
    }
}
