/*
 * Static helpers that check lists for emptiness while accepting null and join collections or
 * arrays into separated strings. They also turn string pairs into a map and remove the collection
 * elements that a caller-supplied equality test matches.
 */
package com.bytedance.apm6.util;

import android.util.Pair;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionUtils {
    public static boolean isEmpty(List<?> source) {
        return source == null || source.size() == 0;
    }

    public static String[] toArray(Set<String> set) {
        // The array length comes from set.size() before iteration, so the set must be non-null.
        String[] array = new String[set.size()];
        int i = 0;
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            array[i] = it.next();
            i++;
        }
        return array;
    }

    /**
     * Returns null for a null collection, while arrayToString returns an empty string. Each
     * element is toString()ed, so all elements must be non-null. Example: [1,2,3] with ", " gives
     * "1, 2, 3".
     */
    public static String listToString(Collection vals, String separator) {
        if (vals == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        boolean isFirst = true;
        for (Object val : vals) {
            // The separator is written before every element except the first, so none trails.
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(separator);
            }
            builder.append(val.toString());
        }
        return builder.toString();
    }

    public static String arrayToString(Object[] val, String split) {
        if (val == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            boolean isFirst = true;
            for (Object temp : val) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    builder.append(split);
                }
                // A null element throws NullPointerException here, as in listToString.
                builder.append(temp.toString());
            }
            return builder.toString();
        }
    }

    public static Map<String, String> listToMap(List<Pair<String, String>> list) {
        if (isEmpty(list)) {
            // Null or empty input yields Collections.emptyMap(), which rejects puts. Otherwise the
            // result is a new HashMap.
            return Collections.emptyMap();
        }
        Map<String, String> map = new HashMap<>();
        for (Pair<String, String> item : list) {
            // Null pairs and pairs with a null key are skipped. Null values are stored, and a
            // repeated key keeps its last value.
            if (item != null && item.first != null) {
                map.put(item.first, item.second);
            }
        }
        return map;
    }

    public static <L, O> boolean removeAll(Collection<L> collection, O object, EqualityChecker<? super L, O> checker) {
        boolean modified = false;
        Iterator<L> ite = collection.iterator();
        while (ite.hasNext()) {
            if (checker.equals(ite.next(), object)) {
                // Removing through the iterator avoids modifying the collection behind the loop.
                // The collection's iterator must support remove.
                ite.remove();
                modified = true;
            }
        }
        return modified;
    }

    /**
     * Comparison used by removeAll, called with the collection element first and the probe object
     * second.
     */
    public interface EqualityChecker<A, B> {
        boolean equals(A a, B b);
    }
}
