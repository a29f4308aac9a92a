/*
 * Null-or-empty test for strings; a whitespace-only string counts as non-empty.
 */
package com.zennevio.sdk.utils;

public class SDKTools {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
