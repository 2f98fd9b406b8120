package com.zenvidor.scratchtickets;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvidor.scratchtickets";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2001980;
  public static final String VERSION_NAME = "1.5.5";
}
