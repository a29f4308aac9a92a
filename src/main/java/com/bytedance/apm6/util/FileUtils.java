/*
 * File helpers that read a whole file into a byte array and delete a file while swallowing errors.
 * Two more query the free and total bytes on a path's filesystem, with a block-count fallback
 * before API 18.
 */
package com.bytedance.apm6.util;

import android.os.Build;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileUtils {
    public static byte[] readFileToByteArray(File file) {

        if (file == null || !file.exists()) {
            return null;
        }
        // The buffer is sized from the file length cast to int and filled by one read call.
        int len = (int) file.length();
        byte[] retBuffer = new byte[len];
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(retBuffer, 0, len);
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Every exception path returns null, and the finally block closes the stream again for
            // paths that never reached close.
            IoUtils.closeQuietly(bis);
        }
        return retBuffer;
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        try {
            file.delete();
        } catch (Throwable th) {
        }
    }

    public static long getAvailableStorage(String path) {
        StatFs fs = new StatFs(path);
        // Before API 18 StatFs only offers int block getters, so bytes are blocks times block
        // size, each widened to long first. Example: 1,000,000 blocks × 4096 = 4,096,000,000,
        // which exceeds the int range.
        return Build.VERSION.SDK_INT < 18 ? ((long) fs.getAvailableBlocks()) * ((long) fs.getBlockSize()) : fs.getAvailableBytes();
    }

    public static long getTotalStorageSize(String path) {
        StatFs fs = new StatFs(path);
        // Same fallback: total block count times block size in long arithmetic.
        return Build.VERSION.SDK_INT < 18 ? ((long) fs.getBlockCount()) * ((long) fs.getBlockSize()) : fs.getTotalBytes();
    }
}
