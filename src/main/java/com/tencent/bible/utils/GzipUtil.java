package com.tencent.bible.utils;

import java.io.IOException;

/**
 * Short name for {@link GZipUtils}.
 */
public class GzipUtil {

    public static byte[] decompress(byte[] data) throws IOException {
        return GZipUtils.decompress(data);
    }
}
