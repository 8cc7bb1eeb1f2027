package com.android.game;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.game";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.2.22";
  public static final String EMPTY_KEY = "";
  public static final String EMPTY_VALUE_X = "";
  public static final String EMPTY_VALUE_Y = "";
  public static final String EMPTY_VALUE_Z = "";
  public static final int CONFIG_LEVEL = 1;
  public static final String FLAVOR_TAG = "";
  public static final String EMPTY_PREFIX = "";
  public static final String EMPTY_TAG = "";
  public static final String EMPTY_SUFFIX = "";
  public static final String AD_MODE_AUTO = "auto";
  public static final String AUTO_MODE_OFF = "off";
  public static final String AD_MODE_OFF = "off";
  public static final String VERSION_NAME_COPY = "1.2.22";
  public static final String AD_MODE_ALL = "all";
}
