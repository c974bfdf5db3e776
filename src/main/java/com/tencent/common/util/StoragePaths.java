package com.tencent.common.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files. All folders lie under the app's external files folder (its
 * internal files folder when there is no external storage). Getters whose results are used as
 * name prefixes end in '/'.
 */
public class StoragePaths {

    public static String rootDir;
    public static String baseDir;
    public static String storageDirPath;
    public static String logDir;
    private static String cacheDir;
    private static String xlogDir;

    public static void init(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        rootDir = root.getAbsolutePath();
        baseDir = rootDir;
        storageDirPath = rootDir;
        logDir = rootDir + "/log";
        cacheDir = context.getCacheDir().getAbsolutePath();
        xlogDir = context.getFilesDir() + "/xlog";
    }

    public static void createDirs() {
        String[] dirs = {rootDir, logDir, getImageDir(), getImageSaveDir(), getCrashDir(), getCacheDirectory(),
                getDownloadDir(), getPictureDir(), getPicCachePath(), getImageCacheDir(), getVideoCacheDir(), getTempDir()};
        for (String dir : dirs) {
            new File(dir).mkdirs();
        }
    }

    public static String getRootDir() {
        return rootDir;
    }

    public static String getStorageDir() {
        return storageDirPath;
    }

    public static String getBasePath() {
        return baseDir + "/";
    }

    /**
     * @return the folder the file log appender writes to (MainApplication), the one of getLogFiles;
     * a log upload zips it into logDir
     */
    public static String getLogDir() {
        return xlogDir;
    }

    /**
     * @return the folder the file log appender writes to
     */
    public static String getLogFiles() {
        return xlogDir;
    }

    public static String getCrashDir() {
        return rootDir + "/crash";
    }

    public static String getImageDir() {
        return rootDir + "/image/";
    }

    /**
     * @return the folder images saved by the user go to
     */
    public static String getImageSaveDir() {
        return rootDir + "/save/";
    }

    public static String getSaveDir() {
        return getImageSaveDir();
    }

    public static String getPictureDir() {
        return rootDir + "/picture";
    }

    public static String getPicCachePath() {
        return rootDir + "/piccache/";
    }

    public static String getImageCacheDir() {
        return rootDir + "/imagecache";
    }

    public static String getImageCacheDirPath() {
        return getImageCacheDir();
    }

    public static String getVideoCacheDir() {
        return rootDir + "/videocache";
    }

    public static String getDownloadDir() {
        return rootDir + "/download";
    }

    public static String getTempDir() {
        return rootDir + "/temp";
    }

    /**
     * @return the folder of downloaded files kept as cache
     */
    public static String getCacheDirectory() {
        return rootDir + "/cache/";
    }

    /**
     * @return the system cache folder of the app
     */
    public static String getCacheDirPath() {
        return cacheDir + "/";
    }
}
