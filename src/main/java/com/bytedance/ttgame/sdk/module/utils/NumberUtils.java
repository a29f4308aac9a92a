/*
 * Parses trimmed decimal text to an int and returns the caller's default for null, non-numeric or
 * out-of-range text, e.g. " 12 " gives 12 and "1.5" the default.
 */
package com.bytedance.ttgame.sdk.module.utils;

/** Number parsing with a fallback. */
public class NumberUtils {
    public static int getInteger(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
