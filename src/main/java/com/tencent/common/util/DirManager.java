package com.tencent.common.util;

/**
 * Folders of the app.
 */
public class DirManager {

    /** Ends with a separator: callers append the file name. */
    public static String imageCacheDirectory() {
        return StoragePaths.getImageCacheDir() + "/";
    }
}
