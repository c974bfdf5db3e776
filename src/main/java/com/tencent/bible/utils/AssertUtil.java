package com.tencent.bible.utils;

/**
 * Checks of conditions the code relies on.
 */
public class AssertUtil {

    public static void assertTrue(boolean condition) {
        if (!condition) {
            throw new AssertionError();
        }
    }
}
