/*
 * Converts Java beans, maps, lists and arrays into org.json trees by recursion. The four toJson
 * overloads check each value's type: strings, boxed numbers, booleans and characters go in as they
 * are, and lists, maps, arrays and other objects go back through the matching overload, so nesting
 * depth follows the input. Null values are dropped at every level rather than written as JSON
 * null. Because overloads are chosen by static type, each value is tested with instanceof before
 * the cast that picks its overload.
 */
package com.bytedance.ttgame.framework.gbridge.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMapper {
    private JsonMapper() {
    }

    /**
     * Maps the object's own declared instance fields reflectively, so inherited and static fields are not included.
     * Null fields are skipped, and each failing field is logged and left out.
     */
    public static JSONObject toJson(Object obj) {
        if (obj == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field == null || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            // Without this, field.get throws IllegalAccessException for private fields, and the
            // catch below would silently leave them out.
            field.setAccessible(true);
            try {
                Object item = field.get(obj);
                if (item == null) {
                    continue;
                }
                if (isBasicData(item)) {
                    jo.put(field.getName(), item);
                } else {
                    if (item instanceof List) {
                        jo.put(field.getName(), toJson((List<?>) item));
                    } else if (item instanceof Map) {
                        jo.put(field.getName(), toJson((Map<String, Object>) item));
                    } else if (item.getClass().isArray()) {
                        // Primitive arrays such as int[] are boxed element by element.
                        jo.put(field.getName(), toJson(toObjectArray(item)));
                    } else {
                        // Any other object becomes a nested JSONObject built from its own declared
                        // fields.
                        jo.put(field.getName(), toJson(item));
                    }
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * Keys are used as they are, and output order follows the map's iteration order.
     */
    public static JSONObject toJson(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        JSONObject jo = new JSONObject();
        Iterator<Entry<String, Object>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Object> entry = iterator.next();
            if (entry == null) {
                continue;
            }
            try {
                Object item = entry.getValue();
                if (item == null) {
                    continue;
                }
                if (isBasicData(item)) {
                    jo.put(entry.getKey(), item);
                } else {
                    if (item instanceof List) {
                        jo.put(entry.getKey(), toJson((List<?>) item));
                    } else if (item instanceof Map) {
                        jo.put(entry.getKey(), toJson((Map<String, Object>) item));
                    } else if (item.getClass().isArray()) {
                        jo.put(entry.getKey(), toJson((Object[]) item));
                    } else {
                        jo.put(entry.getKey(), toJson(item));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jo;
    }

    /**
     * Unlike the other overloads this one has no null check, so the list must be non-null; toArray
     * keeps list order.
     */
    public static JSONArray toJson(List<?> list) {
        return toJson(list.toArray());
    }

    /**
     * Nulls are skipped, so positions shift: for example [1, null, "a"] becomes [1,"a"], and a
     * null array gives null.
     */
    public static JSONArray toJson(Object[] array) {
        if (array == null) {
            return null;
        }
        JSONArray ja = new JSONArray();
        for (Object item : array) {
            if (item == null) {
                continue;
            }
            if (isBasicData(item)) {
                ja.put(item);
            } else {
                if (item instanceof List) {
                    ja.put(toJson((List<?>) item));
                } else if (item instanceof Map) {
                    ja.put(toJson((Map<String, Object>) item));
                } else {
                    ja.put(toJson(item));
                }
            }
        }
        return ja;
    }

    /**
     * Reference arrays are returned as they are; primitive arrays are boxed through
     * java.lang.reflect.Array, so int[]{1,2} becomes Object[]{1,2} holding Integers.
     */
    private static Object[] toObjectArray(Object array) {
        if (array instanceof Object[]) {
            return (Object[]) array;
        }
        int length = Array.getLength(array);
        Object[] result = new Object[length];
        for (int i = 0; i < length; i++) {
            result[i] = Array.get(array, i);
        }
        return result;
    }

    /**
     * Only these nine types are put in directly; anything else, including other Number types, is
     * treated as a list, map, array or bean.
     */
    private static boolean isBasicData(Object o) {
        if (o == null) {
            return false;
        }
        return (o instanceof String)
            || (o instanceof Integer)
            || (o instanceof Boolean)
            || (o instanceof Character)
            || (o instanceof Byte)
            || (o instanceof Short)
            || (o instanceof Long)
            || (o instanceof Float)
            || (o instanceof Double);
    }
}
