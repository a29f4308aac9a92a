/*
 * Grants non-blocking exclusive update access to a channel path across threads and processes.
 * tryLock first takes a per-path ReentrantLock kept in a static map, then a file lock through
 * FileLock, and returns null if either is unavailable. All map access runs under the map's
 * monitor. The returned object must be released with unLock, which frees the file lock and then
 * the in-process lock.
 */
package com.bytedance.geckox.lock;

import com.bytedance.geckox.utils.ExceptionUtils;
import com.bytedance.geckox.utils.FileLock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用于进程间的更新加锁
 */
public class ChannelUpdateLock {
    public static final String LOCK_FILE_NAME = "update.lock";
    /**
     * Entries are added on first use and never removed, so each path keeps one lock object for the
     * life of the process.
     */
    private static final Map<String, Lock> LOCK_MAP = new HashMap<>();
    private String mPath;
    private FileLock mFileLock;

    private ChannelUpdateLock(String path, FileLock fileLock) {
        mPath = path;
        mFileLock = fileLock;
    }

    /**
     * 需要传入channel的地址加锁，获取失败返回null
     */
    public static ChannelUpdateLock tryLock(String path) throws Exception {
        synchronized (LOCK_MAP) {
            Lock lock = LOCK_MAP.get(path);
            if (lock == null) {
                lock = new ReentrantLock();
                LOCK_MAP.put(path, lock);
            }
            // Does not wait. The thread that already holds this lock succeeds again, because
            // ReentrantLock is reentrant.
            boolean result = lock.tryLock();
            if (!result) {
                return null;
            }

            FileLock fileLock = null;
            try {
                fileLock = FileLock.tryLockIfNeedClose(path);
            } catch (Exception e) {
                // Releases the in-process lock before giving up, so other threads are not blocked
                // on this path.
                lock.unlock();
                ExceptionUtils.throwIfDebug(new RuntimeException(e));
                return null;
            }

            if (fileLock == null) {
                lock.unlock();
                return null;
            }
            return new ChannelUpdateLock(path, fileLock);
        }
    }

    public void unLock() {
        synchronized (LOCK_MAP) {
            try {
                mFileLock.unlockFile();
                mFileLock.release();
            } finally {
                // Runs even if freeing the file lock throws. It must run on the thread that called
                // tryLock, because ReentrantLock.unlock throws IllegalMonitorStateException
                // otherwise.
                Lock lock = LOCK_MAP.get(mPath);
                lock.unlock();
            }
        }
    }
}
