/*
 * Reads typed values from a React Native ReadableMap with guards. It returns null, or 0 for ints,
 * when the map is null, the key is empty or the key is absent, so callers need no hasKey check of
 * their own.
 */
package com.bytedance.ttgame.module.rn.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class RNBridgeMapUtils {
    public static String getString(ReadableMap map, String key) {
        if(map == null) {
            return null;
        }

        if(TextUtils.isEmpty(key)) {
            return null;
        }

        if(!map.hasKey(key)) {
            return null;
        }

        // Only presence is checked, so a key that holds another type still goes straight to the
        // bridge getter.
        return map.getString(key);
    }

    public static ReadableMap getMap(ReadableMap map, String key) {
        if(map == null) {
            return null;
        }

        if(TextUtils.isEmpty(key)) {
            return null;
        }

        if(!map.hasKey(key)) {
            return null;
        }

        return map.getMap(key);
    }

    public static ReadableArray getArray(ReadableMap map, String key) {
        if(map == null) {
            return null;
        }

        if(TextUtils.isEmpty(key)) {
            return null;
        }

        if(!map.hasKey(key)) {
            return null;
        }

        return map.getArray(key);
    }

    /**
     * 0 doubles as the fallback, so a caller cannot tell a stored 0 from a missing key or a null
     * map.
     */
    public static int getInt(ReadableMap map, String key) {
        if(map == null) {
            return 0;
        }

        if(TextUtils.isEmpty(key)) {
            return 0;
        }

        if(!map.hasKey(key)) {
            return 0;
        }

        return map.getInt(key);
    }
}
