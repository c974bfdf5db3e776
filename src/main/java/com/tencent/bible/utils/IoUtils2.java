package com.tencent.bible.utils;

import java.io.Closeable;

/**
 * Stream helpers.
 */
public class IoUtils2 {

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
