/*
 * Collects encoded log items in a buffer, memory-mapped from a persistent file when possible so
 * that the data outlives the process. The buffer starts with a 10-byte header: a short magic at
 * offset 0, an int entry count at 2, and an int total of entry bytes at 6. The entries follow,
 * each a 4-byte length and then its bytes. flush writes the header and entries into the flush
 * directory as a .tmp file and renames it to .log; on failure it passes the bytes to the listener
 * instead. Construction first flushes whatever a previous session left in the mapped file. In the
 * main process it later moves leftover files of other processes whose start time is before this
 * session's into the flush directory.
 */
package com.bytedance.frameworks.baselib.cls.data;

import com.bytedance.frameworks.baselib.cls.Cls;
import com.bytedance.frameworks.baselib.cls.utils.Logger;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.frameworks.baselib.cls.utils.ClsTask;
import com.bytedance.frameworks.baselib.cls.utils.TaskScheduler;
import com.bytedance.frameworks.baselib.cls.utils.ThreadType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.UUID;

public class MmapLogBuffer {
    private static final int COMMON_BUFFER_SIZE =256 * 1024;
    private static final short COMMON_MAGIC = 2084;
    private static final int REALTIME_BUFFER_SIZE = 64 * 1024;
    private static final short REALTIME_MAGIC = 2085;

    /**
     * 2-byte magic + 4-byte count + 4-byte size.
     */
    private static final int HEADER_SIZE = 10;
    private static final int INVALID_MAGIC = 0;

    /**
     * Fixed header offsets: the count follows the 2-byte magic, and the size follows the count.
     */
    private static final int COUNT_OFFSET = 2;
    private static final int SIZE_OFFSET = 6;

    private static final String LOG_SUFFIX = ".log";
    private static final String TMP_SUFFIX = ".tmp";
    private static final int FLUSH_DELAY = 10;
    private static final String TAG = MmapLogBuffer.class.getSimpleName();

    /**
     * Capacity for entries, excluding the header: 262,144 bytes for COMMON and 65,536 for
     * REALTIME.
     */
    private final int maxDataSize;
    private final short magic;
    private final LogType logType;
    private final int bufferSize;
    private final ClsBufferListener listener;
    private final ClsFileManager fileManager;
    private final File logDir;

    /**
     * Position always marks where the next entry goes; after resetBuffer it is 10, just past the
     * header.
     */
    private ByteBuffer buffer;

    /**
     * The type decides the capacity and the magic, so a mapped file left by the other type fails
     * the magic check on its first flush.
     */
    MmapLogBuffer(LogType logType, ClsFileManager fileManager, ClsBufferListener listener) {
        if (logType == LogType.COMMON) {
            maxDataSize = COMMON_BUFFER_SIZE;
            magic = COMMON_MAGIC;
        } else {
            maxDataSize = REALTIME_BUFFER_SIZE;
            magic = REALTIME_MAGIC;
        }
        this.logType = logType;
        // The mapping covers the header too: 262,154 bytes for COMMON.
        this.bufferSize = maxDataSize + HEADER_SIZE;
        this.listener = listener;
        this.fileManager = fileManager;
        this.logDir = fileManager.getFlushDir(Cls.getConfig().getContext());

        // Maps the persistent file read-write, after a tryLock. If anything here throws, the
        // MMAP_INIT flush is skipped and the heap fallback below is used.
        try {
            FileChannel channel = new RandomAccessFile(
                    this.fileManager.getPersistentFile(Cls.getConfig().getContext()), "rw").getChannel();
            channel.tryLock();
            buffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, bufferSize);
            // Runs before the reset, so entries that a previous process left in the mapped file
            // are written out first; a freshly created, zero-filled file fails the magic check and
            // is only reset.
            flush(FlushReason.MMAP_INIT);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A heap buffer keeps logging working, but its contents do not survive the process.
        if (buffer == null) {
            Logger.error(TAG,"mmap buffer allocated failed");
            buffer = ByteBuffer.allocate(bufferSize);
        }

        resetBuffer();

        // Recovering other processes' files is left to the main process.
        if (!ProcessUtils.isInMainProcess(Cls.getConfig().getContext())) {
            return;
        }

        TaskScheduler.get(ThreadType.IO).schedule(new ClsTask(FLUSH_DELAY, 0) {
            @Override
            public void run() {
                recoverUnactiveFiles();
            }
        });

    }


    /**
     * Appends one length-prefixed entry and updates the count and size in the header; null items
     * and items without data are ignored.
     */
    void append(LogItem data) {

        if (data == null || data.getData() == null) {
            return;
        }

        // An entry needs 4 extra bytes for its length, so the largest accepted COMMON payload is
        // 262,140 bytes.
        if (data.getData().length > maxDataSize - 4) {
            Logger.error(TAG, "log item too large, ignore");
            return;
        }

        int entrySize = data.getData().length + 4;

        // When the entry does not fit, the buffer is flushed and reset first; after the reset the
        // full capacity is free, so the size check above guarantees the entry fits.
        if (entrySize > buffer.remaining()) {
            flush(FlushReason.MMAP_FULL);
        }

        // The length prefix is written in the buffer's byte order, big-endian unless it was
        // changed.
        buffer.putInt(data.getData().length);
        buffer.put(data.getData());
        setCount(getCount() + 1);
        setSize(getSize() + entrySize);
    }

    /**
     * Why a flush happened; it is passed to the listener on success.
     */
    public enum FlushReason {
        MMAP_INIT,
        MMAP_FULL,
        REPORT_TIMER
    }

    /**
     * Writes the header and entries to a new file, then always resets the buffer. A wrong magic or
     * a zero size resets without writing a file.
     */
    public void flush(FlushReason reason) {

        if (readMagic() != magic || getSize() <= 0) {
            Logger.debug(TAG, "invalid last session data, ignore " + reason + " " + logType);
            resetBuffer();
            return;
        }

        if (getSize() <= 0) {
            resetBuffer();
            return;
        }

        Logger.debug(TAG,"flush mmap buffer " + reason);
        // A timestamp followed by a random UUID keeps names unique and makes name order match time
        // order for storage cleanup.
        String fileName = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();

        try {
            if(!logDir.exists()) {
                logDir.mkdirs();
            }
        } catch (Throwable ignore) {
        }

        // Stays false on any IOException, so the failure branch also covers errors while opening
        // or writing.
        boolean renameSucceed = false;
        FileChannel channel = null;
        File tmpFile = null;

        try {
            tmpFile = new File(logDir, fileName + TMP_SUFFIX);
            if (tmpFile.exists()) {
                Logger.error(TAG, "file already exist " + fileName + TMP_SUFFIX);
            }
            final FileOutputStream os = new FileOutputStream(tmpFile, false);
            channel = os.getChannel();
            // Setting the position to the end of data and then flipping gives a limit of size +
            // 10. For example, two entries of 100 bytes give size 208 and write 218 bytes, header
            // included.
            buffer.position(getSize() + HEADER_SIZE);
            buffer.flip();
            channel.write(buffer);
            // The rename marks the file as complete; .tmp files are never named as .log.
            renameSucceed = tmpFile.renameTo(new File(logDir, fileName + LOG_SUFFIX));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(channel);
        }

        // The same header and entries are passed on as a buffer, and the leftover .tmp file is
        // reported and deleted.
        if (!renameSucceed) {
            buffer.position(getSize() + HEADER_SIZE);
            buffer.flip();
            listener.onBuffer(buffer);
            ClsFileManager.reportAndDelete(tmpFile, logType,
                    ClsFileManager.FileDeleteReason.FLUSH_MMAP_FAIL, false);
        } else {
            listener.onSuccess(reason);
        }

        // Runs on both outcomes, so the buffer never holds entries that were already handed off.
        resetBuffer();
    }

    /**
     * Writes a header with the type's magic and a count and size of zero, leaving the position at
     * 10.
     */
    private void resetBuffer() {
        buffer.clear();
        buffer.putShort(magic);//magic
        buffer.putInt(0);//count
        buffer.putInt(0);//size
    }

    private short readMagic() {
        return buffer.getShort(0);
    }

    private int getCount() {
        return buffer.getInt(COUNT_OFFSET);
    }

    private void setCount(int count) {
        buffer.putInt(COUNT_OFFSET, count);
    }

    private int getSize() {
        return buffer.getInt(SIZE_OFFSET);
    }

    private void setSize(int size) {
        buffer.putInt(SIZE_OFFSET, size);
    }

    /**
     * Returns 0 for any type without its own magic.
     */
    public static short getMagicForType(LogType type) {
        switch (type) {
            case COMMON: return COMMON_MAGIC;
            case REALTIME: return REALTIME_MAGIC;
        }
        return INVALID_MAGIC;
    }

    /**
     * Handles files listed as belonging to other processes. A file is moved only if it is
     * non-empty, its parsed start time is before this session's, and it can be locked. It is
     * renamed into the flush directory as a new .log, so the normal reporting and cleanup pick it
     * up.
     */
    private void recoverUnactiveFiles() {
        File[] files = fileManager.listOtherProcessFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        for( File file : files) {
            if (file == null || !file.exists() || file.length() <= 0) {
                continue;
            }
            long tm = ClsFileManager.parseStartTime(file);
            // Only files from sessions that started earlier are candidates, so files of sessions
            // started later are left untouched.
            if (tm < ClsFileManager.getStartTime()) {

                FileLock l = null;
                FileChannel channel = null;

                try {
                    channel = new RandomAccessFile(file, "rw").getChannel();
                    // A null or invalid lock means another holder has the file, so it is skipped.
                    l = channel.tryLock();
                    if (l == null || !l.isValid()) {
                        continue;
                    }
                    String fileName = System.currentTimeMillis() + "_" + UUID.randomUUID().toString();
                    fileName = fileName + LOG_SUFFIX;
                    File dir = fileManager.getFlushDir(Cls.getConfig().getContext());
                    File renameFile = new File(dir, fileName);
                    Logger.debug(TAG, "rename unactive mmap file " + file.getName());
                    // A file that cannot be renamed is reported and deleted instead of being left
                    // in place.
                    if (!file.renameTo(renameFile)) {
                        ClsFileManager.reportAndDelete(file, logType,
                                ClsFileManager.FileDeleteReason.RENAME_PERSISTENT_FAIL, false);
                    }

                } catch (Throwable ignored) {
                } finally {
                    closeQuietly(channel);
                    if (l != null) {
                        try {
                            l.release();
                        } catch (Throwable e) {
                        }

                    }
                }
            }
        }
    }

    private static void closeQuietly(FileChannel channel) {
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static String getLogSuffix() {
        return LOG_SUFFIX;
    }

    public static String getTmpSuffix() {
        return TMP_SUFFIX;
    }
}
