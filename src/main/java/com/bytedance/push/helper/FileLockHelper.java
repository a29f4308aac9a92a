/*
 * Decides whether the calling process is the first to hold an exclusive lock on a fixed file in
 * the app's files directory. A single shared instance keeps the open file and its lock.
 * isFirstProcess creates the file if needed and asks tryLockFile for the lock. The lock stays held
 * across calls, so while one process has it, other processes get false, until releaseLock closes
 * the lock and the file.
 */
package com.bytedance.push.helper;

import android.content.Context;
import android.os.Build;

import com.bytedance.push.utils.PushLogger;
import com.ss.android.message.util.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

/**
 * File Lock,Determine whether the current process is the first process
 */
public class FileLockHelper {
    private static final String TAG = "FileLockHelper";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile FileLockHelper instance = null;

    private RandomAccessFile lockFile;
    private FileLock fileLock;

    private final String lockFileName = "push_message_db.lock";

    private FileLockHelper() {
    }

    public static FileLockHelper getInstance() {
        if (instance == null) {
            synchronized (FileLockHelper.class) {
                if (instance == null) {
                    instance = new FileLockHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Release the file lock
     */
    public boolean releaseLock() {
        // Nothing is done when no lock was ever taken.
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            } finally {
                // FileLock.close is only available from API 19, so older devices rely on closing
                // the file below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        fileLock.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (lockFile != null) {
                    try {
                        // Closing the file also closes its channel, which frees any lock still
                        // held through it.
                        lockFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The result is false on every path, including after a successful release.
        return false;
    }

    /**
     * is the first process lock file
     */
    public boolean isFirstProcess(Context context) {
        try {
            File lock = new File(context.getFilesDir(), lockFileName);
            // A directory with the lock file's name is removed first so a plain file can be
            // created in its place.
            if (lock.isDirectory()) {
                lock.delete();
            }
            if (!lock.exists()) {
                lock.createNewFile();
            }
            boolean sIsFirst = tryLockFile(lock);
            if (PushLogger.debug()) {
                PushLogger.d(TAG, "isFirstLockFile: sIsFirst = " + sIsFirst + "  process = " + ProcessUtils.getCurProcessName(context) + lock.getPath());
            }
            return sIsFirst;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }

    /**
     * try lock file
     */
    private boolean tryLockFile(File lockFile) {
        if (!lockFile.exists()) {
            return false;
        }
        try {
            // Closing the earlier handle also frees any lock taken through it, so a repeat call
            // locks again instead of leaving an old handle open.
            if (this.lockFile != null) {
                this.lockFile.close();
            }
            // Read-write mode is needed because tryLock takes an exclusive lock, which requires a
            // writable channel.
            this.lockFile = new RandomAccessFile(lockFile, "rwd");
            final FileLock lock = this.lockFile.getChannel().tryLock();
            if (lock != null) {
                fileLock = lock;
            } else {
                // The handle is closed when another process holds the lock.
                this.lockFile.close();
            }
            // If tryLock gave null, fileLock may still hold an older lock whose channel is closed,
            // and isValid then reports false.
            return fileLock != null && fileLock.isValid();
        } catch (Throwable throwable) {
            // An IOException containing EAGAIN means another process holds the lock, an expected
            // case that is not printed.
            boolean isNoLock = (throwable instanceof IOException) && throwable.getMessage().contains("fcntl failed: EAGAIN");
            if (!isNoLock) {
                throwable.printStackTrace();
            }
            if (this.lockFile != null) {
                try {
                    this.lockFile.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }
}
