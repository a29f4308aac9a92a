/*
 * Static wrappers over one shared Gson instance and JsonParser for checking, writing and reading
 * JSON.
 */
package com.zennevio.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static boolean isJson(String s) {
        try {
            JsonElement e = JsonParser.parseString(s);
            // Only an object or an array counts. A bare number, string or literal parses but
            // returns false, and any parse exception also returns false.
            return e.isJsonObject() || e.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // TypeToken builds List<cls> at runtime, so the elements come back as cls instances rather
        // than Gson's default maps.
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
