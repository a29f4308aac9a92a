/*
 * Counters for one worker thread of a monitored pool, updated by ThreadMonitor around each task.
 */
package com.bytedance.platform.thread.monitor;

public class ThreadRunInfo {
    public long curStartTime; //当前正在运行的开始时间
    public long curStartThreadTime;
    public String threadName; //线程名称
    public int runCount; //该线程运行过几个任务
    public long threadTotalWallTime; //该线程总共的运行时间
    public long threadTotalCpuTime; //该线程总共的运行时间(Cpu time)
}
