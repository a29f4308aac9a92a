/*
 * Holds integer error codes as plain constants, each value distinct, with no behaviour or state.
 */
package com.bytedance.geckox;

public class ErrorCode {
    public static final int UNKNOWN = 1000;

    /**
     * Full and patch variants sit one apart: 300/301 for download and 500/501 for unzip.
     */
    public static final int DOWNLOAD_FULL_FAILED = 300;
    public static final int DOWNLOAD_PATCH_FAILED = 301;
    public static final int PATCH_MD5_FAILED = 402;
    public static final int PATCH_MERGE_FAILED = 403;


    public static final int UNZIP_FULL_FAILED = 500;
    public static final int UNZIP_PATCH_FAILED = 501;


    public static final int FULL_MD5_FAILED = 450;

}
