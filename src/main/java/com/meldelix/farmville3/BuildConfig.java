package com.meldelix.farmville3;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.meldelix.farmville3";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 49752;
  public static final String VERSION_NAME = "1.61.49752";
}
