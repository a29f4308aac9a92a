/*
 * Holds build-time constants for this library package: the region, tob and asan flavor dimensions
 * and their combined flavor name, the ASan and debug flags, the build type, and the version code
 * and name.
 */
package com.bytedance.crash.npth;

public final class NpthBuildConfig {
  public static final boolean OVERSEA = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.crash.npth";
  public static final String FLAVOR = "overseaNoasanInner";
  public static final String FLAVOR_tob = "inner";
  public static final String FLAVOR_region = "oversea";
  public static final String FLAVOR_asan = "noasan";
  public static final boolean ASAN = false;
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30106112;
  public static final String VERSION_NAME = "3.1.6-rc.62-g";
}
