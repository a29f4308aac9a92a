/*
 * Declares one no-argument callback, flushAlogDataToFile, returning nothing.
 */
package com.bytedance.crash.alog;

public interface AlogFlusher {
    void flushAlogDataToFile();
}
