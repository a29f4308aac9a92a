/*
 * Implements HttpRequester over HttpsURLConnection. post and get check their arguments and then
 * share doRequest, which sets timeouts, headers and redirect following, writes the body for POST,
 * and reads the body only on a 200 reply. Errors are swallowed and still produce a response
 * object, so callers tell failure apart by status code. Null comes back only for rejected
 * arguments.
 */
package com.bytedance.frameworks.baselib.cls.httpservice;

import android.text.TextUtils;

import com.bytedance.frameworks.baselib.cls.utils.Logger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class DefaultHttpRequester implements HttpRequester {
    private static final String TAG = DefaultHttpRequester.class.getSimpleName();

    /**
     * 15 seconds each for connecting and for reading.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 15000;

    private final static String METHOD_POST = "POST";
    private final static String METHOD_GET = "GET";

    @Override
    public HttpResponse post(String url, Map<String, String> headers, byte[] data) {
        // Returns null for an empty URL or a null or empty body, so no POST is sent without a
        // payload.
        if (!TextUtils.isEmpty(url) && data != null && data.length > 0) {
            return doRequest(url, headers, METHOD_POST, data);
        }
        return null;
    }

    @Override
    public HttpResponse get(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return doRequest(url, headers, METHOD_GET, null);
    }

    /**
     * Any status other than 200 gives an empty body. Body lines are joined without separators, so
     * "a\nb" becomes "ab". If a Throwable occurs, the status stays 0 unless getResponseCode
     * already returned, and the headers stay an empty map unless they were read.
     */
    private HttpResponse doRequest(String url, Map<String, String> headers, String method, byte[] data) {
        Logger.debug(TAG, "doRequest for " + url + " method " + method);
        HttpsURLConnection connection = null;
        BufferedReader reader = null;
        InputStream is = null;
        int responseCode = 0;
        StringBuilder content = new StringBuilder();
        Map<String, List<String>> respHeaders = new HashMap<>();
        try {
            // A URL whose connection is not an HttpsURLConnection fails this cast, and the
            // swallowed exception leaves status 0.
            connection = (HttpsURLConnection) new URL(url).openConnection();

            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setInstanceFollowRedirects(true);
            if (headers != null && headers.size() > 0) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The body must be written before getResponseCode, which is what sends the request.
            if (method.equals(METHOD_POST)) {
                connection.setDoOutput(true);
                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.write(data);
                os.flush();
                os.close();
            }

            responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                is = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line);
                }
            }
            // Headers are kept for every status, not just 200.
            respHeaders = connection.getHeaderFields();
        } catch (Throwable e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            try {
                if (reader != null) {
                    reader.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException ignore) {
            }
        }
        return new HttpResponse(responseCode, respHeaders, content.toString());
    }
}
