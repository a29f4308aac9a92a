/*
 * Sends a request through HttpURLConnection with 5-second connect and read timeouts and writes a
 * body when one is given. The result is wrapped in an HttpResponse. For status 200 the body is
 * read, gunzipped when the Content-Encoding is gzip, and the first value of each response header
 * is kept. Any other status gives a response carrying only the code. Any exception makes the
 * method return null, so callers must check for null.
 */
package com.bytedance.framwork.core.sdklib.apm6.http;

import android.text.TextUtils;

import com.bytedance.apm6.util.IoUtils;
import com.bytedance.framwork.core.sdkmonitor.StreamUtils;
import com.bytedance.services.apm.api.HttpResponse;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    /**
     * post is the only caller, and output is enabled only when this method is used.
     */
    private static String METHOD_POST = "POST";

    public static HttpResponse post(String url, byte[] params, Map<String, String> headers) {
        return request(url, params, METHOD_POST, headers);
    }

    private static HttpResponse request(String url, byte[] params, String method, Map<String, String> headers) {
        if (method == null) {
            throw new IllegalArgumentException("request method is not null");
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection)requestUrl.openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Null entries are skipped so that one bad entry does not abort the whole
                    // request.
                    if (entry == null) {
                        continue;
                    }
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // doOutput must be true before getOutputStream can be used to write the body.
            connection.setDoOutput(TextUtils.equals(method, METHOD_POST));
            connection.setRequestMethod(method);
            // When the body is null or empty, no output stream is opened, and the request goes out
            // when getResponseCode is called.
            if (params != null && params.length > 0) {
                DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
                dos.write(params);
                dos.flush();
                dos.close();
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                String contentEncoding = connection.getContentEncoding();
                byte[] responseData;
                if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equalsIgnoreCase("gzip")) {
                    GZIPInputStream gs = new GZIPInputStream(inputStream);
                    responseData = StreamUtils.toByteArray(gs);
                    gs.close();
                } else {
                    responseData = StreamUtils.toByteArray(inputStream);
                }
                Map<String, List<String>> headerFields = connection.getHeaderFields();
                Map<String, String> respHeaders = new HashMap<String, String>();
                // A header with several values keeps only its first one, and keys with no values
                // are dropped.
                for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    if (value != null && value.size() > 0) {
                        respHeaders.put(key, value.get(0));
                    }
                }
                return new HttpResponse(code, respHeaders, responseData);
            } else {
                return new HttpResponse(code, null);
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs on every path, including after the return statements above, so the stream is
            // closed and the connection released.
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ignored) {
                }
            }
        }
        return null;
    }
}
