package com.lanrovo.app.html;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.privezo.xzh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flavors_release";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "2.0.6";
  public static final String BASE_URL = "https://app.vendor.example";
  public static final boolean IS_LOGOUT = false;
  public static final boolean IS_RELEASE = true;
}
