/*
 * Applies age and count limits to the files of one log type. create picks the COMMON or REALTIME
 * subclass, and each subclass supplies default limits and reads overrides from settings. In the
 * main process only, the constructor registers for configuration updates and schedules a repeating
 * cleanup on the IO scheduler. Cleanup handles the flush directory without reporting deletions and
 * the retry directory with reporting. Both use the same pass: delete expired files from the oldest
 * name onward, then trim the oldest remaining files down to maxFileCount.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.config.ConfigListener;
import com.bytedance.frameworks.baselib.cls.config.ConfigManager;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public abstract class LogStorage implements ConfigListener {
    protected static final int ONE_HOUR_MILLIS  = 3600 * 1000;
    private static final String TAG = LogStorage.class.getSimpleName();
    private final ClsFileManager fileManager;
    private final int cleanIntervalHours;
    protected int maxFileCount;
    protected int maxAgeMillis;
    private final LogType logType;
    private final ClsTypeResolver fileTagProvider;
    private ClsTask cleanTask;

    /**
     * Any type other than COMMON or REALTIME gets null, and the caller receives no storage.
     */
    public static LogStorage create(LogType logType, Context context, ClsFileManager dir, ClsTypeResolver fileTagProvider) {
        if (logType == LogType.COMMON) {
            return new CommonLogStorage(context,dir,fileTagProvider);
        } else if (logType == LogType.REALTIME) {
            return new RealtimeLogStorage(context,dir,fileTagProvider);
        }
        Logger.error(TAG, "unexpected data type");
        return null;
    }

    /**
     * maxFileCount and maxAgeMillis start at the subclass defaults and can be changed later by
     * onConfigUpdate; cleanIntervalHours stays fixed.
     */
    LogStorage(Context context, ClsFileManager dir, int cleanIntervalHours, int maxFileCount, int maxAgeMillis, LogType logType, ClsTypeResolver fileTagProvider) {
        this.fileManager = dir;
        this.cleanIntervalHours = cleanIntervalHours;
        this.maxFileCount = maxFileCount;
        this.maxAgeMillis = maxAgeMillis;
        this.logType = logType;
        this.fileTagProvider = fileTagProvider;
        // Other processes neither observe configuration nor run cleanup; only the main process
        // touches these directories.
        if (ProcessUtils.isInMainProcess(context)) {
            ConfigManager.getInstance().registerObserver(this);
            // The task is built with a 0 first argument, cleanIntervalHours as the second and
            // TimeUnit.HOURS as the unit, and on each run it cleans both directories.
            cleanTask = new ClsTask(0, cleanIntervalHours, TimeUnit.HOURS) {
                @Override
                public void run() {
                    cleanExpiredFiles();
                }
            };
            TaskScheduler.get(ThreadType.IO).schedule(cleanTask);
        }
    }

    private void cleanExpiredFiles() {
        cleanSessionFiles();
        cleanPersistentFiles();
    }

    /**
     * Flushed files are deleted without a report (report=false), so no retry tag is looked up for
     * them.
     */
    void cleanSessionFiles() {
        //清理flush目录
        File[] files = fileManager.listFlushFiles();
        cleanFiles(files,false);
    }

    /**
     * Retry files are deleted with report=true, which makes deleteFile fetch their retry count as
     * the tag.
     */
    void cleanPersistentFiles() {
        //清理retry目录
        File[] files = fileManager.listRetryFiles();
        cleanFiles(files,true);
    }

    /**
     * Works on a sorted copy, so the caller's array is left unchanged. Nothing happens for null or
     * empty input.
     */
    private void cleanFiles(File[] files, boolean report) {

        if (null == files || files.length ==0 ) {
            return;
        }

        Logger.debug(TAG, "tryClearExpiredFilesInternal " + files.length + " " + maxAgeMillis);

        final List<File> datas = new ArrayList<>(Arrays.asList(files));
        // The case-insensitive name sort puts the oldest files first, because flushed files are
        // named currentTimeMillis_uuid and timestamps with the same number of digits sort in time
        // order.
        Collections.sort(datas, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return compareByName(f1, f2);
            }

            public int compareByName(File f1,File f2) {
                return String.CASE_INSENSITIVE_ORDER.compare(f1.getName(),f2.getName());
            }
        });

        // Deletion runs from the front and stops at the first file that has not expired. Files
        // whose start time cannot be parsed (-1) are always deleted. Example: with 4 hours as the
        // limit, a file started 5 hours ago is deleted, and one started 3 hours ago stops the
        // loop.
        for (Iterator<File> iter = datas.iterator();iter.hasNext();) {
            File f = iter.next();
            long startTime = ClsFileManager.parseStartTime(f);
            // A file expires once now reaches startTime + maxAgeMillis.
            if (startTime != -1 && System.currentTimeMillis() < startTime + maxAgeMillis) {
                break;
            }
            Logger.debug(TAG, "delete expired file" + f.getName());
            deleteFile(f, report, ClsFileManager.FileDeleteReason.EXPIRED);
            iter.remove();
        }


        //超过限制，删除多余文件
        int deleteSize = datas.size() - maxFileCount;
        // Only the files left after the age pass count here; for example, 45 remaining with a
        // limit of 40 deletes the 5 oldest.
        if (deleteSize <= 0) {
            return;
        }
        Logger.debug(TAG, "delete file size " + deleteSize);

        // Deletion starts from the front of the list, so the oldest names go first.
        for (Iterator<File> iter = datas.iterator();iter.hasNext() && deleteSize > 0;){
            File f = iter.next();
            deleteFile(f, report, ClsFileManager.FileDeleteReason.BEYOND_MAXCOUNT);
            --deleteSize;
        }
    }

    /**
     * delay carries the report flag through to reportAndDelete; the retry count is looked up as
     * the tag only for reported files, and in every other case the tag is 0.
     */
    private void deleteFile(File file, boolean delay, ClsFileManager.FileDeleteReason reason) {
        int tag = 0;
        if(delay && file != null) {
            tag = fileTagProvider.resolve(file.getName());
        }
        ClsFileManager.reportAndDelete(file, logType, reason, delay, tag);
    }

    @Override
    public abstract void onConfigUpdate(JSONObject sett);
}
