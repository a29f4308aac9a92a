/*
 * Builds the pipeline for one log type, creating its file manager, storage, reporter and mmap
 * buffer. Logs enter through addLog into the buffer, and each append restarts the reporter timer.
 * When the timer fires, reportPendingLogs flushes the buffer to a file and hands batches held in
 * memory to the reporter. Batches that could not be written to disk are kept in pendingItems; a
 * successful flush triggers cleanup of flushed files in the main process. The channel also
 * resolves file retry counts for storage when retry files are deleted.
 */
package com.bytedance.frameworks.baselib.cls.data;

import android.content.Context;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.report.BaseReporter;
import com.bytedance.frameworks.baselib.cls.report.ReportBatch;
import com.bytedance.frameworks.baselib.cls.report.ReportListener;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class LogChannel implements ClsBufferListener, ClsTypeResolver, ReportListener {

    /**
     * Upper bound on batches kept in memory when writing to disk fails.
     */
    private static final int MAX_MEMORY_LOGS = 10;
    private static final String TAG = LogChannel.class.getSimpleName();
    private final LogType logType;
    private final ClsFileManager fileManager;
    private final LogStorage storage;
    private final BaseReporter reporter;
    private final Context context;
    private final LinkedList<ReportBatch> pendingItems = new LinkedList<>();
    private final MmapLogBuffer mmapBuffer;

    protected LogChannel(final LogType type) {
        logType = type;
        context = Cls.getConfig().getContext();
        fileManager = new ClsFileManager(type);
        storage = LogStorage.create(type, context, fileManager, this);
        reporter = BaseReporter.create(type, context, fileManager, this);
        mmapBuffer = new MmapLogBuffer(type, fileManager, this);
    }

    /**
     * Called when a flush could not produce a .log file. The buffer is turned into a batch and
     * queued for the next report, and a null batch is dropped.
     */
    @Override
    public void onBuffer(ByteBuffer buffer) {
        Logger.debug(TAG, "mmap buffer flush failed");
        ReportBatch reportItem = ReportBatch.fromBuffer(buffer, logType);

        if (reportItem == null) {
            return;
        }

        // At capacity the oldest batch is evicted first, so the queue never holds more than 10.
        if (pendingItems.size() >= MAX_MEMORY_LOGS) {
            Logger.debug(TAG, "flush failed memory full, poll");
            pendingItems.poll();
        }

        this.pendingItems.add(reportItem);
    }

    /**
     * Only the main process runs cleanup, in line with storage scheduling cleanup only there.
     */
    @Override
    public void onSuccess(MmapLogBuffer.FlushReason reason) {
        Logger.debug(TAG, "mmap buffer flush succeed");
        if (!ProcessUtils.isInMainProcess(context)) {
            return;
        }
        // Each successful flush adds a file to the flush directory, so the age and count limits
        // are applied to it right away.
        storage.cleanSessionFiles();
    }

    /**
     * Adds the item to the mmap buffer and then calls startTimer so the reporter will send it
     * later.
     */
    public void addLog(LogItem item) {
        mmapBuffer.append(item);
        reporter.startTimer();
    }

    /**
     * The retry count stored by the reporter for this file name is removed and returned; storage
     * passes it as the tag when it deletes a retry file.
     */
    @Override
    public int resolve(String fileName) {
        return reporter.removeRetryCount(fileName);
    }

    /**
     * The flush runs first so that buffered logs reach a file before the reporter sends the
     * batches held in memory.
     */
    @Override
    public void reportPendingLogs() {
        mmapBuffer.flush(MmapLogBuffer.FlushReason.REPORT_TIMER);
        reporter.reportMemoryLogs(pendingItems);
    }

    /**
     * Handles the retry directory, which has files that are reported when they are deleted.
     */
    @Override
    public void cleanExpired() {
        storage.cleanPersistentFiles();
    }
}
