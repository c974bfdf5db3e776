package com.tencent.common.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * MD5 of streams and files, and small file helpers.
 */
public class Md5Utils {

    /**
     * Reads the stream to its end and closes it.
     *
     * @return the lower-case hex MD5, or null when the stream cannot be read
     */
    public static String md5(InputStream in) {
        if (in == null) {
            return null;
        }
        try (InputStream input = in) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return CryptoUtils.toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return the lower-case hex MD5 of the text's UTF-8 bytes
     */
    public static String toMd5(String text) {
        return CryptoUtils.toHex(CryptoUtils.md5(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    public static String md5(String text) {
        return toMd5(text);
    }

    public static String getFileMd5(File file) {
        try {
            return md5(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the bitmap to the file, replacing it.
     *
     * @return whether it was written
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
