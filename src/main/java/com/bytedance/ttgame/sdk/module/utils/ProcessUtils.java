/*
 * Finds the current process name and compares it with the package name, or with a main process
 * name set to override it. getProcessName caches the first non-empty name it finds in a static
 * field. It first scans ActivityManager's running processes for this pid, then falls back to
 * reading /proc/<pid>/cmdline. isInMainProcess and isInThanosHunterProcess both rely on that
 * cached name, and killCurrentProcess ends the process by its own pid.
 */
package com.bytedance.ttgame.sdk.module.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import timber.log.Timber;

public class ProcessUtils {
    private static final String TAG = "ProcessUtils";

    private static String runningProcessName;
    private static String sCurProcessName;

    public static boolean isInMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // Once changeMainRunningProcessName sets a non-empty name, that name replaces the package
        // name as the main process name to match.
        if (!TextUtils.isEmpty(runningProcessName)) {
            return runningProcessName.equals(getProcessName(context));
        }
        // If getProcessName returns null, equals returns false, so the method reports that this is
        // not the main process.
        return (context.getPackageName().equals(getProcessName(context)));
    }

    public static void changeMainRunningProcessName(String newProcessName) {
        Timber.tag(TAG).d("indicate new main process name: " + newProcessName);
        runningProcessName = newProcessName;
    }

    public static String getProcessName(Context context) {
        String processNameTemp = sCurProcessName;
        if (!TextUtils.isEmpty(processNameTemp)) {
            return processNameTemp;
        }
        // Any exception here, including a null list of running processes, is caught and the lookup
        // falls through to /proc.
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                if (process.pid == pid) {
                    Timber.tag(TAG).d("processName" + process.processName);
                    sCurProcessName = process.processName;
                    return sCurProcessName;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // A null result from /proc is cached as well, but since isEmpty treats null as empty, the
        // next call runs the lookup again.
        sCurProcessName = getCurProcessNameFromProc();
        return sCurProcessName;
    }

    private static String getCurProcessNameFromProc() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"))) {
            int c;
            StringBuilder processName = new StringBuilder();
            // cmdline separates arguments with NUL bytes, so reading stops at the first 0 and
            // keeps only the process name. End of stream returns -1 and also stops the loop.
            while ((c = reader.read()) > 0) {
                processName.append((char) c);
            }
            return processName.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    public static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isInThanosHunterProcess(Context context) {
        if (context == null) {
            return false;
        }
        // For package p, this is true only in the process named p:hunter.
        return (getProcessName(context)).equals(context.getPackageName() + ":hunter");
    }
}
