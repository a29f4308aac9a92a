package com.bytedance.ttgame.module.rn.utils;

/**
 * Number text from the server to int: 0 for none or bad text.
 */
public class NumberUtil {
    public static int safeConvert(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
