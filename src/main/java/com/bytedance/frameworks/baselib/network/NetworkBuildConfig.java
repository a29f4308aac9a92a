/*
 * Holds fixed build constants for the network module: its id, a release build type with an empty
 * flavor, the version code and name, and DEBUG set to false.
 */
package com.bytedance.frameworks.baselib.network;

public final class NetworkBuildConfig {
  public static final String APPLICATION_ID = "com.bytedance.frameworks.baselib.network";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.bytedance.frameworks.baselib.network";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 401793690;
  public static final String VERSION_NAME = "4.1.79.36-gsdk";
  public static final boolean DEBUG = false;
}
