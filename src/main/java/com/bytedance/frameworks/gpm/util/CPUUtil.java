/*
 * Reads CPU facts from Linux sysfs and procfs files: core count, highest frequency, hardware name
 * and process CPU usage. Each reader opens a file, parses what it needs and returns 0 or a default
 * when the read fails, while the public methods try a chain of sources until one gives a nonzero
 * result. Usage comes from one static calculator shared by all callers, so each getCPUUsage call
 * measures the time since the previous call.
 */
package com.bytedance.frameworks.gpm.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CPUUtil {
    /**
     * Per-core sysfs maxima are tried first; /proc/cpuinfo is read only when none of them yields a
     * value, and 0 means both failed.
     */
    public static int getCPUMaxFreq() {
        int maxFreq = getCpuMaxFreqFromSysfs();
        if (maxFreq == 0) {
            maxFreq = getCpuMhzFromCpuInfo();
        }
        return maxFreq;
    }

    private static int getCpuMhzFromCpuInfo() {
        int result = 0;
        FileReader cpuInfo = null;
        BufferedReader reader = null;
        try {
            cpuInfo =new  FileReader("/proc/cpuinfo");
            reader = new BufferedReader(cpuInfo);
            String line;
            while ((line = reader.readLine()) != null) {
                // Only the first line containing cpu MHz is used; that line is handed to
                // IoUtil.parseInt as a whole.
                if (line.contains("cpu MHz")) {
                    result = IoUtil.parseInt(line);
                    break;
                }
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtil.close(cpuInfo);
            IoUtil.close(reader);
        }
        return result;
    }

    private static int getCpuMaxFreqFromSysfs() {
        int freq = 0;
        // getCPUCores is called again on each loop test. Cores whose file is missing or unreadable
        // are skipped, so the result is the highest value among the cores that could be read.
        for (int i = 0; i < getCPUCores(); i++) {
            String path = "/sys/devices/system/cpu/cpu" + i +"/cpufreq/cpuinfo_max_freq";
            FileReader fis = null;
            BufferedReader reader = null;
            try {
                fis = new FileReader(path);
                reader = new BufferedReader(fis);
                String value = reader.readLine();
                if (!TextUtils.isEmpty(value)) {
                    // The file holds kHz, so dividing by 1000 gives MHz: a parsed 2841600 becomes
                    // 2841.
                    freq = Math.max(freq, (IoUtil.parseInt(value) / 1000));
                }
            } catch (IOException ignore) {
                // ignored
            } finally {
                IoUtil.close(fis);
                IoUtil.close(reader);
            }
        }
        return freq;
    }

    public static int getCPUCores() {
        // Tries possible, then present, then counting cpuN directories, moving on only while the
        // count is still 0.
        int cpuCores = getCpuCountFromFile("/sys/devices/system/cpu/possible");
        if (cpuCores == 0) {
            cpuCores = getCpuCountFromFile("/sys/devices/system/cpu/present");
        }
        if (cpuCores == 0) {
            cpuCores = countCpuDirs();
        }
        return cpuCores;
    }

    private static int getCpuCountFromFile(String path) {
        int result = 0;
        FileReader cpuInfo = null;
        BufferedReader reader = null;
        try {
            cpuInfo =new  FileReader(path);
            reader = new BufferedReader(cpuInfo);
            String line = reader.readLine();
            // Only a range starting at "0-" counts: "0-7" gives 7 + 1 = 8. A single "0" gives 0,
            // so the caller falls through to the next source.
            if (!TextUtils.isEmpty(line) && line.startsWith("0-")) {
                result = IoUtil.parseInt(line.substring(2)) + 1;
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtil.close(cpuInfo);
            IoUtil.close(reader);
        }
        return result;
    }

    private static int countCpuDirs() {
        // Get the CPU count from /sys/devices/system/cpu
        File dir = new File("/sys/devices/system/cpu/");
        File[] files = dir.listFiles(cpuDirFilter);
        return files == null ? 0 : files.length;
    }

    private static final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File file) {
            String name = file.getName();
            // Accepts names that start with cpu and have only digits after it, so cpu0 and cpu12
            // count while cpufreq and cpuidle do not.
            if(name.startsWith("cpu")) {
                for(int i = 3; i < name.length(); i++) {
                    if(!Character.isDigit(name.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
    };

    public static String getCPUModel() {
        String cpuModel = "unknown";
        FileReader cpuInfo = null;
        BufferedReader reader = null;
        boolean isHardware = false;
        try {
            cpuInfo =new  FileReader("/proc/cpuinfo");
            reader = new BufferedReader(cpuInfo);
            String line;
            while ((line = reader.readLine()) != null) {
                // The first line with both Hardware and a colon wins, and its text after the colon
                // is trimmed.
                if (line.contains("Hardware") && line.contains(":")) {
                    int pos = line.indexOf(':');
                    cpuModel = line.substring(pos + 1).trim();
                    isHardware = true;
                    break;
                }
            }
            // The native property fallback runs only when the file opened but had no such line; if
            // opening fails, "unknown" is returned.
            if (!isHardware) {
                cpuModel = getCPUModelFromProperty();
            }
        } catch (IOException e) {
            // ignored
        } finally {
            IoUtil.close(cpuInfo);
            IoUtil.close(reader);
        }
        return cpuModel;
    }

    private static String getPrimaryAbi() {
        // Build.SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the preferred one.
        return Build.SUPPORTED_ABIS[0];
    }

    public static boolean supportX86() {
        String primaryAbi = getPrimaryAbi();
        if (!TextUtils.isEmpty(primaryAbi)) {
            // The match ignores case and takes substrings, so x86_64 also counts.
            return primaryAbi.toLowerCase().contains("x86");
        }
        return false;
    }

    /**
     * Built when the class loads; its constructor takes a baseline sample, so the first
     * getCPUUsage covers the time since then.
     */
    private static CpuUsageCalculator usageCalculator = new CpuUsageCalculator();

    public static String getCPUUsage() {
        String result = "";
        try {
            double usage = usageCalculator.getUsage() * 100;
            JSONObject object = new JSONObject();
            // The fraction is scaled to a percent and truncated, so 0.127 becomes {"usage":12}; on
            // JSONException an empty string is returned.
            object.put("usage", (int) usage);
            result = object.toString();
        } catch (JSONException e) {
            // ignored
        }
        return result;
    }

    private static native String getCPUModelFromProperty();
}
