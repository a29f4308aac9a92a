/* Stand-in for the vendor's utility library string helpers (closed): the member this project calls. */
package com.bytedance.common.utility;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
