/*
 * Provides a blocking lock on a channel path built from a file lock, a per-path ReentrantLock and
 * one global ReentrantLock. lock takes the global lock first and keeps it until unLock, so only
 * one holder exists in this process at a time, whatever the path. The file lock extends the
 * exclusion to other processes. unLock frees the file lock and then the per-path lock, and it
 * releases the global lock in its finally block.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SelectChannelVersionLock {
    public static final String LOCK_FILE_NAME = "select.lock";
    private static final Map<String, Lock> LOCK_MAP = new HashMap<>();
    /**
     * Held from lock until unLock, so both calls must happen on the same thread.
     */
    private static ReentrantLock sReentrantLock = new ReentrantLock();
    private String mPath;
    private FileLock mFileLock;

    private SelectChannelVersionLock(String path, FileLock fileLock) {
        mPath = path;
        mFileLock = fileLock;
    }

    public static SelectChannelVersionLock lock(String path) throws Exception {
        sReentrantLock.lock();
        try {
            FileLock fileLock = FileLock.lockFile(path);
            // The map has no synchronization of its own. It is guarded by sReentrantLock, which is
            // already held at this point.
            Lock lock = LOCK_MAP.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCK_MAP.put(path, lock);
            }
            lock.lock();
            return new SelectChannelVersionLock(path, fileLock);
        } catch (Exception e) {
            // Drops the global lock before rethrowing, so a failed call does not keep it.
            sReentrantLock.unlock();
            throw e;
        }
    }

    public void unLock() {
        try {
            mFileLock.unlockFile();
            mFileLock.release();
            Lock lock = LOCK_MAP.get(mPath);
            if (lock == null) {
                return;
            }
            lock.unlock();
        } finally {
            sReentrantLock.unlock();
        }
    }
}
