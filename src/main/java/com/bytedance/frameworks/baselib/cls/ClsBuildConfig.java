/*
 * Fixed build constants for the log service library: release build, debug off, version 1.0.5 with
 * code 1000590.
 */
package com.bytedance.frameworks.baselib.cls;

public final class ClsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.frameworks.baselib.cls";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1000590;
  public static final String VERSION_NAME = "1.0.5";
}
