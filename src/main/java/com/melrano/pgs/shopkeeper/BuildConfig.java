package com.melrano.pgs.shopkeeper;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melrano.pgs.shopkeeper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "3.1.0";
  public static final String URL = "http://www.vendor.example/pgs/";
  public static final String PASSPORT_URL = "http://passport.vendor.example/mobileapi/v1/";
  public static final String STORE_URL = "http://store.vendor.example/pgshms/app/";
  public static final String MEDIA_URL = "http://hb.media-cdn.example/store/";
  public static final boolean isDebug = true;
}
