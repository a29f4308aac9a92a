/*
 * Plain result holder: status code, headers map, body text, and any exception raised.
 */
package com.bytedance.react.framework.reactnativefs;

import com.facebook.react.bridge.WritableMap;

public class UploadResult {
    public int statusCode;
    public WritableMap headers;
    public String body;
    public Exception exception;
}
