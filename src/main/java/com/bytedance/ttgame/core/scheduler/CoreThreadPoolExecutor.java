/*
 * Builds the three worker pools (default 0, background 1, serial 2) plus a one-thread scheduler
 * that only waits out delays and then hands due tasks to another pool. Each pool starts with
 * maximum equal to core and a 256-slot queue, so the executor never adds threads by itself.
 * Instead beforeExecute, run on a worker before each task, watches queue length and saturation. It
 * moves the core size up or down by one, between its starting size and the ceiling passed as
 * maximumPoolSize. Tasks rejected when the queue is full go to AsyncTask.THREAD_POOL_EXECUTOR and
 * are reported through the pool's own SchedulerMonitor.
 */
package com.bytedance.ttgame.core.scheduler;

import android.os.AsyncTask;
import android.os.Process;
import android.os.SystemClock;

import com.bytedance.ttgame.core.coredata.SdkCoreData;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

class CoreThreadPoolExecutor extends ThreadPoolExecutor {
    private final int type;
    private final int defaultCoreSize;
    private final int maxCoreSize;
    /**
     * False for the serial pool (1, 1) and for the background pool on devices with two or fewer
     * processors, where max(2, CPU_SIZE) is 2; only elastic pools resize.
     */
    private final boolean elastic;
    private final static int CPU_SIZE = Runtime.getRuntime().availableProcessors();
    private final static RejectedExecutionHandler defaultHandler = new FallbackRejectHandler();
    /**
     * Count beforeExecute calls that found the pool busy or quiet; a resize happens only when one
     * count exceeds the current core size, and both reset after each resize.
     */
    private final AtomicInteger intensiveCount = new AtomicInteger(0);
    private final AtomicInteger notIntensiveCount = new AtomicInteger(0);
    private final SchedulerMonitor monitor = new SchedulerMonitor();

    /**
     * Lets only one thread at a time change the sizes; a thread that loses the compareAndSet skips
     * its resize rather than waiting.
     */
    private final AtomicBoolean threadAdjusting = new AtomicBoolean(false);
    private final static long DECREASE_INTERVAL = 5 * 1000;
    /**
     * Shrinking waits until DECREASE_INTERVAL (5000 ms) has passed since this time.
     */
    private volatile long lastTimeIncrease = SystemClock.uptimeMillis();

    private CoreThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                   BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                                   RejectedExecutionHandler handler, int type) {
        // The core size is passed for both bounds. With a bounded queue the executor adds threads
        // beyond core only when the queue is full, so keeping max equal to core leaves all growth
        // to increaseThread. The given maximum is kept as the ceiling maxCoreSize.
        super(corePoolSize, corePoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.type = type;
        this.defaultCoreSize = corePoolSize;
        this.maxCoreSize = maximumPoolSize;
        this.elastic = corePoolSize != maximumPoolSize;

        // Core threads also end after keepAliveTime idle (30 s, or 15 s for background), so an
        // unused pool holds no threads.
        allowCoreThreadTimeOut(true);
    }

    /**
     * On an 8-processor device the default pool can grow from 2 to 17 threads (8 * 2 + 1) and the
     * background pool from 2 to 8. The serial pool stays at one thread, so its queued tasks run
     * one at a time. Types 3 and 4 throw because they are main-thread executors, and any other
     * type gives null.
     */
    static CoreThreadPoolExecutor create(int type) {
        switch (type) {
            case 0:
                return new CoreThreadPoolExecutor(2, Math.max(2, (CPU_SIZE * 2 + 1)), 30L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256), new CoreThreadFactory(SchedulerConstants.DEFAULT_POOL_TAG, type),
                        defaultHandler, type);
            case 1:
                return new CoreThreadPoolExecutor(2, Math.max(2, CPU_SIZE), 15L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256), new CoreThreadFactory(SchedulerConstants.BACKGROUND_POOL_TAG, type),
                        defaultHandler, type);
            case 2:
                return new CoreThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                        new LinkedBlockingQueue<Runnable>(256), new CoreThreadFactory(SchedulerConstants.SERIAL_POOL_TAG, type),
                        defaultHandler, type);
            case 3:
            case 4:
                throw new UnsupportedOperationException("can not create ThreadPoolExecutor for type " + type);
            default:
                return null;
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        if(!elastic){
            return;
        }

        try{
            // Growth needs a queue longer than twice core, (queued + active) / threads above 3,
            // and a memory level from SdkCoreData below 15. Example with core 2 and 2 threads: 10
            // queued and 2 active give 12 / 2 = 6, so the call counts, and the third such call (3
            // > 2) raises core to 3.
            if(getQueue().size()>getCorePoolSize()*2 && getSaturation() > 3.0f && SdkCoreData.getInstance().getMemoryLevel() < 15){
                if(intensiveCount.incrementAndGet()>getCorePoolSize()){
                    increaseThread();
                    intensiveCount.set(0);
                    notIntensiveCount.set(0);
                }
            }else if(getCorePoolSize() > defaultCoreSize && SystemClock.uptimeMillis() - lastTimeIncrease > DECREASE_INTERVAL && getSaturation() < 1.0f){
                if(notIntensiveCount.incrementAndGet()>getCorePoolSize()){
                    decreaseThread();
                    intensiveCount.set(0);
                    notIntensiveCount.set(0);
                }
            }
        }catch (Throwable throwable){
            Timber.tag(SchedulerConstants.TAG).e(throwable.getMessage());
        }
    }

    SchedulerMonitor getMonitor() {
        return monitor;
    }

    private float getSaturation(){
        // Work per thread: queued plus running tasks divided by current thread count, e.g. (6 + 2)
        // / 2 = 4.
        return (float) (getQueue().size() + getActiveCount())/getPoolSize();
    }

    private void increaseThread(){
        int current = getCorePoolSize();
        if(current < maxCoreSize){
            if(threadAdjusting.compareAndSet(false, true)){
                lastTimeIncrease = SystemClock.uptimeMillis();

                current += 1;
                // Maximum is raised before core so core is never above maximum at any step.
                setMaximumPoolSize(current);
                setCorePoolSize(current);
                threadAdjusting.set(false);
            }
        }
    }

    private void decreaseThread(){
        int current = getCorePoolSize();
        if(current > defaultCoreSize){
            if(threadAdjusting.compareAndSet(false, true)){
                current-=1;
                // Core is lowered first because setMaximumPoolSize throws IllegalArgumentException
                // when given a value below the core size.
                setCorePoolSize(current);
                setMaximumPoolSize(current);
                threadAdjusting.set(false);
            }
        }
    }

    /**
     * The scheduler thread only waits out delays. decorateTask wraps every scheduled task in a
     * TransferFuture, so when a task comes due its body runs on the pool given to create and not
     * on the scheduler thread.
     */
    static class CoreScheduledThreadPoolExecutor extends ScheduledThreadPoolExecutor {
        private final ThreadPoolExecutor executor;

        private CoreScheduledThreadPoolExecutor(int corePoolSize, ThreadFactory threadFactory,
                                               RejectedExecutionHandler handler, ThreadPoolExecutor executor) {
            super(corePoolSize, threadFactory, handler);
            this.executor = executor;
        }

        static CoreScheduledThreadPoolExecutor create(ThreadPoolExecutor executor) {
            // One thread named GSCHEDULED-n at default priority. AbortPolicy throws
            // RejectedExecutionException here because the fallback handler casts its executor to
            // CoreThreadPoolExecutor.
            return new CoreScheduledThreadPoolExecutor(1, new CoreThreadFactory(SchedulerConstants.SCHEDULED_POOL_TAG, 0),
                    new ThreadPoolExecutor.AbortPolicy(), executor);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Callable<V> callable, RunnableScheduledFuture<V> task) {
            return new TransferFuture<>(task, executor);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
            return new TransferFuture<>(task, executor);
        }
    }

    /**
     * This is the object that sits in the scheduler's delay queue. Timing, ordering, cancellation
     * and results all come from the wrapped task; only run is changed, to pass the wrapped task to
     * the other executor.
     */
    static class TransferFuture<V> implements RunnableScheduledFuture<V> {

        private final RunnableScheduledFuture<V> outerTask;

        /**
         * Held weakly; once that executor has been collected, run does nothing.
         */
        private final WeakReference<ExecutorService> serviceWeakReference;

        public TransferFuture(RunnableScheduledFuture<V> outerTask, ExecutorService executorService) {
            this.outerTask = outerTask;
            this.serviceWeakReference = new WeakReference<>(executorService);
        }

        @Override
        public boolean isPeriodic() {
            return outerTask.isPeriodic();
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return outerTask.getDelay(unit);
        }

        @Override
        public int compareTo(Delayed o) {
            // Delegating keeps this wrapper at the same delay-queue position the wrapped task
            // would have.
            return outerTask.compareTo(o);
        }

        @Override
        public void run() {
            if (serviceWeakReference.get() != null) {
                // Returns as soon as the task is handed off, leaving the scheduler thread free for
                // the next due task, while get() still waits for the wrapped task's run on the
                // other pool.
                serviceWeakReference.get().execute(() -> outerTask.run());
            }
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return outerTask.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return outerTask.isCancelled();
        }

        @Override
        public boolean isDone() {
            return outerTask.isDone();
        }

        @Override
        public V get() throws ExecutionException, InterruptedException {
            return outerTask.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
            return outerTask.get(timeout, unit);
        }
    }

    /**
     * 为threadPool的线程设置优先级
     */
    static class BackgroundThread extends Thread {

        public BackgroundThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public void run() {
            // Set inside run because Process.setThreadPriority(int) applies to the calling thread,
            // so it has to be called on the new thread itself.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }

    static class DefaultThread extends Thread {

        public DefaultThread(Runnable runnable, String name) {
            super(runnable, name);
        }

        @Override
        public void run() {
            // Same as BackgroundThread but at default priority; every pool type except 1 gets this
            // class.
            Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            super.run();
        }
    }

    static class CoreThreadFactory implements ThreadFactory {
        private final String namePrefix;
        private final int type;
        private final AtomicInteger threadNumber = new AtomicInteger(0);

        CoreThreadFactory(String poolName, int type) {
            namePrefix = "G" + poolName + "-";
            this.type = type;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Numbers count up from 0 per factory, e.g. GDEFAULT-0, GDEFAULT-1, and are not reused
            // when idle threads time out.
            final String name = namePrefix + threadNumber.getAndIncrement();
            final Thread thread;
            if (type == 1) {
                thread = new BackgroundThread(r, name);
            } else {
                thread = new DefaultThread(r, name);
            }
            // A new Thread takes the daemon flag of the thread that creates it, so the flag is
            // cleared to make every pool thread non-daemon.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            return thread;
        }
    }

    static class FallbackRejectHandler implements RejectedExecutionHandler {

        private FallbackRejectHandler() {
        }

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Reached when the 256-slot queue is full and the pool is at its current maximum
            // (equal to core), or after shutdown. The task then runs on
            // AsyncTask.THREAD_POOL_EXECUTOR, and the queue's contents are reported with the pool
            // type. The cast holds because only CoreThreadPoolExecutor.create installs this
            // handler.
            Timber.tag(SchedulerConstants.TAG).e("Task " + r.toString() + " rejected from " + executor.toString());
            AsyncTask.THREAD_POOL_EXECUTOR.execute(r);
            ((CoreThreadPoolExecutor) executor).getMonitor().commit(SchedulerMonitor.TYPE_TASK_REJECT, executor.getQueue().toString(), ((CoreThreadPoolExecutor) executor).type);
        }
    }
}
