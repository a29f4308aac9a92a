/*
 * Running message count and timings for one HandlerThread name, summed by its Looper printer.
 */
package com.bytedance.platform.thread.monitor;

public class ThreadStats {
    public String name;
    public int runCount;
    public long wallTime;
    public long threadTime;

    public ThreadStats(String name) {
        this.name = name;
    }
}
