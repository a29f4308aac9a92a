/*
 * Wraps a ThreadPoolExecutor with a display name, a PoolType and per-thread run statistics, and
 * reads the executor's live counters each time a getter is called. Equality and hash code come
 * from the wrapped executor alone, so a wrapper equals another wrapper of the same executor and
 * also the bare executor itself.
 */
package com.bytedance.platform.thread.monitor;

import com.bytedance.platform.thread.PoolType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;

public class MonitoredPool {
    public String name; //线程池名称
    public ThreadPoolExecutor executor;
    public PoolType poolType;
    /**
     * Keyed by worker thread name and filled by ThreadMonitor's task start and end hooks.
     */
    public ConcurrentHashMap<String,ThreadRunInfo> threadInfo=new ConcurrentHashMap<>();

    public MonitoredPool(ThreadPoolExecutor threadPoolExecutor, String name, PoolType type){
        this.name=name;
        this.executor=threadPoolExecutor;
        poolType=type;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MonitoredPool) {
            return executor.equals(((MonitoredPool) obj).executor);
        }
        return executor.equals(obj);
    }

    @Override
    public int hashCode() {
        return executor.hashCode();
    }

    public String getName() {
        return name;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public PoolType getPoolType() {
        return poolType;
    }

    public int getCorePoolSize () {
        return executor.getCorePoolSize();
    }

    public int getPoolSize () {
        return executor.getPoolSize();
    }

    public int getLargestPoolSize () {
        return executor.getLargestPoolSize();
    }

    public int getQueueSize () {
        // Counts only tasks still waiting in the queue, not the ones running.
        return executor.getQueue().size();
    }

    public long getTaskCount () {
        return executor.getTaskCount();
    }

    public long getCompleteTaskCount () {
        return executor.getCompletedTaskCount();
    }

    public int getAliveCount() {
        // Number of threads running a task right now, which is not the number of live threads.
        return executor.getActiveCount();
    }
}
