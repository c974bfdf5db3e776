/*
 * Null-tolerant string helpers: emptiness checks, byte decoding that falls back to a caller
 * default, and null replacement.
 */
package com.tencent.qt.base.common;

public final class StringUtils {
    public static boolean isEmpty(String data) {
        return data == null || data.length() == 0;
    }

    /**
     * @param defaultValue the default value during exception occurs
     */
    public static String decode(byte[] data, String charsetName, String defaultValue) {
        try {
            return new String(data, charsetName);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String decodeUtf8(byte[] data, String defaultValue) {
        return decode(data, "utf8", defaultValue);
    }

    /**
     * Only null is replaced; an empty string is returned as is.
     */
    public static String orDefault(String target, String defaultValue) {
        return target != null ? target : defaultValue;
    }

    public static String nullToEmpty(String target) {
        return orDefault(target, "");
    }
}
