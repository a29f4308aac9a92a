/*
 * Stores each header as JSON text in a file named key + ".bin" inside the header directory, reads
 * it back, and removes files older than seven days. A file's age comes from the timestamp packed
 * into its event id. Every operation does nothing, or returns null, when the header directory is
 * unavailable.
 */
package com.bytedance.framwork.core.sdklib.apm6.header;

import com.bytedance.apm6.util.IoUtils;
import com.bytedance.apm6.util.FileUtils;
import com.bytedance.framwork.core.sdklib.apm6.ApmPaths;
import com.bytedance.framwork.core.sdklib.apm6.safety.SafeLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

public class HeaderFileStore {

    public static HeaderFileStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final String FILE_SUFFIX  = ".bin";
    private static final String KEY_SEPARATOR = "_";
    /**
     * Seven days in milliseconds.
     */
    private static final long   MAX_AGE_MS    = 7 * 24 * 60 * 60 * 1000L;

    /**
     * Overwrites any existing file with the same key. Write errors are only logged, so the header
     * stays available from the in-memory cache alone.
     */
    void writeHeader(String key, JSONObject header) {
        File headerDir = ApmPaths.getHeaderDir();
        if (headerDir == null || header == null) {
            return;
        }
        File file = new File(headerDir, toFileName(key));
        FileChannel channel = null;
        try {
            channel = new FileOutputStream(file).getChannel();
            channel.write(ByteBuffer.wrap(header.toString().getBytes()));
        } catch (Throwable e) {
            SafeLog.error("APM", "header couldn't write file" + e.getMessage());
        } finally {
            IoUtils.closeQuietly(channel);
        }
    }

    /**
     * Returns null when the directory is missing, the file can't be read, or its content is not
     * valid JSON.
     */
    JSONObject readHeader(String key) {
        File headerDir = ApmPaths.getHeaderDir();
        if (headerDir == null) {
            return null;
        }
        byte[] data = FileUtils.readFileToByteArray(new File(headerDir, toFileName(key)));
        if (data != null) {
            try {
                // Both this constructor and getBytes in writeHeader use the platform default
                // charset, so the text reads back the way it was written.
                return new JSONObject(new String(data));
            } catch (Exception ignored) {

            }
        }
        return null;
    }

    private String toFileName(String key) {
        return key + FILE_SUFFIX;
    }

    void deleteExpiredFiles() {
        File headerDir = ApmPaths.getHeaderDir();
        if (headerDir == null) {
            return;
        }
        // the filter is only used to visit every file; nothing is collected
        headerDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (isExpired(file)) {
                    // Deletion happens as a side effect while each file is visited.
                    FileUtils.deleteFile(file);
                }
                return false;
            }
        });
    }

    /**
     * Any name that doesn't parse as aid_eventId.bin counts as expired and gets deleted, and so
     * does any parse exception. Example: for "12_<id>.bin" the split gives ["12", "<id>"], and the
     * file expires once now minus (id >> 16) reaches MAX_AGE_MS.
     */
    private boolean isExpired(File file) {
        try {
            String name = file.getName();
            int suffixIdx = name.lastIndexOf(FILE_SUFFIX);
            if (suffixIdx == -1) {
                return true;
            }
            name = name.substring(0, suffixIdx);
            String[] tmp = name.split(KEY_SEPARATOR);
            if (tmp.length < 2) {
                return true;
            }
            long eventId = Long.parseLong(tmp[1]);
            return System.currentTimeMillis() - timestampOf(eventId) >= MAX_AGE_MS;
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * A negative id gives 0, which makes the file look as old as possible, so it is deleted.
     */
    private static long timestampOf(long uid) {
        if (uid < 0) {
            return 0;
        }
        return uid >> 16;
    }

    private static class SingletonHolder {
        private static final HeaderFileStore INSTANCE = new HeaderFileStore();
    }
}
