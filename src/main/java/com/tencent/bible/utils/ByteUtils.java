package com.tencent.bible.utils;

/**
 * Byte array helpers.
 */
public class ByteUtils {

    /**
     * @return the bytes as hex text, "null" for null
     */
    public static String toString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
