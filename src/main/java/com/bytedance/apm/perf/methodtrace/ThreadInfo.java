/*
 * Holds one thread's id, name, cumulative CPU time and most recently sampled usage ratio.
 */
package com.bytedance.apm.perf.methodtrace;

public class ThreadInfo {
    public int    threadId;
    public String threadName;
    public long   threadTime;  // 线程用时，单位：jiffy
    public float  threadUsage; // cpu占用率

    ThreadInfo(int threadId, String threadName, long threadTime) {
        this.threadId = threadId;
        this.threadName = threadName;
        this.threadTime = threadTime;
        // Usage stays zero until filterThreads computes it.
        this.threadUsage = 0.0f;
    }
}
