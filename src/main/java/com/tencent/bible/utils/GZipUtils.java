/*
 * Inflates a whole gzip byte array in memory. Null input returns null, and bytes that are not gzip
 * throw IOException.
 */
package com.tencent.bible.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Gzip decompression.
 */
public class GZipUtils {

    public static byte[] decompress(byte[] data) throws IOException {
        if (data == null) {
            return null;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            // Starts at twice the compressed size as a guess. The buffer grows as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
