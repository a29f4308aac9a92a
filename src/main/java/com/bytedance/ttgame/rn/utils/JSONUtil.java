package com.bytedance.ttgame.rn.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * JSON to plain Java maps: objects become HashMaps and arrays Lists, all the way down.
 */
public class JSONUtil {

    /** The map of a JSON object text, or null when the text is no JSON object. */
    public static HashMap<String, Object> parseJSONstr2Map(String json) {
        try {
            return parseJSON2Map(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public static HashMap<String, Object> parseJSON2Map(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toJava(json.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return parseJSON2Map((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
