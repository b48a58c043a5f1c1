package com.pridebex.jalsalin.connect;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.pridebex.jalsalin.connect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "googleAMPProd";
  public static final String FLAVOR_amp = "AMPProd";
  public static final String FLAVOR_platform = "google";
  public static final int VERSION_CODE = 1132904;
  public static final String VERSION_NAME = "1.13.2";
  /**
   * Whether the build type is a certain debug type or not
   */
  public static final boolean IS_DEV_BUILD = false;
  public static final String INITIAL_STREAM_VERSION = "1560784349967";
  public static final String T3_END_POINT_URL = "https://api.example/v1/t3/liveRadio/";
  public static final String TERMINAL_ID = "511";
  public static final String PNAME = "android-appstore";
  public static final HttpLoggingInterceptor.Level OKHTTP_LOGGER_LEVEL =  HttpLoggingInterceptor.Level.BASIC;
  public static final String HOST_NAME = "app-host.example";
}
