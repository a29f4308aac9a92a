/*
 * Build constants for the network library. Being static final primitives and strings, they are
 * inlined into the code that reads them, so that code must be rebuilt when they change.
 */
package com.bytedance.ttnet;

/**
 * Release-build constants: DEBUG is false and FLAVOR is empty.
 */
public final class TTNetBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.ttnet";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttnet";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 401793690;
  public static final String VERSION_NAME = "4.1.79.36-gsdk";
}
