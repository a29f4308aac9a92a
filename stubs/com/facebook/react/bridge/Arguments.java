/* Stand-in for React Native (engine): makes the maps handed to JS. */
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.Map;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap out = new WritableNativeMap();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.putObject(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap out = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            out.putObject(key, bundle.get(key));
        }
        return out;
    }
}
