package com.ellatra.aoquwawa;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.ellatra.lipsticka";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "lipsticka";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.02";
}
