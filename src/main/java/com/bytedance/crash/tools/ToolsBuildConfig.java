/*
 * Fixed build constants for the tools library: release build, debug off, version 1 named 1.0.
 */
package com.bytedance.crash.tools;

public final class ToolsBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.crash.tools";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
