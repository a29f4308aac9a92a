/*
 * Shared helpers: one finds or creates a "gsdk" folder under the app's internal files directory,
 * and the other hands out one cached thread pool made when the class loads.
 */
package com.ttnet.gsdk.net.impl;

import com.ttnet.gsdk.org.chromium.base.ContextUtils;
import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@JNINamespace("cronet")
public class GameSdkCommonUtil {
    private static final String TAG = GameSdkCommonUtil.class.getSimpleName();
    /**
     * Created at class initialization and shared by every caller; a cached pool adds threads on
     * demand and reuses idle ones.
     */
    private static ExecutorService sCachedThreadPool = Executors.newCachedThreadPool();

    public static String createGameSdkFileDir() {
        // The result stays empty when the files directory is null or the folder can't be made.
        String mRootStoragePath = "";
        try {
            File fileRoot = ContextUtils.getApplicationContext().getFilesDir();
            if (fileRoot != null) {
                fileRoot = new File(fileRoot.getAbsolutePath(), "gsdk");
                if (!fileRoot.exists()) {
                    if (!fileRoot.mkdirs()) {
                        // Thrown only to jump to the catch below, so the empty path is returned.
                        throw new Exception("create root storage path fail");
                    }
                }
                mRootStoragePath = fileRoot.getAbsolutePath();
            }
        } catch (Throwable tr) {
        }
        return mRootStoragePath;
    }

    public static ExecutorService getCachedThreadPool() {
        return sCachedThreadPool;
    }

}
