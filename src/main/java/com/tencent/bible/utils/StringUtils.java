/*
 * Gives the decimal text of a long, e.g. -42 becomes "-42".
 */
package com.tencent.bible.utils;

/**
 * String conversions.
 */
public class StringUtils {

    public static String valueOf(long value) {
        return String.valueOf(value);
    }
}
