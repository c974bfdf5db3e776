package com.tencent.gamehelper.utils;

import com.tencent.common.util.StoragePaths;

/**
 * Where the app keeps temporary files.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    public static String getCacheDir() {
        return StoragePaths.getCacheDirectory();
    }
}
