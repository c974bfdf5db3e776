package com.tencent.camerasdk.util;

import android.os.Environment;
import android.os.StatFs;

public final class StorageUtils {
    /** Below this many free bytes no picture is taken. */
    private static final long LOW_STORAGE_BYTES = 50L * 1024 * 1024;

    private StorageUtils() {
    }

    /** External storage is mounted and has room for pictures. */
    public static boolean isStorageAvailable() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return false;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes() > LOW_STORAGE_BYTES;
        } catch (Exception e) {
            return false;
        }
    }
}
