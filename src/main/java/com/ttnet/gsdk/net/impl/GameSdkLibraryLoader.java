package com.ttnet.gsdk.net.impl;

import android.content.Context;

import com.ttnet.gsdk.org.chromium.base.ContextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the engine's native library once (from the builder's so path, through its loader, or by
 * name) and runs the engine's init work on one init thread, in the order it is posted.
 */
public class GameSdkLibraryLoader {
    private static final String LIBRARY_NAME = "gamesdk";
    private static final Object sLoadLock = new Object();
    private static final ExecutorService sInitThread =
            Executors.newSingleThreadExecutor(r -> new Thread(r, "GameSdkInit"));
    private static boolean sLibraryLoaded;
    private static boolean sInitThreadInitDone;

    public static void ensureInitialized(Context applicationContext, GameSdkContextBuilder builder) {
        synchronized (sLoadLock) {
            if (sLibraryLoaded) {
                return;
            }
            ContextUtils.initApplicationContext(applicationContext);
            if (builder.getCronetSoPath() != null) {
                System.load(builder.getCronetSoPath());
            } else if (builder.libraryLoader() != null) {
                builder.libraryLoader().loadLibrary(LIBRARY_NAME);
            } else {
                System.loadLibrary(LIBRARY_NAME);
            }
            sLibraryLoaded = true;
        }
    }

    static void postToInitThread(Runnable r) {
        sInitThread.execute(r);
    }

    static void ensureInitializedOnInitThread() {
        if (sInitThreadInitDone) {
            return;
        }
        GameSdkLibraryLoaderJni.get().gameSdkInitOnInitThread();
        sInitThreadInitDone = true;
    }

    interface Natives {
        void gameSdkInitOnInitThread();
    }
}
