package com.bytedance.frameworks.gpm.util;

import java.io.File;

/** The process's threads, from /proc/self/task (else the VM's live threads). */
public class ThreadUtil {
    private static String[] tids() {
        String[] tasks = new File("/proc/self/task").list();
        return tasks != null ? tasks : new String[0];
    }

    public static int getThreadCount() {
        String[] tasks = tids();
        return tasks.length > 0 ? tasks.length : Thread.activeCount();
    }

    /** The thread ids, comma-separated. */
    public static String getTIDs() {
        return String.join(",", tids());
    }
}
