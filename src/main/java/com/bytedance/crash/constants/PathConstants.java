/*
 * Holds the relative paths of crash-log, config and runtime directories and files, each built by
 * prefixing baseDir, which defaults to "npth". The non-final fields are mutable statics that
 * setBaseDir recomputes from a new root, so any string copied before that call keeps the old root;
 * set the base directory before other code reads these paths. Nothing synchronizes these writes,
 * so the call and the reads should happen on one thread or be ordered.
 */
package com.bytedance.crash.constants;

import android.text.TextUtils;

import com.bytedance.crash.util.NpthLog;

public class PathConstants {

    /**
     * Relative, with no leading slash: until setBaseDir runs, JAVA_CRASH_LOG_DIR is
     * "npth/CrashLogJava".
     */
    public static String baseDir = "npth";

    // 运行时的上下文。
    public static String RUNTIME_CONTEXT_DIR = baseDir + "/RuntimeContext/";

    public static String JAVA_CRASH_LOG_DIR = baseDir + "/CrashLogJava";

    public static String SIMPLE_CRASH_LOG_DIR = baseDir + "/CrashLogSimple";

    public static String NATIVE_CRASH_LOG_DIR = baseDir + "/CrashLogNative";

    public static final String PROCANR_DIR = baseDir + "/procanr";

    public static String EXTERNAL_FILE_LOG_DIR = baseDir + "/CrashCommonLog";

    public static String ALOG_CRASH_LOG_DIR = baseDir + "/alogCrash";

    public static String CRASH_TIMES_DIR = baseDir + "/issueCrashTimes";

    public static String AVAILABLE_CHECK_DIR = baseDir + "/availableCheck";

    public static String KILL_HISTORY_DIR = baseDir + "/killHistory";

    public static String MONITOR_LOG_DIR = baseDir + "/monitorLog";

    // asan log dir
    public static String ASAN_LOG_DIR = baseDir + "/asan";

    public static String CRASH_COMMAND_FOLDER = baseDir + "/crashCommand";

    /**
     * These two begin with a slash, unlike the other paths here: by default "/npth/selflib/" and
     * "/npth".
     */
    public static String NPTH_LIB_DIR = "/" + baseDir + "/selflib/";

    public static String NATIVE_ROOT = "/" + baseDir;

    public static String PROCESS_TRACK_PATH = baseDir + "/ProcessTrack/";

    // 配置文件
    public static String CONFIG_CRASH = baseDir + "/configCrash/configFile";

    public static String NETWORK_STATE_FILE = baseDir + "/configCrash/networkState";

    public static String CONFIG_INVALID = baseDir + "/configCrash/configInvalid";

    /**
     * Same string as CONFIG_CRASH.
     */
    public static String CONFIG_FILE = baseDir + "/configCrash/configFile";

    public static String NATIVE_CONFIG_FILE = baseDir + "/configCrash/configNative";

    public static String OLD_CONFIG_FILE = baseDir + "/configCrash/oldConfigFile";

    public static String CONFIG_DIR = baseDir + "/configCrash/";

    /**
     * Ends in "_" with nothing after it, so it is not a complete file name on its own.
     */
    public static String HAS_SIGNAL_ANR = baseDir + "/has_anr_signal_";

    public static String KEY_EVENTS_FILE = baseDir + "/configCrash/keyEvents";

    /**
     * Null or empty input changes nothing; otherwise each dependent path is rebuilt with the same
     * suffix as its initializer, e.g. setBaseDir("work") makes CONFIG_DIR "work/configCrash/" and
     * NATIVE_ROOT "/work".
     */
    public static void setBaseDir(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Must be assigned before the lines below, since each of them reads baseDir.
            baseDir = path;
            RUNTIME_CONTEXT_DIR = baseDir + "/RuntimeContext/";
            NETWORK_STATE_FILE = baseDir + "/configCrash/networkState";
            JAVA_CRASH_LOG_DIR = baseDir + "/CrashLogJava";
            SIMPLE_CRASH_LOG_DIR = baseDir + "/CrashLogSimple";
            NATIVE_CRASH_LOG_DIR = baseDir + "/CrashLogNative";
            EXTERNAL_FILE_LOG_DIR = baseDir + "/CrashCommonLog";
            ALOG_CRASH_LOG_DIR = baseDir + "/alogCrash";
            CRASH_TIMES_DIR = baseDir + "/issueCrashTimes";
            AVAILABLE_CHECK_DIR = baseDir + "/availableCheck";
            KILL_HISTORY_DIR = baseDir + "/killHistory";
            MONITOR_LOG_DIR = baseDir + "/monitorLog";
            ASAN_LOG_DIR = baseDir + "/asan";
            CRASH_COMMAND_FOLDER = baseDir + "/crashCommand";
            NPTH_LIB_DIR = "/" + baseDir + "/selflib/";
            NATIVE_ROOT = "/" + baseDir;
            PROCESS_TRACK_PATH = baseDir + "/ProcessTrack/";
            CONFIG_CRASH = baseDir + "/configCrash/configFile";
            CONFIG_INVALID = baseDir + "/configCrash/configInvalid";
            CONFIG_FILE = baseDir + "/configCrash/configFile";
            NATIVE_CONFIG_FILE = baseDir + "/configCrash/configNative";
            OLD_CONFIG_FILE = baseDir + "/configCrash/oldConfigFile";
            CONFIG_DIR = baseDir + "/configCrash/";
            HAS_SIGNAL_ANR = baseDir + "/has_anr_signal_";
            KEY_EVENTS_FILE = baseDir + "/configCrash/keyEvents";
            NpthLog.i("setEngWorkPath:" + path);
        }
    }
}
