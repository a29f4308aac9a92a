/*
 * Converts between org.json values and plain Java collections, one level deep: nested JSONObject
 * and JSONArray values are copied over unchanged. convertToList and convertToMap cast their
 * argument, so it must already be a JSONArray or JSONObject. convertToMapFromJson instead
 * re-parses the argument's toString text and returns an empty map on null or unparsable input.
 * isJsonType reports whether text parses as a JSON object.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TypeUtil {
    public static List convertToList(Object object) {
        JSONArray ja = (JSONArray) object;
        List result = new ArrayList();
        for (int i = 0; i < ja.length(); i++) {
            try {
                // JSON null entries are kept as JSONObject.NULL, not Java null.
                result.add(ja.get(i));
            } catch (JSONException e) {
                LogUtil.e("convertToList", e);
            }
        }
        return result;
    }

    public static Map convertToMap(Object object) {
        JSONObject jo = (JSONObject) object;
        Map result = new HashMap();
        Iterator<String> iterator = jo.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                result.put(key, jo.get(key));
            } catch (JSONException e) {
                LogUtil.e("convertToMap", e);
            }
        }
        return result;
    }


    /**
     * Only object text passes: {"a":1} gives true, while [1], empty text and null give false.
     */
    public static boolean isJsonType(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        try {
            new JSONObject(msg);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    public static HashMap convertToMapFromJson(Object object) {
        HashMap result = new HashMap();
        if (object == null) {
            return result;
        }
        JSONObject jsonObject = null;
        try {
            // Re-parsing the text means a JSONObject argument is serialized and read back, so the
            // result never shares that object.
            jsonObject = new JSONObject(object.toString());
        } catch (JSONException e) {
            LogUtil.e("1-convertToMapFromJson", e);
        }
        if (jsonObject == null) {
            return result;
        }

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                result.put(key, jsonObject.get(key));
            } catch (JSONException e) {
                LogUtil.e("2-convertToMapFromJson", e);

            }
        }
        return result;
    }

}
