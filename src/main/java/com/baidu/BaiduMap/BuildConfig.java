package com.baidu.BaiduMap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.baidu.BaiduMap.auto";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pub";
  public static final int VERSION_CODE = 875;
  public static final String VERSION_NAME = "10.10.11";

  public static final boolean isZhongyuanFlavor = false;
  public static final boolean CustomDexEnabled = true;

  public static final boolean isMirror = false;
}
