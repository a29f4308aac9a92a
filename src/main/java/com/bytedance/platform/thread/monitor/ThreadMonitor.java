/*
 * Collects thread usage statistics in static state and reports them as JSON objects to one
 * pluggable MonitorLogger. Executors are registered through watchThreadPool into a map keyed by
 * the executor, and recordTaskRunStart and recordTaskRunEnd, called on the worker thread around
 * each task, add per-thread wall and CPU time into that pool's MonitoredPool. HandlerThreads are
 * registered through watchHandlerThread, which sets a Looper message printer that times each
 * dispatched message into a ThreadStats kept per thread name. monitorThreadPoolInfo and
 * monitorHandlerThreadInfo turn these totals into reports, while the reject and timeout hooks
 * report single events. Most entry points return at once while monitoring is disabled, so
 * registrations made then are dropped, not deferred.
 */
package com.bytedance.platform.thread.monitor;

import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

import com.bytedance.platform.thread.PoolType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadMonitor {
    private static final String TAG = "ThreadMonitorManager";
    private static List<ThreadPoolExecutor> watchedExecutors = new ArrayList<>();
    /**
     * Guarded by its own lock and used only so that a HandlerThread does not get its printer set
     * twice.
     */
    private static List<HandlerThread> watchedHandlerThreads = new ArrayList<>();
    /**
     * Keyed by thread name, so HandlerThreads sharing a name add into one entry.
     */
    private static Map<String, ThreadStats> handlerThreadStats = new ConcurrentHashMap<>();
    /**
     * Keyed by the executor itself, so the hooks can look a pool up with the executor they are
     * handed.
     */
    private static Map<ThreadPoolExecutor, MonitoredPool> monitoredPools = new ConcurrentHashMap<>();
    /**
     * Read once into a local by reportLog; while it is null, reports are built and then dropped.
     */
    private static MonitorLogger monitorImpl;
    private static boolean debug = false;
    /**
     * Turning this off stops new registrations and recording but keeps what is already registered
     * and counted.
     */
    private static boolean enabled = true;

    public static void setDebug(boolean debug) {
        ThreadMonitor.debug = debug;
    }

    public static void enable(boolean enabled) {
        ThreadMonitor.enabled = enabled;
    }

    public static boolean isEnableMonitor() {
        return enabled;
    }

    public static void watchThreadPool(ThreadPoolExecutor threadPoolExecutor, String name, PoolType poolType) {
        if (!enabled) {
            return;
        }
        ThreadMonitor.watchThreadPool(new MonitoredPool(threadPoolExecutor,name, poolType));
    }

    /**
     * Keeps the first wrapper registered for an executor and ignores later ones, so a new name or
     * type for it takes effect only after unwatchThreadPool.
     */
    public static void watchThreadPool(MonitoredPool monitoredPool) {
        if (!enabled) {
            return;
        }
        if (monitoredPools.containsKey(monitoredPool.getExecutor())) {
            return;
        }
        monitoredPools.put(monitoredPool.getExecutor(), monitoredPool);
    }

    /**
     * Not gated by enabled, so pools can be removed while monitoring is off; the per-thread stats
     * held in the wrapper go with it.
     */
    public static void unwatchThreadPool(ThreadPoolExecutor threadPoolExecutor) {
        monitoredPools.remove(threadPoolExecutor);
    }

    /**
     * The thread should be started before this call, since getLooper returns null before start.
     * The printer replaces any printer already set on that Looper.
     */
    public static void watchHandlerThread(final HandlerThread handlerThread) {
        if (!enabled) {
            return;
        }
        synchronized (watchedHandlerThreads) {
            if (watchedHandlerThreads.contains(handlerThread)) {
                return;
            }
            watchedHandlerThreads.add(handlerThread);
        }
        handlerThread.getLooper().setMessageLogging(new Printer() {
            private static final String DISPATCHING_PREFIX = ">>>>> Dispatching";
            private static final String FINISHED_PREFIX = "<<<<< Finished";
            // These fields belong to this one printer and are touched only on the Looper's thread,
            // which prints a line before and after each message.
            long dispatchWallTime, finishWallTime, dispatchCpuTime, finishCpuTime;
            @Override
            public void println(String msg) {
                // The start marks are kept until the matching finish line and then subtracted from
                // the finish marks.
                if (msg.startsWith(DISPATCHING_PREFIX)) {
                    dispatchCpuTime = SystemClock.currentThreadTimeMillis();
                    dispatchWallTime = SystemClock.elapsedRealtime();
                } else if (msg.startsWith(FINISHED_PREFIX)) {
                    finishCpuTime = SystemClock.currentThreadTimeMillis();
                    finishWallTime = SystemClock.elapsedRealtime();
                    String threadName = handlerThread.getName();
                    // The lock lets only one caller create the entry when HandlerThreads sharing a
                    // name finish messages at the same time.
                    synchronized (handlerThreadStats) {
                        ThreadStats threadStats = handlerThreadStats.get(threadName);
                        if (threadStats == null) {
                            threadStats = new ThreadStats(threadName);
                            handlerThreadStats.put(threadName, threadStats);
                        }
                        ++threadStats.runCount;
                        // Example: a message dispatched at CPU 100 ms and wall 5000 ms and
                        // finished at CPU 130 ms and wall 5080 ms adds 30 to threadTime and 80 to
                        // wallTime.
                        threadStats.threadTime += finishCpuTime - dispatchCpuTime;
                        threadStats.wallTime += finishWallTime - dispatchWallTime;
                    }
                }
            }
        });
    }

    private static final int DEFAULT_LEVEL = 1;


    /**
     * Must run on the worker thread just before the task, because the thread name keys the entry
     * and CPU time is read for the calling thread; the task argument is not used.
     */
    public static void recordTaskRunStart(ExecutorService threadPoolExecutor, Runnable task) {
        if (!enabled) {
            return;
        }
        MonitoredPool monitoredPool = monitoredPools.get(threadPoolExecutor);
        if (monitoredPool != null) {
            String curThreadName = Thread.currentThread().getName();
            // Entries stay for each thread name, so a thread's totals build up across tasks.
            ThreadRunInfo threadRunInfo = monitoredPool.threadInfo.get(curThreadName);
            if (threadRunInfo == null) {
                threadRunInfo = new ThreadRunInfo();
                threadRunInfo.threadName = curThreadName;
                monitoredPool.threadInfo.put(curThreadName, threadRunInfo);
            }
            // elapsedRealtime gives wall time, sleep included; currentThreadTimeMillis gives CPU
            // time of this thread only.
            threadRunInfo.curStartTime = SystemClock.elapsedRealtime();
            threadRunInfo.curStartThreadTime = SystemClock.currentThreadTimeMillis();
        }

    }


    /**
     * Counts the task and adds the time since the matching start on the same thread. A thread with
     * no start record is skipped, so a pool registered while a task runs counts only from its next
     * task.
     */
    public static void recordTaskRunEnd(ExecutorService threadPoolExecutor, Runnable task) {
        if (!enabled) {
            return;
        }
        MonitoredPool monitoredPool = monitoredPools.get(threadPoolExecutor);
        if (monitoredPool != null) {
            String curThreadName = Thread.currentThread().getName();
            ThreadRunInfo threadRunInfo = monitoredPool.threadInfo.get(curThreadName);
            if (threadRunInfo == null) {
                return;
            }
            threadRunInfo.runCount += 1;
            // Example: a start at wall 1000 ms and an end at 1250 ms add 250 ms; CPU readings of
            // 40 and 70 add 30 ms.
            threadRunInfo.threadTotalWallTime += SystemClock.elapsedRealtime() - threadRunInfo.curStartTime;
            threadRunInfo.threadTotalCpuTime += SystemClock.currentThreadTimeMillis() - threadRunInfo.curStartThreadTime;
        }
    }


    /**
     * Reports one task_reject event with the pool's name, type and size, the task's class name and
     * the stack string passed in; executors that are not registered are ignored.
     */
    public static void monitorReject(Runnable r, ThreadPoolExecutor executor, String taskStack) {
        if (!enabled) {
            return;
        }
        MonitoredPool monitoredPool = monitoredPools.get(executor);
        if (monitoredPool != null) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("service","task_reject");
                jsonObject.put("service_name","task_reject");
                jsonObject.put("poolName",monitoredPool.getName());
                jsonObject.put("taskName",r.getClass().getName());
                jsonObject.put("poolType",monitoredPool.getPoolType().name());
                jsonObject.put("poolSize",monitoredPool.getPoolSize());
                jsonObject.put("taskStack", taskStack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportLog(jsonObject);
            if(debug){
                Log.i(TAG, "Reject::"+jsonObject.toString());
            }
        }
    }


    /**
     * waitTime is measured by the caller; the queue size is read at the moment of the report,
     * before the registration check.
     */
    public static void monitorTaskWaitTimeOut(long waitTime, Runnable r, ThreadPoolExecutor executor) {
        if (!enabled) {
            return;
        }
        final int queueSize = executor.getQueue().size();
        MonitoredPool monitoredPool = monitoredPools.get(executor);
        if (monitoredPool != null) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("service","task_wait_time_out");
                jsonObject.put("service_name","task_wait_time_out");
                jsonObject.put("queueSize", queueSize);
                jsonObject.put("duration", waitTime);
                jsonObject.put("poolName",monitoredPool.getName());
                jsonObject.put("taskName",r.getClass().getName());
                jsonObject.put("poolType",monitoredPool.getPoolType().name());
                jsonObject.put("poolSize",monitoredPool.getPoolSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportLog(jsonObject);
            if(debug){
                Log.i(TAG, "WaitTimeOut::"+jsonObject.toString());
            }
        }
    }

    /**
     * Same report shape as the wait timeout, with executeTime as the duration.
     */
    public static void monitorTaskExecuteTimeOut(long executeTime, Runnable r, ThreadPoolExecutor executor) {
        if (!enabled) {
            return;
        }
        final int queueSize = executor.getQueue().size();
        MonitoredPool monitoredPool = monitoredPools.get(executor);
        if (monitoredPool != null) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("service","task_execute_time_out");
                jsonObject.put("service_name","task_execute_time_out");
                jsonObject.put("queueSize", queueSize);
                jsonObject.put("duration", executeTime);
                jsonObject.put("poolName",monitoredPool.getName());
                jsonObject.put("taskName",r.getClass().getName());
                jsonObject.put("poolType",monitoredPool.getPoolType().name());
                jsonObject.put("poolSize",monitoredPool.getPoolSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportLog(jsonObject);
            if(debug){
                Log.i(TAG, "ExecuteTimeOut::"+jsonObject.toString());
            }
        }
    }

    /**
     * Sends one report per registered pool with its executor counters and per-thread totals, then
     * one summary with sums across pools and the process-wide thread count; tag prefixes each
     * service name.
     */
    public static void monitorThreadPoolInfo(String tag) {
        if (!enabled) {
            return;
        }
        // A copy of the values, so pools added or removed during the loop do not change this pass.
        List<MonitoredPool> poolList = new ArrayList<>(monitoredPools.values());
        int aliveCount = 0;
        int poolSize = 0;
        for (MonitoredPool monitoredPool : poolList) {
            // Alive count and pool size are read once and used both in this pool's report and in
            // the summary sums, so the two agree.
            int alive = monitoredPool.getAliveCount();
            int curPoolSize = monitoredPool.getPoolSize();
            aliveCount += alive;
            poolSize += curPoolSize;
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("service",tag+"_pool");
                jsonObject.put("service_name",tag+"_pool");
                jsonObject.put("completeTaskCount", monitoredPool.getCompleteTaskCount());
                jsonObject.put("taskCount", monitoredPool.getTaskCount());
                jsonObject.put("corePoolSize", monitoredPool.getCorePoolSize());
                jsonObject.put("largestPoolSize", monitoredPool.getLargestPoolSize());
                jsonObject.put("queueSize", monitoredPool.getQueueSize());
                jsonObject.put("name", monitoredPool.getName());
                jsonObject.put("poolType",monitoredPool.getPoolType().name());
                jsonObject.put("poolSize",curPoolSize);
                jsonObject.put("aliveCount",alive);
                JSONArray array = new JSONArray();
                long poolTotalTime = 0L;
                long poolTotalRunCount = 0L;
                long poolTotalCpuTime = 0L;
                // Pool totals are sums of the per-thread totals. Example: threads with 3 runs and
                // 120 ms and with 2 runs and 80 ms give poolTotalRunCount 5 and poolTotalTime 200.
                // Totals build up from registration and are not reset here.
                for (ThreadRunInfo threadRunInfo : monitoredPool.threadInfo.values()) {
                    poolTotalTime+= threadRunInfo.threadTotalWallTime;
                    poolTotalCpuTime+= threadRunInfo.threadTotalCpuTime;
                    poolTotalRunCount+= threadRunInfo.runCount;
                    JSONObject tempJsonObject=new JSONObject();
                    tempJsonObject.put("threadName", threadRunInfo.threadName);
                    tempJsonObject.put("runCount",threadRunInfo.runCount);
                    tempJsonObject.put("threadTotalWallTime",threadRunInfo.threadTotalWallTime);
                    tempJsonObject.put("threadTotalCpuTime",threadRunInfo.threadTotalCpuTime);
                    array.put(tempJsonObject);
                }
                jsonObject.put("poolTotalTime",poolTotalTime);
                jsonObject.put("poolTotalCpuTime",poolTotalCpuTime);
                jsonObject.put("poolTotalRunCount",poolTotalRunCount);
                jsonObject.put("taskInfo", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportLog(jsonObject);
            if(debug){
                Log.i(TAG, "ThreadPoolInfo::"+jsonObject.toString());
            }
        }
        // Sent even when no pool is registered, with zero sums in that case.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("service",tag+"_pool_summary");
            jsonObject.put("service_name",tag+"_pool_summary");
            jsonObject.put("allPoolAliveCount",aliveCount);
            jsonObject.put("allPoolThreadCount",poolSize);
            jsonObject.put("allAppThreadCount",getAllAliveThread());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportLog(jsonObject);
        if(debug){
            Log.i(TAG, "ThreadPoolInfoSummary::"+jsonObject.toString());
        }
    }


    /**
     * Sends one report per HandlerThread name with its running totals; nothing is reset after
     * reporting.
     */
    public static void monitorHandlerThreadInfo(String tag) {
        if (!enabled) {
            return;
        }
        List<ThreadStats> threadStatsList = new ArrayList<>(handlerThreadStats.values());
        for (ThreadStats threadStats: threadStatsList) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("service",tag+"_handler_thread");
                jsonObject.put("service_name",tag+"_handler_thread");
                jsonObject.put("name",threadStats.name);
                jsonObject.put("runCount",threadStats.runCount);
                jsonObject.put("wallTime", threadStats.wallTime);
                jsonObject.put("threadTime", threadStats.threadTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            reportLog(jsonObject);
            if(debug){
                Log.i(TAG, "HandlerThreadInfo::"+jsonObject.toString());
            }
        }
    }

    /**
     * Reads ThreadGroup's private static systemThreadGroup by reflection and returns its
     * activeCount, an estimate of live threads in the process; returns -1 when the field cannot be
     * found or read.
     */
    public static int getAllAliveThread() {
        try {
            Field systemThreadGroupField = ThreadGroup.class.getDeclaredField("systemThreadGroup");
            systemThreadGroupField.setAccessible(true);
            Object systemThreadGroup = systemThreadGroupField.get(null);
            return ((ThreadGroup) systemThreadGroup).activeCount();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static void unwatchTaskRunTimeout(Runnable task) {

    }

    public static void watchTaskRunTimeout(Thread thread, Runnable task) {

    }

    public static void unwatchTaskWaitTimeout(Runnable task) {
    }

    public static void watchTaskWaitTimeout(Runnable task) {
    }

    /**
     * Replaces the single logger; reportLog reads it once per report.
     */
    public static void setMonitorImpl(MonitorLogger logger) {
        monitorImpl = logger;
    }

    /**
     * Every report goes out under the fixed tag thread_monitor, and its service field tells the
     * kinds apart.
     */
    private static void reportLog(JSONObject jsonObject) {
        MonitorLogger logger = monitorImpl;
        if (logger != null) {
            logger.monitorLog("thread_monitor", jsonObject);
        }
    }

    /**
     * Called on the thread that produced the report: a worker, the thread that hit a rejection, or
     * the caller of a monitor method.
     */
    public interface MonitorLogger {
        void monitorLog(String tag, JSONObject jsonObject);
    }
}
