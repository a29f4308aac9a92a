/*
 * Resolves and lazily creates the on-disk layout for one log type under the app's internal files
 * directory: a base directory per type holding flush, retry and persistent subdirectories, plus
 * one persistent binary file per process. Each directory getter caches its File after the first
 * call and creates the directory if it is missing, so later calls reuse the same path. The listing
 * methods filter those directories by suffix and delete unexpected entries through
 * reportAndDelete, which removes a file and queues a "cls_delete" event with the reason, the size
 * and, via parseStartTime, how long the file lived. A static start timestamp, shared by all
 * instances in the process, prefixes persistent file names outside the main process.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

import org.json.JSONObject;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.config.ConfigManager;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

public class ClsFileManager {
    private static final String TAG = ClsFileManager.class.getSimpleName();

    /**
     * Static, so every instance in the process uses the same prefix for its persistent file name;
     * 0 means unset, and getPersistentFile fills it on first use.
     */
    private static volatile long processStartTime = 0;  //非主进程持久化文件名使用的时间戳

    /**
     * Filled lazily by the getters below and never cleared, so the Context passed on the first
     * call fixes each path for the life of the instance.
     */
    private File baseDir;
    private File flushDir;
    private File persistentDir;
    private File retryDir;

    private File persistentFile;

    private final LogType dataType;
    private final String dirName;

    private static final String COMMON_DIR = "cls/common";

    private static final String REALTIME_DIR = "cls/realtime";

    private static final String BIN_SUFFIX = "_cls.bin";

    private static final String FLUSH_DIR = "flush";

    private static final String RETRY_DIR = "retry";

    private static final String PERSISTENT_DIR = "persistent";

    private static final String OTHER_PROCESS_PERSISTENT_DIR = "other_process_persistent";

    ClsFileManager(LogType dataType) {
        this.dataType = dataType;
        // Any type other than COMMON, including REALTIME, maps to the realtime directory.
        this.dirName = dataType == LogType.COMMON ? COMMON_DIR : REALTIME_DIR;
    }

    //内部存储，只有本app可读写
    private File getBaseDir(Context context) {
        // Not synchronized; two threads racing here both compute the same path, and mkdirs on an
        // existing directory does nothing.
        if (baseDir != null) {
            return baseDir;
        }
        baseDir = new File(context.getFilesDir(), dirName);
        if (!baseDir.exists()) {
            baseDir.mkdirs();
        }
        return baseDir;
    }

    public synchronized File getPersistentDir(Context context) {
        if (persistentDir == null) {
            File dir;
            // Main and secondary processes write to separate directories, which is what lets
            // listOtherProcessFiles find the secondary processes' files later.
            if (ProcessUtils.isInMainProcess(context)) {
                dir = new File(getBaseDir(context), PERSISTENT_DIR);
            }
            else {
                dir = new File(getBaseDir(context), OTHER_PROCESS_PERSISTENT_DIR);
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            persistentDir = dir;
        }
        return persistentDir;
    }

    /**
     * The name is the process name with "." turned into "_" and ":" into "-", plus "_cls.bin"; for
     * example "com.app:push" gives "com_app-push_cls.bin", and outside the main process a prefix
     * such as "12345_" is added, which parseStartTime later reads back. On any exception the error
     * is logged and null is returned, because the cache is only set after the file exists, so a
     * later call tries again.
     */
    public File getPersistentFile(Context context) {
        if(persistentFile != null){
            return persistentFile;
        }

        try {
            String fileName = ProcessUtils.getProcessName(context).replace(".", "_").replace(":", "-") + BIN_SUFFIX;


            if (!ProcessUtils.isInMainProcess(context)) {
                //为了防止一个进程做多次prepare导致fileName不一致，startTime在进程维度缓存
                if (processStartTime <= 0) {
                    processStartTime = System.currentTimeMillis();
                }
                fileName = processStartTime + "_" + fileName;
            }

            File ret = new File(getPersistentDir(context), fileName);
            if (!ret.exists()) {
                ret.createNewFile();
            }
            persistentFile = ret;
            if(Logger.isDebug()){
                Logger.debug(TAG, "prepare PersistentFile success. fileName = " + persistentFile);
            }
        } catch (Exception e) {
            Logger.error(TAG, "prepare PersistentFile fail.", e);
        }
        return persistentFile;
    }

    public File getFlushDir(Context context) {
        if (flushDir == null) {
            File dir = new File(getBaseDir(context), FLUSH_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            flushDir = dir;
        }

        return flushDir;
    }

    public File getRetryDir(Context context) {
        if (retryDir == null) {
            File dir = new File(getBaseDir(context), RETRY_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            retryDir = dir;
        }

        return retryDir;
    }

    /**
     * Only names ending with MmapLogBuffer's log suffix are returned. Every other name, including
     * an empty one, is deleted and reported as UNEXPECTED_FILE with isRetry false, so listing has
     * side effects. The result can be null if the directory cannot be read.
     */
    public File[] listFlushFiles() {
        return getFlushDir(Cls.getConfig().getContext()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String fileName = file.getName();
                if (TextUtils.isEmpty(fileName)) {
                    reportAndDelete(file, dataType, FileDeleteReason.UNEXPECTED_FILE, false);
                    return false;
                }

                if (fileName.endsWith(MmapLogBuffer.getLogSuffix())) {
                    return true;
                }
                else if (fileName.endsWith(MmapLogBuffer.getTmpSuffix())) {
                    //临时文件，跳过且不删除
                    return false;
                }
                else {
                    reportAndDelete(file, dataType, FileDeleteReason.UNEXPECTED_FILE, false);
                    return false;
                }
            }
        });
    }

    /**
     * Same filtering as listFlushFiles, applied to the retry directory, but deletions are reported
     * with isRetry true, so the event carries a retry_count of 0.
     */
    public File[] listRetryFiles() {
        return getRetryDir(Cls.getConfig().getContext()).listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String fileName = file.getName();
                if (TextUtils.isEmpty(fileName)) {
                    reportAndDelete(file, dataType, FileDeleteReason.UNEXPECTED_FILE, true);
                    return false;
                }
                if (fileName.endsWith(MmapLogBuffer.getLogSuffix())) {
                    return true;
                }
                else if (fileName.endsWith(MmapLogBuffer.getTmpSuffix())) {
                    //临时文件，跳过且不删除
                    return false;
                }
                else {
                    reportAndDelete(file, dataType, FileDeleteReason.UNEXPECTED_FILE, true);
                    return false;
                }
            }
        });
    }

    /**
     * Builds the secondary-process path directly instead of going through getPersistentDir, so a
     * main-process caller can read files left by other processes. It returns null when the
     * directory does not exist. Entries without the "_cls.bin" suffix are logged and skipped but
     * not deleted.
     */
    public File[] listOtherProcessFiles() {
        File dir = new File(getBaseDir(Cls.getConfig().getContext()), OTHER_PROCESS_PERSISTENT_DIR);
        if (!dir.exists()) {
            return null;
        }

        return dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                String fileName = file.getName();
                if (TextUtils.isEmpty(fileName)) {
                    return false;
                }
                if (fileName.endsWith(BIN_SUFFIX)) {
                    return true;
                }
                else {
                    Logger.error(TAG, "fatal, not persistent file");
                    return false;
                }
            }
        });
    }

    /**
     * Unconditionally replaces the shared timestamp; only instances that have not yet cached
     * persistentFile pick up the new prefix.
     */
    public static void resetStartTime(){
        processStartTime = System.currentTimeMillis();
    }

    public static long getStartTime(){
        return processStartTime;
    }

    /**
     * The code, not the ordinal, is what goes into the "reason" field of the delete event.
     */
    public enum FileDeleteReason {
        UNKNOWN(-1),
        EXPIRED(0),
        BEYOND_MAXCOUNT(1),
        RENAME_PERSISTENT_FAIL(2),
        DESERIALIZE_FAIL(3),
        REPORT_SUCCESS(4),
        UNEXPECTED_FILE(5),
        MOVE_TO_RETRY_FAIL(6),
        REACH_RETRY_THRESHOLD(7),
        NO_RETRY_RECORD(8),
        FLUSH_MMAP_FAIL(9);

        final int code;
        FileDeleteReason(int code){
            this.code = code;
        }
    }

    public static void reportAndDelete(File file, LogType dataType, FileDeleteReason reason, boolean isRetry){
        reportAndDelete(file, dataType, reason, isRetry, 0);
    }

    /**
     * Does nothing when the file is null or already gone. The name and start time are taken before
     * deleting, and the result of delete is not checked. life_time is added only when the name
     * starts with a positive number followed by "_", and cost_time covers parsing, deleting and
     * building the event. Any Throwable, including one from the dispatcher, is swallowed, so the
     * file can be gone with no event queued.
     */
    public static void reportAndDelete(File file, LogType dataType, FileDeleteReason reason, boolean isRetry, int retryCount) {
        if(file == null || !file.exists()){
            return;
        }

        try {
            long start = System.currentTimeMillis();

            long startTime = ClsFileManager.parseStartTime(file);

            String nameDel = file.getName();
            // Read before delete, because a deleted file reports a length of 0.
            long size = file.length();
            file.delete();

            JSONObject addinfo = new JSONObject();
            addinfo.put("settings_version", ConfigManager.getInstance().getConfigVersion());
            addinfo.put("cls_version", "1.0.5");
            addinfo.put("reason", reason.code);
            addinfo.put("data_type", dataType.getCode());
            addinfo.put("is_retry", isRetry ? 1 : 0);
            if(isRetry){
                addinfo.put("retry_count", retryCount);
            }
            if(startTime > 0){
                addinfo.put("life_time", System.currentTimeMillis() - startTime);
            }
            addinfo.put("cost_time", System.currentTimeMillis() - start);
            addinfo.put("size", size);
            Logger.debug(TAG, "report cls delete " + addinfo.toString() + " " + nameDel);
            LogDispatcher.getInstance().addPendingLog(addinfo, "cls_delete");
        } catch (Throwable e) {
            //忽略上报异常
        }
    }

    //从文件名前缀解析startTime，解析失败返回-1
    public static long parseStartTime(File file){
        if(file == null){
            return -1;
        }

        String name = file.getName();
        if(TextUtils.isEmpty(name)){
            return -1;
        }

        // Only the text before the first "_" counts: "12345_com_app_cls.bin" gives 12345, while
        // "com_app_cls.bin" yields "com", which fails Long.parseLong and leaves -1.
        int index = name.indexOf("_");
        if(index == -1){
            return -1;
        }
        long start = -1;
        try {
            String startStr = name.substring(0, index);
            start = Long.parseLong(startStr);
        } catch (Exception e) {
            //do nothing
        }
        return start;
    }

    /**
     * Adds up the lengths of regular files, recursing into subdirectories and skipping other
     * entries, and passes isFlush down unchanged. Any Throwable, such as listFiles returning null
     * for a path that is not a readable directory, ends the walk and returns the sum reached so
     * far.
     */
    public static long getDirSize(File file, boolean isFlush) {
        long sum = 0;
        try {
            if(!file.exists() && file.isDirectory()){
                return 0;
            }
            File[] files = file.listFiles();
            for (File subfile : files) {
                long size;
                //递归文件夹，计算总和
                if (subfile.isDirectory()) {
                    size = getDirSize(subfile, isFlush);
                } else if (subfile.isFile()) {
                    size = subfile.length();
                } else{
                    continue;
                }
                sum += size;
            } // end for each
        } catch (Throwable e) {
            //do nothing
        }
        return sum;
    }
}
