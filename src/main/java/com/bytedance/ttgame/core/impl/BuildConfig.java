package com.bytedance.ttgame.core.impl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.core.impl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "i18n";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "4.4.77";
  public static final String GIT_SHA = "f4fcdf82b";
  public static final String GIT_BRANCH = "release_3.20.0.1";
  public static final String BUILD_RELEASE = "XXXX";
}
