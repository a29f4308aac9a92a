/*
 * Fixed constants for a release build of the cnOnline flavor, with debugging and tracing off and
 * crash reporting on.
 */
package com.bytedance.common.fps;

public final class FpsBuildConfig {
  public static final String APPLICATION_ID = "com.bytedance.common.fps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnOnline";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
  public static final boolean DEBUG = false;
  public static final boolean IS_TRACE_ENABLED = false;
  public static final boolean IS_CRASH_REPORT_ENABLED = true;
  /**
   * Region and channel values that together make up the FLAVOR value.
   */
  public static final String FLAVOR_REGION = "cn";
  public static final String FLAVOR_CHANNEL = "online";
}
