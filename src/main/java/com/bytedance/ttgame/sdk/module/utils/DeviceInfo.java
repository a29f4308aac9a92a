/*
 * Gathers device facts in two ways. isRooted checks a fixed list of su binary paths.
 * getThreadOOMInfo fills a ThreadOOMInfo from /proc/self/status, the entries of /proc/self/fd and
 * /proc/self/limits. Every read failure is swallowed, so any field that could not be read keeps
 * its default 0.
 */
package com.bytedance.ttgame.sdk.module.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Device facts for crash reports: whether the device is rooted, and the process's memory, file and
 * thread figures that tell of an out-of-memory on thread creation (from /proc/self).
 */
public final class DeviceInfo {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    private DeviceInfo() {
    }

    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            // Returns true at the first path that exists; only the file's presence is checked.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static ThreadOOMInfo getThreadOOMInfo() {
        ThreadOOMInfo info = new ThreadOOMInfo();
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/status"))) {
            for (String line; (line = r.readLine()) != null; ) {
                // Status lines look like "VmPeak:   123456 kB", and kb keeps only the digits,
                // giving 123456 (kB).
                if (line.startsWith("VmPeak:")) {
                    info.vmPeak = kb(line);
                } else if (line.startsWith("VmSize:")) {
                    info.vmSize = kb(line);
                } else if (line.startsWith("Threads:")) {
                    // The Threads line has no unit; kb still works because it strips every
                    // non-digit, e.g. "Threads:  42" gives 42.
                    info.threadCount = (int) kb(line);
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        // list returns null when the directory can't be read, which is counted as 0 open files.
        String[] fds = new File("/proc/self/fd").list();
        info.fdCount = fds == null ? 0 : fds.length;
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/self/limits"))) {
            for (String line; (line = r.readLine()) != null; ) {
                if (line.startsWith("Max open files")) {
                    // "Max open files" is 14 characters, so substring(14) drops the label and the
                    // first token is the soft limit, e.g. "Max open files  32768  32768  files"
                    // gives 32768. A value of "unlimited" throws NumberFormatException and leaves
                    // 0.
                    info.maxFdCount = Long.parseLong(line.substring(14).trim().split("\\s+")[0]);
                }
            }
        } catch (IOException | NumberFormatException ignored) {
        }
        return info;
    }

    private static long kb(String line) {
        // Digits in the label would be joined to the number; the three labels matched above hold
        // none.
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }

    /** Virtual memory peak and size (kB), open files, the open-file limit and the thread count. */
    public static class ThreadOOMInfo {
        public long vmPeak;
        public long vmSize;
        public int fdCount;
        public long maxFdCount;
        public int threadCount;
    }
}
