/*
 * Error codes for SDK initialization: core failures use the -901 prefix, and -909999 covers other
 * cases.
 */
package com.bytedance.ttgame.core.init;

public class ErrorCodeConstants {

    // -901 core
    public static final int ERROR_DO_NOT_HAS_PERMISSION = -901001;
    public static final int ERROR_INIT_TIMEOUT = -901002;
    public static final int ERROR_NO_INTERNET = -901003;
    public static final int ERROR_INIT_DOING = -901004;


    // -909999 init_other
    public static final int ERROR_INIT_OTHER = -909999;
}
