package com.bytedance.frameworks.gpm.util;

import java.io.Closeable;

/** Small I/O helpers of the monitor's readers of /proc and /sys. */
class IoUtil {
    static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The first run of digits in the text ("cpu MHz : 2400.000" gives 2400), or 0 when there is none. */
    static int parseInt(String text) {
        int i = 0;
        while (i < text.length() && !Character.isDigit(text.charAt(i))) {
            i++;
        }
        int j = i;
        while (j < text.length() && Character.isDigit(text.charAt(j))) {
            j++;
        }
        return i == j ? 0 : Integer.parseInt(text.substring(i, j));
    }
}
