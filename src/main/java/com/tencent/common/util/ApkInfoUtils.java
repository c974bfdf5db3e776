package com.tencent.common.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads values written into an APK file.
 */
public class ApkInfoUtils {

    /**
     * Reads a channel-style value from the APK: the text of the entry "META-INF/<key>", e.g.
     * "META-INF/cGameId".
     *
     * @return the value, or null when the APK has no such entry
     */
    public static String getMetaValue(File apk, String key) {
        try (ZipFile zip = new ZipFile(apk)) {
            ZipEntry entry = zip.getEntry("META-INF/" + key);
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buffer = new byte[(int) Math.max(0, entry.getSize())];
                int n = 0;
                while (n < buffer.length) {
                    int r = in.read(buffer, n, buffer.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(buffer, 0, n, "UTF-8").trim();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
