/*
 * Performs HTTP requests for native callers using HttpURLConnection and reports each result back
 * through JNI. bridgeSendRequest queues the work on a shared cached thread pool. sendRequest then
 * sets headers, writes the body for POST and reads the response, and always invokes the callback,
 * including when the request fails. The static callback flattens response headers into one string
 * before calling the native notify method.
 */
package com.ttnet.gsdk.net.impl;

import android.text.TextUtils;

import com.ttnet.gsdk.org.chromium.base.annotations.JNINamespace;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实现游戏层包装的Native桥接接口。
 */
@JNINamespace("cronet")
public class GameSdkUrlRequestBridge {
  private static final String TAG = GameSdkUrlRequestBridge.class.getSimpleName();

  private interface UrlRequestBridgeCallback {
    void onUrlRequestBridgeComplete(final String id, final int code, final String response,
        final Map<String, String> headers, final String error);
  }

  /**
   * Each header becomes "key:value\r\n"; for example, {Content-Type=text/plain} gives
   * "Content-Type:text/plain\r\n". Entries with a null or empty key are skipped, which drops the
   * status-line entry that HttpURLConnection stores under a null key.
   */
  private static UrlRequestBridgeCallback sCallback = (final String id, final int code, final String response,
      final Map<String, String> headers, final String error) -> {
    StringBuilder sbr = new StringBuilder();
    for (Map.Entry<String, String> entry : headers.entrySet()) {
      if (TextUtils.isEmpty(entry.getKey())) {
        continue;
      }
      sbr.append(entry.getKey());
      sbr.append(":");
      sbr.append(entry.getValue());
      sbr.append("\r\n");
    }
    GameSdkUrlRequestBridgeJni.get().notifyUrlRequestBridgeComplete(id, code, response, sbr.toString(), error);
  };

  public static void bridgeSendRequest(
      final String id, final String method, final String host, final Object headers, final String body) {
    // The cast of headers is unchecked. If the argument is not a Map, the exception is caught here
    // and printed, and no result is reported to native code.
    GameSdkCommonUtil.getCachedThreadPool().execute(() -> {
      try {
        sendRequest(id, method, host, (Map<String, String>) headers, body, sCallback);
      } catch (Exception e) {
        e.printStackTrace();
      }
    });
  }

  private static void sendRequest(String id, String method, String host, Map<String, String> headers,
      String body, UrlRequestBridgeCallback callback) {
    OutputStream wr = null;
    String response = "";
    HashMap<String, String> responseHeaders = new HashMap<String, String>();
    // Only the exact string "POST" enables the output stream. Any other method sends no body.
    boolean isPost = "POST".equals(method);

    HttpURLConnection connection = null;
    try {
      URL url = new URL(host);
      connection = (HttpURLConnection) url.openConnection();
      connection.setUseCaches(false);
      connection.setRequestMethod(method);
      if (isPost) {
        connection.setDoOutput(true);
        connection.setDoInput(true);
      }

      // A null headers map throws NullPointerException here, which the catch block reports with
      // code -1.
      for (Map.Entry<String, String> entry : headers.entrySet()) {
        connection.setRequestProperty(entry.getKey(), entry.getValue());
      }

      // do post / get
      if (isPost && !TextUtils.isEmpty(body)) {
        wr = connection.getOutputStream();
        // The body is encoded with the platform default charset.
        wr.write(body.getBytes());
      }

      // get response
      int responseCode = connection.getResponseCode();
      // Headers and body are read only for a 200 response. For other codes, the code is reported
      // with an empty response and an empty header map.
      if (responseCode == HttpURLConnection.HTTP_OK) {
        getResponseHeaders(connection, responseHeaders);

        InputStream is = connection.getInputStream();
        response = getResponseAsString(is);
      }

      if (callback != null) {
        callback.onUrlRequestBridgeComplete(id, responseCode, response, responseHeaders, "");
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onUrlRequestBridgeComplete(id, -1, response, responseHeaders, e.toString());
      }
    } finally {
      if (wr != null) {
        try {
          wr.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  private static String getResponseAsString(InputStream is) throws IOException {
    // readLine drops line terminators, so a multi-line body is joined without newlines; for
    // example, "a\nb" becomes "ab".
    BufferedReader in = new BufferedReader(new InputStreamReader(is));
    StringBuilder response = new StringBuilder();
    String line;

    try {
      while ((line = in.readLine()) != null) {
        response.append(line);
      }
    } finally {
      in.close();
    }

    return response.toString();
  }

  private static void getResponseHeaders(HttpURLConnection connection, Map<String, String> headers) {
    // The null-keyed status-line entry is stored too and is filtered out later by sCallback.
    for (final Map.Entry<String, List<String>> headerEntry : connection.getHeaderFields().entrySet()) {
      String headerKey = headerEntry.getKey();
      List<String> internalValue = headerEntry.getValue();
      StringBuilder finalStringValue = new StringBuilder();
      // Multiple values are concatenated without a separator, so ["a","b"] becomes "ab".
      if (internalValue.size() > 1) {
        for (String value : internalValue) {
          finalStringValue.append(value);
        }
      } else {
        finalStringValue.append(internalValue.get(0));
      }
      headers.put(headerKey, finalStringValue.toString());
    }
  }

  /**
   * Implemented by GameSdkUrlRequestBridgeJni, which forwards the call into native code.
   */
  interface Natives {
    void notifyUrlRequestBridgeComplete(
        String id, int code, String response, String headers, String error);
  }
}
