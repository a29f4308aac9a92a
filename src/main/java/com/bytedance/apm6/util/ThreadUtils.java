/*
 * Static helpers: UTF-8 encoding that returns null for null or empty input, and posting work to
 * the main thread through one shared Handler.
 */
package com.bytedance.apm6.util;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

public final class ThreadUtils {

    /**
     * Bound to the main looper when the class is first loaded.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static byte[] safeGetBytes(String content) {
        byte[] bytes = null;
        try {
            if (content != null && content.length() > 0) {
                bytes = content.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset.
            bytes = content.getBytes();
        }
        return bytes;
    }

    /**
     * 在主线程执行一个Runnable
     */
    public static void runOnUiThread(Runnable action) {
        mainHandler.post(action);
    }
}
