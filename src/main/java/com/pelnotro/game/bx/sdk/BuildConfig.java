package com.pelnotro.game.bx.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 110;
  public static final String VERSION_NAME = "1.1.3";
  public static final String LIBRARY_PACKAGE_NAME = "com.pelnotro.game.bx.sdk";
  public static final String HBBX_VERSION = "HbbxSDK_v1.1.3_20220624174521";
}
