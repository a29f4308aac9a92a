/*
 * Shared constants for report requests: header names and values for gzip compression, the JSON
 * content type, and the Version-Code header that marks encrypted ("1") or plain ("0") payloads.
 */
package com.bytedance.apm.report.net;

public final class NetworkConstants {
    public static final int COMPRESS_TYPE_GZIP = 1;
    public static final String ENCRYPT_VERISON_CODE = "1";
    public static final String NOT_ENCRYPT_VERISON_CODE = "0";
    public static final String KEY_REQUSET_VERISON_CODE = "Version-Code";

    public static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String KEY_CONTENT_ENCODING = "Content-Encoding";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";
    public static final String GZIP = "gzip";
    /**
     * 最大数据量：32M
     */
    public static final long MAX_LENGTH = 32 * 1024 * 1024;
}
