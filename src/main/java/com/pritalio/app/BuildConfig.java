package com.pritalio.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.pritalio.app";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.4";
    public static final int VERSION_CODE = 5;
    public static final String API_BASE = "https://app.example/api/v1/";
}
