package com.sylarel.enplus.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.File;

/**
 * Runtime settings of the app, filled by {@link BaseApplication} at start: the storage folders,
 * the channel and environment read from the manifest's UMENG_CHANNEL meta-data, and debug
 * switches. The build constants are in {@link com.sylarel.enplus.AppConfig}.
 */
public class AppConfig {

    public static final String PACKAGE_NAME = com.sylarel.enplus.AppConfig.PACKAGE_NAME;
    /** Channel sent with every request (CommonHeaderInterceptor). */
    public static final String CHANNEL_TYPE = "ANDROID";
    /** Prefix of the app's own preference keys. */
    public static final String CONFIG_PREFIX = "enplus_config_";

    /** The app's root folder, ending with "/". */
    public static String rootDir = "";
    /** The app's files folder ("files/" under the root), ending with "/". */
    public static String BASE_DIR = "";
    /** Same as BASE_DIR: the folder of the app's saved data. */
    public static String APP_DIR = "";
    /** Folder of the SDKs' storage (IM pictures, files, logs), ending with "/". */
    public static String STORAGE_ROOT_PATH = "";
    /** Same as STORAGE_ROOT_PATH. */
    public static String STORAGE_DIR = "";
    /** Cache folder, ending with "/". */
    public static String cacheDir = "";
    /** Same as cacheDir. */
    public static String CACHE_DIR = "";

    /** The channel of this build (UMENG_CHANNEL meta-data), e.g. "A_PRE"; "" when none. */
    public static String environment = "";
    /** Same as environment. */
    public static String buildType = "";
    /** The app id of the distribution page for pre-release builds. */
    public static String appId = "";
    /** Debug switch: the login screen logs in by itself once. */
    public static boolean autoLogin = false;

    private AppConfig() {
    }

    /**
     * Fills the folders under the app's external files folder (internal files folder when there is
     * no external storage) and reads the channel from the manifest.
     */
    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        rootDir = withSlash(root.getAbsolutePath() + com.sylarel.enplus.AppConfig.EN_DIR);
        BASE_DIR = rootDir + "files/";
        APP_DIR = BASE_DIR;
        STORAGE_ROOT_PATH = rootDir + "storage/";
        STORAGE_DIR = STORAGE_ROOT_PATH;
        cacheDir = rootDir + "cache/";
        CACHE_DIR = cacheDir;
        for (String dir : new String[]{rootDir, BASE_DIR, STORAGE_ROOT_PATH, cacheDir}) {
            new File(dir).mkdirs();
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                String channel = metaData.getString("UMENG_CHANNEL");
                if (channel != null) {
                    environment = channel;
                    buildType = channel;
                }
                Object id = metaData.get("APP_ID");
                if (id != null) {
                    appId = String.valueOf(id);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static String withSlash(String path) {
        return path.endsWith("/") ? path : path + "/";
    }
}
