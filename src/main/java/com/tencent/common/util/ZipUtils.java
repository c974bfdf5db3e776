package com.tencent.common.util;

/**
 * Short name for {@link ZipUtil}.
 */
public class ZipUtils {

    public static boolean unzip(String zipPath, String toDir) {
        return ZipUtil.unzip(zipPath, toDir);
    }
}
