/*
 * Contract for CPU figures: an overall rate and speed, plus per-thread lists paired with a Long.
 * ThreadInfo holds one thread's name, CPU usage and tid. These are set only in its constructor and
 * have no setters, so an instance never changes after it is built.
 */
package com.bytedance.apm6.service.perf;

import android.util.Pair;

import java.util.LinkedList;

public interface PerfMonitorService {
    class ThreadInfo {
        private String threadName;
        private double cpuUsage;
        private int tid;

        public ThreadInfo(String name, double cpu, int tid) {
            this.threadName = name;
            this.cpuUsage = cpu;
            this.tid = tid;
        }

        public String getThreadName() {
            return threadName;
        }

        public double getCpuUsage() {
            return cpuUsage;
        }

        public int getTid() {
            return tid;
        }
    }

    Pair<Long, LinkedList<ThreadInfo>> getThreadList();

    Pair<Long, LinkedList<ThreadInfo>> getExceptionThreadList();

    double getCpuRate();

    double getCpuSpeed();
}
