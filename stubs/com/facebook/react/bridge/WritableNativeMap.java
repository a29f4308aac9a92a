/* Stand-in for React Native (engine): a map over a Java map; nested maps and lists become maps and arrays. */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> map = new LinkedHashMap<>();

    @Override public boolean hasKey(String name) { return map.containsKey(name); }

    /**
     * A missing key gives null here, and getInt and getBoolean throw NullPointerException, where
     * React Native throws NoSuchKeyException.
     */
    @Override public String getString(String name) { return (String) map.get(name); }

    @Override public int getInt(String name) { return ((Number) map.get(name)).intValue(); }

    @Override public boolean getBoolean(String name) { return (Boolean) map.get(name); }

    @Override public ReadableMap getMap(String name) { return (ReadableMap) map.get(name); }

    @Override public ReadableArray getArray(String name) { return (ReadableArray) map.get(name); }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object v = e.getValue();
            out.put(e.getKey(), v instanceof ReadableMap ? ((ReadableMap) v).toHashMap()
                    : v instanceof ReadableArray ? ((ReadableArray) v).toArrayList() : v);
        }
        return out;
    }

    @Override public void putString(String key, String value) { map.put(key, value); }

    @Override public void putInt(String key, int value) { map.put(key, (double) value); }

    @Override public void putDouble(String key, double value) { map.put(key, value); }

    @Override public void putBoolean(String key, boolean value) { map.put(key, value); }

    @Override public void putMap(String key, ReadableMap value) { map.put(key, value); }

    @SuppressWarnings("unchecked")
    void putObject(String key, Object v) {
        if (v instanceof Map) {
            v = Arguments.makeNativeMap((Map<String, Object>) v);
        } else if (v instanceof List) {
            v = new WritableNativeArray((List<Object>) v);
        } else if (v instanceof Number) {
            v = ((Number) v).doubleValue();
        }
        map.put(key, v);
    }

    @Override public String toString() { return map.toString(); }

    /** A list handed over from or to JS. */
    public static class WritableNativeArray implements ReadableArray {
        private final List<Object> list = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public WritableNativeArray(List<Object> items) {
            for (Object v : items) {
                list.add(v instanceof Map ? Arguments.makeNativeMap((Map<String, Object>) v) : v);
            }
        }

        @Override public int size() { return list.size(); }

        @Override public String getString(int index) { return (String) list.get(index); }

        @Override public ReadableMap getMap(int index) { return (ReadableMap) list.get(index); }

        @Override
        public ArrayList<Object> toArrayList() {
            ArrayList<Object> out = new ArrayList<>();
            for (Object v : list) {
                out.add(v instanceof ReadableMap ? ((ReadableMap) v).toHashMap() : v);
            }
            return out;
        }
    }
}
