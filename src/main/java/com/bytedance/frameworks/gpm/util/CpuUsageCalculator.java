/*
 * Tracks this process's CPU share as a ratio of two tick deltas taken between calls. Each getUsage
 * reads the process's cumulative ticks from /proc/<pid>/stat and a system-wide total, then divides
 * the change in the first by the change in the second. On API 26 and lower the total comes from
 * the first line of /proc/stat; above that it is the sum of the per-frequency time_in_state
 * counters of all cpuN directories. The last pair of readings is stored, so results depend on call
 * order, and the constructor's call sets the first baseline.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

class CpuUsageCalculator {
    /**
     * Cumulative readings from the previous getUsage; both start at 0 and are overwritten on every
     * call.
     */
    private long lastProcessTicks = 0;
    private long lastTotalTicks = 0;

    CpuUsageCalculator() {
        getUsage();
    }

    double getUsage() {
        double usage = 0;
        long processTicks = readProcessTicks();
        long cpuTotalTicks;
        if (Build.VERSION.SDK_INT <= 26){
            cpuTotalTicks = readCpuTotalTicksLegacy();
        }else{
            cpuTotalTicks = readCpuFreqTimeInState();
        }
        if (cpuTotalTicks != lastTotalTicks) {
            // Example: process ticks going from 1000 to 1050 while the total goes from 20000 to
            // 20500 give 50 / 500 = 0.1. An unchanged total leaves usage at 0, which avoids
            // dividing by zero.
            usage = 1.0 * (processTicks - lastProcessTicks) / (cpuTotalTicks - lastTotalTicks);
        }
        // A negative delta, such as a failed read returning 0 after a nonzero baseline, is
        // reported as 0.
        if (usage < 0) {
            usage = 0;
        }
        // The baseline is updated even when usage was forced to 0, so the next call measures from
        // this reading.
        lastProcessTicks = processTicks;
        lastTotalTicks = cpuTotalTicks;
        return usage;
    }

    private long readProcessTicks() {
        String statTxt = "/proc/" + Process.myPid() + "/stat";
        long result = 0;
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader(statTxt);
            br = new BufferedReader(fileReader);
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                String[] parse = line.split(" ");
                // Zero-based fields 13 to 16 of the stat line are utime, stime, cutime and cstime
                // as laid out in proc(5). Only IOException is caught here, so a missing or
                // unreadable file yields 0.
                result = Long.parseLong(parse[13]) + Long.parseLong(parse[14])
                        + Long.parseLong(parse[15]) + Long.parseLong(parse[16]);
            }
        } catch (IOException ignore) {
            // ignored
        } finally {
            IoUtil.close(fileReader);
            IoUtil.close(br);
        }
        return result;
    }

    private long readCpuTotalTicks() {
        FileReader fileReader = null;
        BufferedReader br = null;
        String statTxt = "/proc/stat";
        long result = 0;
        try {
            fileReader = new FileReader(statTxt);
            br = new BufferedReader(fileReader);
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                String[] parse = line.split(" ");
                // Sums the tokens at indices 2 through 8 of the first line after splitting on
                // single spaces.
                result = Long.parseLong(parse[2]) + Long.parseLong(parse[3])
                        + Long.parseLong(parse[4]) + Long.parseLong(parse[5])
                        + Long.parseLong(parse[6]) + Long.parseLong(parse[7])
                        + Long.parseLong(parse[8]);
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtil.close(fileReader);
            IoUtil.close(br);
        }
        return result;
    }

    private long readCpuTotalTicksLegacy() {
        FileReader fileReader = null;
        BufferedReader br = null;
        String statTxt = "/proc/stat";
        long result = 0;
        try {
            fileReader = new FileReader(statTxt);
            br = new BufferedReader(fileReader);
            String line = br.readLine();
            if (!TextUtils.isEmpty(line)) {
                // Same parsing as readCpuTotalTicks: the tokens at indices 2 through 8 of
                // /proc/stat's first line are added together.
                String[] parse = line.split(" ");
                result = Long.parseLong(parse[2]) + Long.parseLong(parse[3])
                        + Long.parseLong(parse[4]) + Long.parseLong(parse[5])
                        + Long.parseLong(parse[6]) + Long.parseLong(parse[7])
                        + Long.parseLong(parse[8]);
            }
        } catch (IOException ignore) {
            // ignored
        } finally {
            IoUtil.close(fileReader);
            IoUtil.close(br);
        }
        return result;
    }

    private long readCpuFreqTimeInState() {
        long result = 0;
        try {
            File baseDir = new File("/sys/devices/system/cpu/");
            if (!baseDir.exists() || !baseDir.isDirectory()) {
                return result;
            }
            File[] subDir = baseDir.listFiles();
            if (subDir == null || subDir.length <= 0) {
                return result;
            }
            for (File file : subDir) {
                // The regex alone already admits only cpu followed by one or more digits, so
                // cpufreq and cpuidle are skipped.
                if (!file.getName().startsWith("cpu") || !file.getName().matches("cpu\\d+")) {
                    continue;
                }
                File statFile = new File(file, "cpufreq/stats/time_in_state");
                FileReader pFile = null;
                BufferedReader br = null;
                try {
                    pFile = new FileReader(statFile);
                    br = new BufferedReader(pFile);
                    String line = "";
                    // Reading a file stops at end of file or at the first empty line; the second
                    // space-separated column of each line is added to the total.
                    while (!TextUtils.isEmpty((line = br.readLine()))) {
                        result += Long.parseLong(line.split(" ")[1]);
                    }
                } catch (IOException ignore) {
                    // ignored
                } finally {
                    IoUtil.close(pFile);
                    IoUtil.close(br);
                }
            }
        } catch (Throwable e) {
            // ignored
        }
        return result;
    }
}
