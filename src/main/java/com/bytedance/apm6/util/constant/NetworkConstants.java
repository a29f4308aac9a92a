/*
 * Holds constants for building upload requests: header names, the JSON content type, version-code
 * values, the gzip compression marker and a length limit.
 */
package com.bytedance.apm6.util.constant;

public final class NetworkConstants {

    /*Header keys*/
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_REQUSET_VERISON_CODE = "Version-Code";
    public static final String KEY_CONTENT_ENCODING = "Content-Encoding";
    public static final String KEY_ACCEPT_ENCODING = "Accept-Encoding";

    /*Request conent-type*/
    public static final String CONTENT_TYPE = "application/json; charset=utf-8";

    /*Request version code*/
    public static final String ENCRYPT_VERISON_CODE = "1";
    public static final String NOT_ENCRYPT_VERISON_CODE = "0";

    /*Compress type*/
    public static final String GZIP = "gzip";
    public static final int COMPRESS_TYPE_GZIP = 1;
    
    /**
     * 32 * 1024 * 1024 = 33,554,432; the product is computed as an int, then widened to long.
     */
    public static final long MAX_LENGTH = 32 * 1024 * 1024;

}
