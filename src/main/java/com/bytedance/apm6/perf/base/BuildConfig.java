package com.bytedance.apm6.perf.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bytedance.apm6.perf.base";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cnOnline";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_REGION = "cn";
  public static final String FLAVOR_CHANNEL = "online";
  public static final boolean IS_INTERNAL_BUILD = false;
  public static final boolean IS_PRODUCTION_BUILD = true;
}
