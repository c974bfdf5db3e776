package com.tencent.common.util;

/**
 * Folders of the app.
 */
public class DirManager {

    public static String imageCacheDirectory() {
        return StoragePaths.getImageCacheDir();
    }
}
