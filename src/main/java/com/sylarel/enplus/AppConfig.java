/*
 * Holds compile-time build constants: the build type and flavor, environment tags, storage paths,
 * skin settings and feature flags. Every member is a static final primitive or string, so the
 * compiler inlines each use, and a change only takes effect once the code that reads it is
 * rebuilt.
 */
package com.sylarel.enplus;

/**
 * Build constants of the app.
 */
public final class AppConfig {

    /**
     * DEBUG false and IS_RELEASE true both match the release build type below.
     */
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.sylarel.yandao";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "yandaoForMarket";
    public static final int VERSION_CODE = 141;
    public static final String VERSION_NAME = "4.9.51";
    public static final String SERVER_URL = "http://192.168.1.33";
    public static final String ENV_JST = "A_JST";
    public static final String ENV_MY = "A_MY";
    public static final String ENV_PRE = "A_PRE";
    public static final String PLATFORM = "ANDROID";
    public static final String ENV_YD = "A_YD";
    public static final String ENV_ZR = "A_ZR";
    /**
     * The bean paths are relative and end with a slash, so a file name can be appended directly.
     */
    public static final String CITY_BEAN_PATH = "data/enplus/citybean/";
    public static final String CODE_VERSION = "4.9.51";
    public static final String EN_DIR = "/.en/";
    public static final int RESOURCE_VERSION = 150;
    public static final String MAIL_BEAN_PATH = "data/enplus/mailbean/";
    public static final String MAIN_BEAN_PATH = "data/enplus/mainbean/";
    public static final String DISTRIBUTION_URL = "https://www.pgyer.com";
    public static final int REVISION_CODE = 461;
    //换肤包的存放目录
    public static final String SKIN_DIR = "/.enskin/";
    //换肤版本
    public static final String SKIN_VERSION = "3.2";
    public static final boolean USE_MOCK_DATA = false;
    public static final boolean USE_TEST_SERVER = false;
    public static final boolean IS_RELEASE = true;

}
