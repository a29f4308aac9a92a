/*
 * Fixes compile-time build constants for the account API module: a release, non-debug build of the
 * i18n flavor named 35.0.0.
 */
package com.bytedance.ttgame.account.api;

public final class AccountApiBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.bytedance.ttgame.account.api";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "i18n";
    public static final int VERSION_CODE = -1;
    public static final String VERSION_NAME = "35.0.0";
}
