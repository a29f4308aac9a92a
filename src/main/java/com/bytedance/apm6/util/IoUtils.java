/*
 * Offers one static helper for best-effort closing: any Exception from close is swallowed, but an
 * Error still propagates to the caller.
 */
package com.bytedance.apm6.util;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes without throwing; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
