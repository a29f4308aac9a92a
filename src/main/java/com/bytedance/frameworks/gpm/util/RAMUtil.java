/*
 * Gathers memory figures from /proc/meminfo for total RAM, from Debug and Runtime for the
 * process's own use, and from ActivityManager for free system memory.
 */
package com.bytedance.frameworks.gpm.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import org.json.JSONObject;

/** Memory facts: total RAM in MB, and this process's memory use as JSON (kB). */
public class RAMUtil {
    public static int getRAMSize() {
        // Kilobytes become megabytes: a MemTotal of 3844512 kB gives 3754.
        return (int) (ProcMem.totalKb() / 1024);
    }

    public static String getMemoryUsage(Context context) {
        try {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            Debug.getMemoryInfo(info);
            JSONObject json = new JSONObject()
                    .put("pss", info.getTotalPss())
                    .put("java_heap", (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024)
                    .put("native_heap", Debug.getNativeHeapAllocatedSize() / 1024);
            if (context != null) {
                ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
                json.put("avail", mi.availMem / 1024).put("low_memory", mi.lowMemory);
            }
            return json.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public static void gcAndFinalize() {
        Runtime.getRuntime().gc();
        // The second gc collects objects that became unreachable once their finalizers had run.
        System.runFinalization();
        Runtime.getRuntime().gc();
    }

    private static class ProcMem {
        static long totalKb() {
            try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.FileReader("/proc/meminfo"))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.startsWith("MemTotal:")) {
                        // Every non-digit is stripped, leaving just the number from a line such as
                        // MemTotal: 3844512 kB.
                        return Long.parseLong(line.replaceAll("[^0-9]", ""));
                    }
                }
            } catch (Exception ignored) {
            }
            // When the file can't be read or has no MemTotal line, the VM's heap limit in kB is
            // returned instead.
            return Runtime.getRuntime().maxMemory() / 1024;
        }
    }
}
