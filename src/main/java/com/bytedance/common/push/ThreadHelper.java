/*
 * Keeps work off the Android main thread: tasks started on the main looper go to the shared IO
 * pool, and tasks from other threads run inline.
 */
package com.bytedance.common.push;

import android.os.Looper;

import com.bytedance.common.utility.concurrent.ThreadPoolProvider;

import java.util.concurrent.Future;

public class ThreadHelper {
    public static Future<?> submitToIoThread(Runnable runnable) {
        return ThreadPoolProvider.getIOThreadPool().submit(runnable);
    }

    public static void runAsyncIfOnMain(Runnable runnable) {
        // A thread with no looper gets null from myLooper, so it also runs the task synchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            submitToIoThread(runnable);
        } else {
            runnable.run();
        }
    }
}
