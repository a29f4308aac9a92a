/*
 * Each conversion returns an empty HashMap instead of null for null input, so callers can read the
 * result without a null check.
 */
package com.bytedance.gumiho.utils;

import com.bytedance.ttgame.rn.utils.JSONUtil;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps between JS bridge maps, JSON objects and plain Java maps.
 */
public class MapUtil {
    public static Map<String, Object> toMap(ReadableMap map) {
        return map == null ? new HashMap<>() : map.toHashMap();
    }

    public static Map<String, Object> toMap(JSONObject json) {
        if (json == null) {
            return new HashMap<>();
        }
        try {
            return JSONUtil.parseJSON2Map(json);
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public static WritableMap toWritableMap(HashMap<String, Object> map) {
        return Arguments.makeNativeMap(map);
    }
}
