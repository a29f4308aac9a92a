/*
 * Receives each non-null exception that BRNExceptionHandler handles while this listener is
 * registered.
 */
package com.bytedance.react.framework.core;

public interface BRNExceptionLisener {
    void onExcepton(Exception e);
}
