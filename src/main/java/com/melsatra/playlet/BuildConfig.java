package com.melsatra.playlet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.melsatra.playlet";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "honor";

  public static final int VERSION_CODE = 100;

  public static final String VERSION_NAME = "1.0.0";

  public static final String HOST_URL = "https://api.shortdrama.example/";

  public static final String BUGLY_ID = "请自行替换 Bugly 上面的 AppID";

  public static final boolean LOG_ENABLE = false;
}
