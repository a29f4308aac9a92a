/*
 * Holds fixed build constants for the common monitor module: its id, a release build type, and the
 * overseasOnline flavor split into its region and run-environment parts. It also holds the
 * version, DEBUG set to false, and OVERSEAS and ONLINE both set to true.
 */
package com.bytedance.frameworks.core.commonmonitor;

public final class CommonMonitorBuildConfig {
  public static final String APPLICATION_ID = "com.bytedance.frameworks.core.commonmonitor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "overseasOnline";
  public static final String FLAVOR_region = "overseas";
  public static final String FLAVOR_runenv = "online";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
  public static final boolean OVERSEAS = true;
  public static final boolean ONLINE = true;
}
