/*
 * Takes one-off snapshots of process memory and CPU use. Memory comes from the Java runtime, the
 * per-process Debug.MemoryInfo and the VM size, with kilobyte figures turned into bytes. CPU is
 * measured by reading app and total CPU times before and after a short sleep and dividing the
 * differences. Both methods swallow exceptions and return a partly filled result rather than
 * failing.
 */
package com.bytedance.apm.perf;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.bytedance.apm.perf.entity.CpuUsage;
import com.bytedance.apm.perf.entity.MemoryUsage;
import com.bytedance.apm.util.ProcessInfoUtils;

public class PerfSampler {

    /**
     * 内存占用情况
     */
    public static MemoryUsage getMemory(Context context) {
        MemoryUsage usage = new MemoryUsage();
        try {
            long pss_total_kb = 0;
            long pss_dalvik_kb = 0;
            long pss_native_kb = 0;

            // Java heap figures come from the Runtime in bytes, so unlike the other fields they
            // are not scaled.
            long total_memory = Runtime.getRuntime().totalMemory();
            long free_memory = Runtime.getRuntime().freeMemory();
            usage.javaTotalMemory = total_memory;
            usage.javaFreeMemory = free_memory;
            usage.javaUsedMemory = total_memory - free_memory;

            int pid = android.os.Process.myPid();
            Debug.MemoryInfo memoryInfo = ProcessInfoUtils.getPidMemoryInfo(pid, context);
            // With no memory info, all PSS and dirty fields keep their default values.
            if (memoryInfo != null) {
                pss_dalvik_kb = memoryInfo.dalvikPss;
                pss_native_kb = memoryInfo.nativePss;
                pss_total_kb = memoryInfo.getTotalPss();
                // getMemoryStat exists only from API 23, so older devices skip these summary
                // values.
                if (Build.VERSION.SDK_INT >= 23) {
                    try {
                        // Stats are kilobyte strings; for example "2048" becomes 2048 * 1024 =
                        // 2097152 bytes. If one parse fails, the fields set before it stay and the
                        // rest keep their defaults.
                        usage.graphics = Integer.parseInt(memoryInfo.getMemoryStat("summary.graphics")) * 1024L;
                        usage.javaHeap = Integer.parseInt(memoryInfo.getMemoryStat("summary.java-heap")) * 1024L;
                        usage.nativeHeap = Integer.parseInt(memoryInfo.getMemoryStat("summary.native-heap")) * 1024L;
                        usage.code = Integer.parseInt(memoryInfo.getMemoryStat("summary.code")) * 1024L;
                        usage.stack = Integer.parseInt(memoryInfo.getMemoryStat("summary.stack")) * 1024L;
                        usage.privateOther = Integer.parseInt(memoryInfo.getMemoryStat("summary.private-other")) * 1024L;
                        usage.system = Integer.parseInt(memoryInfo.getMemoryStat("summary.system")) * 1024L;
                        usage.totalPss = Integer.parseInt(memoryInfo.getMemoryStat("summary.total-pss")) * 1024L;
                        usage.totalSwap = Integer.parseInt(memoryInfo.getMemoryStat("summary.total-swap")) * 1024L;
                    } catch (Exception e) {
                        //ignore
                    }
                }

                // Debug.MemoryInfo reports these in kilobytes; multiplying by 1024 stores bytes.
                usage.pssDalvik = pss_dalvik_kb * 1024L;
                usage.pssNative = pss_native_kb * 1024L;
                usage.pssTotal = pss_total_kb * 1024L;
                usage.dalvikPrivateDirty = memoryInfo.dalvikPrivateDirty * 1024L;
                usage.dalvikSharedDirty = memoryInfo.dalvikSharedDirty * 1024L;
                usage.otherPss = memoryInfo.otherPss * 1024L;
                usage.otherPrivateDirty = memoryInfo.otherPrivateDirty * 1024L;
                usage.otherSharedDirty = memoryInfo.otherSharedDirty * 1024L;
                usage.totalSwappablePss = memoryInfo.getTotalSwappablePss() * 1024L;
                usage.totalPrivateDirty = memoryInfo.getTotalPrivateDirty() * 1024L;
                usage.totalSharedClean = memoryInfo.getTotalSharedClean() * 1024L;
            }
            long vmSize = ProcessInfoUtils.getVmSize();
            usage.vmSize = vmSize * 1024L;

        } catch (Exception e) {

        }
        // An exception partway through still returns whatever fields were filled before it.
        return usage;
    }

    /**
     * CPU占用情况
     */
    public static CpuUsage getCpuRate() {
        CpuUsage usage = new CpuUsage();
        try {
            long startApp = 0L;
            long startTotal = 0L;
            long endApp = 0L;
            long endTotal = 0L;
            long endtime1 = 0L;
            // Length in milliseconds of the window between the two CPU time samples.
            long delta = 360L;

            long startTime = System.currentTimeMillis();
            startApp = ProcessInfoUtils.getAppCPUTime();
            //不支持访问/proc/stat的机器，不计算整机CPU
            boolean procStatCanRead = ProcessInfoUtils.isProcStatCanRead();
            if (procStatCanRead) {
                startTotal = ProcessInfoUtils.getTotalCPUTime();
            }
            // An interrupt ends the window early; the interrupted status is kept and the default
            // usage is returned. Speed still divides by the real elapsed time.
            try {
                Thread.sleep(delta);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return usage;
            }
            endApp = ProcessInfoUtils.getAppCPUTime();

            if (procStatCanRead) {
                endTotal = ProcessInfoUtils.getTotalCPUTime();
            }

            double cpuRate = 0;
            // Without /proc/stat, cpuRate stays 0 and only the speed is reported.
            if (procStatCanRead) {
                long total = endTotal - startTotal;
                // Guards against dividing by zero. The rate is the app's share of all CPU time in
                // the window; for example, 9 app ticks out of 90 total ticks gives 0.1.
                if (total > 0) {
                    cpuRate = ((float) endApp - startApp) / total;
                }
            }

            // App ticks times 1000 over the elapsed milliseconds gives ticks per second; for
            // example, 36 ticks over 360 ms gives 100.
            double speed1 = ((double) endApp - (double) startApp) * 1000.0;
            endtime1 = System.currentTimeMillis();
            speed1 /= endtime1 - startTime;
            long tck = ProcessInfoUtils.getScClkTck(100L);
            // Dividing by the clock tick rate turns ticks per second into CPU seconds used per
            // wall-clock second; for example, 100 ticks/s at 100 ticks per second gives 1.0.
            double speed2 = speed1 / tck;

            usage.cpuAppRate = cpuRate;
            usage.cpuAppSpeed = speed2;
        } catch (Exception e) {

        }

        return usage;
    }
}
