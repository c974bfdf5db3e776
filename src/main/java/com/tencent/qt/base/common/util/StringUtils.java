package com.tencent.qt.base.common.util;

/**
 * The same helpers as {@link com.tencent.qt.base.common.StringUtils}, under the name some callers import.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String data) {
        return com.tencent.qt.base.common.StringUtils.isEmpty(data);
    }

    public static String decodeUtf8(byte[] data, String defaultValue) {
        return com.tencent.qt.base.common.StringUtils.decodeUtf8(data, defaultValue);
    }

    public static String nullToEmpty(String target) {
        return com.tencent.qt.base.common.StringUtils.nullToEmpty(target);
    }
}
