/*
 * Keeps report headers for each aid, keyed by a generated event id, in memory and also on disk
 * through HeaderFileStore, so that a header can be found again after the process restarts.
 * getHeader checks memory first, then the file, then falls back to ApmSdkManager.getHeader. The
 * first save also starts a one-time pass that deletes expired header files.
 */
package com.bytedance.framwork.core.sdklib.apm6.header;

import com.bytedance.framwork.core.sdklib.apm6.ApmSdkManager;
import com.bytedance.framwork.core.sdklib.apm6.safety.SafeLog;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HeaderCache {
    private volatile static HeaderCache instance;

    public static HeaderCache getInstance() {
        if (instance == null) {
            synchronized (HeaderCache.class) {
                if (instance == null) {
                    instance = new HeaderCache();
                }
            }
        }
        return instance;
    }

    /**
     * The outer key is the aid and the inner key is the event id that saveHeader returns.
     */
    private ConcurrentHashMap<Long, ConcurrentHashMap<Long, JSONObject>> cache = new ConcurrentHashMap<>();

    private volatile boolean initialized = false;

    /**
     * The returned event id must be passed back to getHeader together with the same aid. The file
     * key has the form "aid_eventId", for example "12_" followed by the id.
     */
    public long saveHeader(long currentAid, JSONObject newHeader) {
        long eventId = generateId();//use current timestamp
        if (!cache.containsKey(currentAid)) {
            cache.put(currentAid, new ConcurrentHashMap<Long, JSONObject>());
        }
        cache.get(currentAid).put(eventId, newHeader);
        String key = buildKey(currentAid, eventId);
        boolean initIndex = ApmSdkManager.isDebug();
        if (initIndex) {
            SafeLog.info("APM-SDK", "header init:" + currentAid + ":" + key + " " + newHeader);
        }
        HeaderFileStore.getInstance().writeHeader(key, newHeader);
        scheduleCleanup();
        return eventId;
    }

    /**
     * The synchronized flag makes the expired-file deletion run only on the first call for this
     * instance.
     */
    private synchronized void scheduleCleanup() {
        if (initialized) {
            return;
        }
        initialized = true;
        HeaderFileStore.getInstance().deleteExpiredFiles();
    }

    public JSONObject getHeader(long currentAid, long eventId) {
        ConcurrentHashMap<Long, JSONObject> headerCache = cache.get(currentAid);
        if (headerCache != null && headerCache.containsKey(eventId)) {
            return headerCache.get(eventId);
        } else {
            JSONObject header = HeaderFileStore.getInstance().readHeader(buildKey(currentAid, eventId));
            boolean initIndex = ApmSdkManager.isDebug();
            if (initIndex) {
                SafeLog.info("APM-SDK", "header init:" + currentAid + ":" + eventId + " " + buildKey(currentAid, eventId));
            }
            if (!cache.containsKey(currentAid)) {
                cache.put(currentAid, new ConcurrentHashMap<Long, JSONObject>());
            }
            // Only headers read from disk are cached. The fallback header from ApmSdkManager is
            // not stored, so later misses ask for it again.
            if (header != null) {
                cache.get(currentAid).put(eventId, header);
            }else {
                header = ApmSdkManager.getHeader(currentAid);
            }
            // The result can be null when there is neither a file nor a fallback header, so
            // callers must handle null.
            if (header == null) {
                SafeLog.error("APM-SDK", "header==null " + currentAid);
            }
            return header;
        }
    }

    /**
     * The high bits hold the millisecond time shifted left by 16 and the low bits are ORed with
     * the pid. HeaderFileStore.timestampOf undoes the shift to work out a file's age. Example:
     * time T and pid 5 give (T << 16) | 5.
     */
    private static long generateId() {
        int pid = android.os.Process.myPid();
        return (System.currentTimeMillis() << 16) | pid;
    }

    private String buildKey(long aid, long id) {
        return aid + "_" + id;
    }
}
