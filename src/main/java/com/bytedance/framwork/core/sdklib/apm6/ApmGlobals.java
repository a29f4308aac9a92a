/*
 * Keeps process-wide SDK state in static fields: the application context, per-aid JSON headers,
 * common request parameters, a debug flag and a cross-process file lock. Headers stored by
 * putHeader feed getCommonParams, which copies a numeric device_id from one of them into the
 * common parameters when none is set yet. postRequest sends uploads through a registered
 * IHttpService, otherwise through TtHttpPoster.
 */
package com.bytedance.framwork.core.sdklib.apm6;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdklib.apm6.http.TtHttpPoster;
import com.bytedance.framwork.core.sdklib.apm6.safety.SafeLogger;
import com.bytedance.apm6.service.ServiceManager;
import com.bytedance.services.apm.api.HttpResponse;
import com.bytedance.services.apm.api.IHttpService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ApmGlobals {

    private static volatile Context context;
    /**
     * Keyed by the parsed form of putHeader's string key, so "1128" and "01128" land on the same
     * entry.
     */
    private static final ConcurrentHashMap<Long, JSONObject> headers = new ConcurrentHashMap<>();
    private static Map<String, String> commonParams;
    private static boolean debug;
    private static volatile boolean lockAcquired = false;
    private static FileLock fileLock;

    public static synchronized void setContext(Context c) {
        // Only the first non-null context is kept; a null passed first leaves the slot open for
        // the next call.
        if (context != null) {
            return;
        }
        context = c;
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized JSONObject getHeader(long aid) {
        return headers.get(aid);
    }

    public static JSONObject getFirstHeader() {
        synchronized (ApmGlobals.class) {
            // ConcurrentHashMap iteration has no insertion order, so with several headers the
            // result is whichever key comes first; with none, null is returned.
            for (long key : headers.keySet()) {
                return headers.get(key);
            }
        }
        return null;
    }

    public static synchronized void putHeader(String key, JSONObject value) {
        try {
            final long realKey = Long.parseLong(key);
            headers.put(realKey, value);
        } catch (Exception e) {
            SafeLogger.logError("APM-SDK", "setHeader", e);
        }
    }

    public static Map<String, String> getCommonParams() {
        // Once a non-empty device_id is cached, the header scan below no longer runs.
        if (!TextUtils.isEmpty(commonParams.get("device_id"))) {
            return commonParams;
        }
        JSONObject header;
        // Take the device id from the first header that carries a numeric one
        for (long key : headers.keySet()) {
            header = headers.get(key);
            if (header == null) {
                continue;
            }
            try {
                // The parse only validates: an empty or non-numeric id throws and the loop moves
                // to the next header.
                Long.parseLong(header.optString("device_id"));
                commonParams.put("device_id", header.optString("device_id"));
            } catch (Throwable e) {
                continue;
            }
            break;
        }
        return commonParams;
    }

    public static void addCommonParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (commonParams == null) {
                commonParams = new HashMap<String, String>();
            }
            commonParams.putAll(params);
            // Removed after putAll so an aid from any caller never stays in the shared parameters.
            commonParams.remove("aid");
        }
    }

    public static boolean tryLockFile() {
        synchronized (ApmGlobals.class) {
            try {
                // When the lock is already held, this block is skipped and the method returns true
                // without touching the file.
                if (!lockAcquired) {
                    File lockFile = LockFileHelper.getLockFile();
                    if (!lockFile.exists()) {
                        lockFile.createNewFile();
                    }
                    // Once the lock is acquired, the channel stays open and the lock is kept in a
                    // static field, so the lock is held until the process ends.
                    FileChannel fileChannel = new RandomAccessFile(lockFile, "rw").getChannel();
                    try {
                        if (fileChannel != null) {
                            // tryLock returns null while another process holds the lock, so
                            // lockAcquired stays false, the finally block closes the channel and
                            // the call returns false.
                            fileLock = fileChannel.tryLock();
                            if (fileLock != null) {
                                lockAcquired = fileLock.isValid();
                            }
                        }
                    } finally {
                        if (!lockAcquired && fileChannel != null) {
                            fileChannel.close();
                        }
                    }
                    return lockAcquired;
                }
            } catch (Throwable e) {
                return false;
            }
        }
        return true;
    }

    public static void setDebug(boolean d) {
        ApmGlobals.debug = d;
    }

    public static boolean isDebug() {
        return debug;
    }

    // Try IHttpService first, fall back to TtHttpPoster
    public static HttpResponse postRequest(String url, Map<String, String> header, byte[] body) {
        IHttpService httpService = ServiceManager.getService(IHttpService.class);
        if (httpService != null) {
            return httpService.doPost(url, body, header);
        }
        return TtHttpPoster.post(url, body, header);
    }
}
