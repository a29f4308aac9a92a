/*
 * Performs a blocking HTTP GET against a URL built from a scheme, an authority, a path and a JSON
 * string of query parameters, and returns the response body as one string. Failures are not
 * thrown: a non-200 status or any Throwable is logged through GPMMonitor.loge, and whatever text
 * was collected, usually none, is returned.
 */
package com.bytedance.frameworks.gpm;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public class SyncHttpClient {

    /**
     * Blocks the calling thread for up to 20 seconds to connect and up to 20 more to read.
     */
    public static String Sync(String scheme, String authority, String path, String params) {

        HttpURLConnection connection = null;
        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        InputStream is;
        URL url;

        try {

            url = new URL(buildUrl(scheme, authority, path, params));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(20 * 1000);
            connection.setReadTimeout(20 * 1000);
            connection.connect();

            int code = connection.getResponseCode();

            if (code == HttpURLConnection.HTTP_OK) {

                is = connection.getInputStream();
                br = new BufferedReader(new InputStreamReader(is));

                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                for (String line = br.readLine(); line != null; line = br.readLine()){
                    sb.append(line);
                }
                br.close();

            } else {
                GPMMonitor.loge(url.toString() + " response error:" + code);
            }

        } catch (Throwable e) {

            GPMMonitor.loge("http connect error:" + e.toString());
        } finally {
            // The reader is closed again here in case reading threw before the close above;
            // closing a BufferedReader that is already closed does nothing.
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return sb.toString();
    }

    /**
     * Each top-level key of params becomes one query parameter whose value is its toString, so
     * {"aid":1} yields ?aid=1. If params is not valid JSON, the builder never gets a scheme, and
     * constructing the URL in Sync then fails and is logged there.
     */
    private static String buildUrl(String scheme, String authority, String path, String params) {

        String result;

        Uri.Builder builder = new Uri.Builder();

        try {
            JSONObject jsonObject = new JSONObject(params);

            builder.scheme(scheme)
                    .authority(authority)
                    .path(path);

            Iterator<String> iterator = jsonObject.keys();

            String key;

            while (iterator.hasNext()) {
                key = iterator.next();
                builder.appendQueryParameter(key, jsonObject.get(key).toString());
            }

        } catch (Throwable e) {

            GPMMonitor.loge("http url error:" + e.toString());
        }

        result = builder.build().toString();

        return result;
    }

}
