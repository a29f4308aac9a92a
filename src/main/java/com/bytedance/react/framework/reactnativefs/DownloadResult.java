/*
 * Plain result holder: status code, bytes written, and any exception raised.
 */
package com.bytedance.react.framework.reactnativefs;

public class DownloadResult {
    public int statusCode;
    public long bytesWritten;
    public Exception exception;
}
