package com.velnemex.tbb;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.velnemex.tbb";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "BuglyOpenChannelVivo";
  public static final int VERSION_CODE = 10108;
  public static final String VERSION_NAME = "1.1.8";
  public static final String FLAVOR_bugly = "BuglyOpen";
  public static final String APP_CHANNEL = "vivo";
  public static final String BASE_URL = "http://api.shopapp.example/1.0/";
  public static final String BASE_H5_URL = "http://app.shopapp.example/";
  public static final String BASE_SHARE_URL = "http://app.shopapp.example/share?";
  public static final boolean BUGLY_IS_OPEN = true;
  public static final String FLAVOR_channel = "ChannelVivo";
}
