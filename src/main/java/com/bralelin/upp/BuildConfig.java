package com.bralelin.upp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.bralelin.konigg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  public static final String BASE_URL = "http://cloud.backend.example:8080";
  public static final String CONTENT_AUTHORITY = "com.bralelin.konigg.provider";
  public static final String SYNC_ACCOUNT_TYPE = "com.bralelin.konigg.account";
}
