/*
 * Keeps process-wide static state for the SDK: a context set once, JSON headers keyed by numeric
 * app id, shared request parameters, a debug flag and an exclusive lock on a file. getCommonParams
 * needs addCommonParams to have run first with a non-empty map, and it fills a missing device_id
 * from the stored headers. postData sends a payload through a registered IHttpService when one
 * exists, otherwise through HttpClient.
 */
package com.bytedance.framwork.core.sdklib.apm6;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.framwork.core.sdklib.apm6.http.HttpClient;
import com.bytedance.framwork.core.sdklib.apm6.safety.SafeLog;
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

public class ApmSdkManager {
  private static volatile Context context;
  private static final ConcurrentHashMap<Long, JSONObject> headers = new ConcurrentHashMap<>();
  private static FileLock fileLock;
  private static volatile boolean lockHeld = false;

  private static Map<String, String> commonParams;
  private static boolean debug;

  public static synchronized void setContext(Context context) {
    // Only the first non-null context is kept; later calls are ignored.
    if (ApmSdkManager.context != null) {
      return;
    }
    ApmSdkManager.context = context;
  }

  public static Context getContext() {
    return context;
  }

  public static synchronized JSONObject getHeader(long aid) {
    return headers.get(aid);
  }

  /**
   * ConcurrentHashMap iteration has no defined order, so this returns an arbitrary header, or null
   * when none are stored.
   */
  public static synchronized JSONObject getFirstHeader() {
    for (Long key : headers.keySet()) {
      return headers.get(key);
    }
    return null;
  }

  public static synchronized void putHeader(String key, JSONObject value) {
    try {
      // The key must parse as a long: "abc" throws, is logged, and nothing is stored.
      headers.put(Long.parseLong(key), value);
    } catch (Exception e) {
      SafeLog.logException("APM-SDK", "setHeader", e);
    }
  }

  public static Map<String, String> getCommonParams() {
    String deviceId = commonParams.get("device_id");
    if (!TextUtils.isEmpty(deviceId)) {
      return commonParams;
    }
    // Copies the first device_id that parses as a long (e.g. "123"; "" or "x" are skipped), so
    // later calls return early at the check above.
    for (Long appId : headers.keySet()) {
      JSONObject jsonObject = headers.get(appId);
      if (jsonObject == null)
        continue;
      try {
        Long.parseLong(jsonObject.optString("device_id"));
        commonParams.put("device_id", jsonObject.optString("device_id"));
        break;
      } catch (Throwable th) {
        // not a numeric device id, try the next header
      }
    }
    return commonParams;
  }

  public static void addCommonParams(Map<String, String> map) {
    if (map == null || map.isEmpty()) {
      return;
    }
    if (commonParams == null) {
      commonParams = new HashMap<String, String>();
    }
    commonParams.putAll(map);
    // Removing "aid" after the merge keeps it out of common params even when the caller supplies
    // it.
    commonParams.remove("aid");
  }

  public static synchronized boolean acquireFileLock() {
    try {
      if (lockHeld) {
        return true;
      }
      File lockDownFile = ApmPaths.getLockFile();
      if (!lockDownFile.exists()) {
        lockDownFile.createNewFile();
      }

      RandomAccessFile rwFile = new RandomAccessFile(lockDownFile, "rw");
      try {
        FileChannel rwFileChannel = rwFile.getChannel();
        if (rwFileChannel != null) {
          // tryLock does not block; it returns null when another process holds the lock.
          fileLock = rwFileChannel.tryLock();
          if (fileLock != null) {
            lockHeld = fileLock.isValid();
          }
        }
      } finally {
        // The file stays open only while the lock is held, because closing it would release the
        // lock.
        if (!lockHeld) {
          rwFile.close();
        }
      }
      return lockHeld;
    } catch (Throwable th) {
      return false;
    }
  }

  public static void setDebug(boolean debug) {
    ApmSdkManager.debug = debug;
  }

  public static boolean isDebug() {
    return debug;
  }

  public static HttpResponse postData(String url, Map<String, String> params,
                                  byte[] bytes) {
    // A registered service takes precedence over the built-in client.
    IHttpService service = ServiceManager.getService(IHttpService.class);
    if (service != null) {
      return service.doPost(url, bytes, params);
    }
    return HttpClient.doPost(url, bytes, params);
  }
}
