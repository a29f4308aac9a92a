/*
 * Hands out threads for background work: a shared Handler on the main looper, started
 * HandlerThreads tracked in a set, and started DeferredHandler instances.
 */
package com.bytedance.apm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashSet;
import java.util.Iterator;

public class ThreadUtils {
    private volatile static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds every HandlerThread created here; dead ones are pruned on each new request.
     */
    private static HashSet<HandlerThread> threads = new HashSet<>();

    public static Handler getDefaultMainHandler() {
        return mainHandler;
    }

    public static HandlerThread getNewHandlerThread(String name) {
        return getNewHandlerThread(name, -1);
    }

    // priority -1 keeps the thread's default priority
    public static synchronized HandlerThread getNewHandlerThread(String name, int priority) {
        // Runs under the class lock because the HashSet is not thread-safe; removing through the
        // iterator avoids ConcurrentModificationException while pruning finished threads.
        Iterator<HandlerThread> handlerThreadIterator = threads.iterator();
        while (handlerThreadIterator.hasNext()) {
            HandlerThread tmpThread = handlerThreadIterator.next();
            if (!tmpThread.isAlive()) {
                handlerThreadIterator.remove();
            }
        }
        HandlerThread newThread = new HandlerThread(name);
        if (priority != -1) {
            newThread.setPriority(priority);
        }
        // Started before it is returned, so callers can obtain its Looper right away.
        newThread.start();
        threads.add(newThread);
        return newThread;
    }

    public static DeferredHandler getThreadWithHandler(String name) {
        DeferredHandler deferredHandler = new DeferredHandler(name);
        deferredHandler.start();
        return deferredHandler;
    }
}
