package com.alrovio.xbjs.htz.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.alrovio.xbjs.htz.app";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "htz_formal";
    public static final int VERSION_CODE = 1032;
    public static final String VERSION_NAME = "v-1.0.3.2";
    public static final String API_VERSION = "1.0";
    public static final String BASE_URL = "http://api.service.example/";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SECRET = "YOUR_SECRET";
    public static final boolean isShowChuck = false;
    public static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
}
