/*
 * Helpers that turn a JSON object into UTF-8 bytes and gzip a byte array, each passing null
 * through as null.
 */
package com.bytedance.frameworks.baselib.cls.utils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

public class DataUtils {

    public static byte[] jsonToBytes(JSONObject json) {
        return json == null ? null : json.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Gzip; null on failure or null input.
     */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The try-with-resources close writes the gzip trailer, so out holds a complete stream
        // only once this block has ended.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (Exception e) {
            return null;
        }
        return out.toByteArray();
    }
}
