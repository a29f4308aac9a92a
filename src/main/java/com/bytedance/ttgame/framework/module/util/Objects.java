/*
 * Provides null-safe equality and multi-value hashing helpers.
 */
package com.bytedance.ttgame.framework.module.util;

import java.util.Arrays;

public class Objects {

    /**
     * Two nulls are equal, and one null against a non-null is not; otherwise a.equals(b) decides.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == a;
        }
        if (b == null) {
            return Boolean.FALSE;
        }
        return a.equals(b);
    }

    public static int hash(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
