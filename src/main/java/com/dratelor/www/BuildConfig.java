package com.dratelor.www;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dratelor.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "m_stand";
  public static final int VERSION_CODE = 2103;
  public static final String VERSION_NAME = "2.1.3";
  public static final String APK_RELEASE_TIME = "1551927481615";
  public static final String HTTP_CALLER = "3003";
  public static final String UPLOG_URL = "http://log.example/";
  public static final int BUILD_TYPE_INT = 0;
  public static final boolean IS_DEBUG = false;
}
