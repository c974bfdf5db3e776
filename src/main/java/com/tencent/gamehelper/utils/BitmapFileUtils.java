/*
 * Static helpers over java.io and Android bitmap APIs. The readers and writers report failure as
 * false or null instead of throwing, and createImageFile alone declares IOException. Writers
 * create missing parent directories through toFile before opening a stream, and every stream is
 * closed in a finally block through close. Directory getters create the directory as a side
 * effect, so a returned path can be written at once.
 */
package com.tencent.gamehelper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.imagesave.MyImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files of the app: pictures saved and loaded, cache paths, small text and byte files.
 * Bare names resolve in the app's storage root (StoragePaths), or in its private files
 * directory when inner is true.
 */
public class BitmapFileUtils {

    private BitmapFileUtils() {
    }

    public static boolean isStorageAvailable() {
        // Only the mounted state counts; read-only media gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * This and isSdCardAvailable both call isStorageAvailable and behave the same.
     */
    public static boolean isSdcardAvailable() {
        return isStorageAvailable();
    }

    public static boolean isSdCardAvailable() {
        return isStorageAvailable();
    }

    public static String getCacheDir() {
        return mkdirs(StoragePaths.getCacheDirectory());
    }

    public static String getImageCacheDir() {
        return mkdirs(StoragePaths.getImageCacheDir());
    }

    private static String mkdirs(String dir) {
        // The result of mkdirs is ignored, so the path is returned even if the directory could not
        // be made.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * Path in the cache directory for a key, such as an image url plus a slot.
     */
    public static String getCachePath(String key) {
        // The name is Md5Utils.toMd5 of the key, so equal keys map to the same cache file.
        return new File(getCacheDir(), Md5Utils.toMd5(key)).getAbsolutePath();
    }

    public static String getFilePath(String name) {
        return getFilePath(name, false);
    }

    public static String getFilePath(String name, boolean inner) {
        // Private files directory when inner, else the storage root; either is created if missing.
        File dir = inner ? GameConfig.getInstance().getContext().getFilesDir() : new File(StoragePaths.getRootDir());
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * A path on this device rather than a url.
     */
    public static boolean isLocalFile(String path) {
        // A string containing "://" counts as a url even if such a file exists; otherwise the file
        // must exist.
        return !TextUtils.isEmpty(path) && !path.contains("://") && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // A missing file gives 0, as File.length does.
        return new File(path).length();
    }

    public static boolean deleteFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * The file of a path, created (with its directories) when create is set and it is missing.
     */
    public static File toFile(String path, boolean create) {
        File file = new File(path);
        // Nothing is created when the file exists or create is false.
        if (create && !file.exists()) {
            try {
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is not reported: the same File comes back as on success.
                return file;
            }
        }
        return file;
    }

    /**
     * A new empty JPEG file for the camera to write into.
     */
    public static File createImageFile(Context context) throws IOException {
        File dir = new File(StoragePaths.getPictureDir());
        // Falls back to the app cache directory when the picture directory cannot be made.
        if (!dir.exists() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // createTempFile adds generated characters to the prefix, so two shots in the same second
        // still get distinct files.
        return File.createTempFile(name, ".jpg", dir);
    }

    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null || TextUtils.isEmpty(path)) {
            return false;
        }
        OutputStream out = null;
        try {
            File file = toFile(path, true);
            out = new FileOutputStream(file);
            // Quality 100; PNG output ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static Bitmap loadBitmap(String path) {
        // Null for an empty path, a missing file or a file BitmapFactory cannot decode.
        return isFileExists(path) ? BitmapFactory.decodeFile(path) : null;
    }

    /**
     * Decodes in RGB_565, for big pictures that need no alpha.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, so 4000 x 3000 needs about 24
        // MB instead of 48 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The picture of a url, from the image cache or the network; call off the main thread.
     */
    public static Bitmap getBitmap(String url) {
        // A null or empty url gives null without calling the loader.
        return TextUtils.isEmpty(url) ? null : MyImageLoader.getInstance().loadImageSync(url);
    }

    public static boolean copyFile(String src, String dst) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // The destination and its directories are created first; an existing file is
            // overwritten.
            out = new FileOutputStream(toFile(dst, true));
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            // An IOException mid-copy gives false and leaves the partly written destination.
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static byte[] readFile(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static boolean writeFile(byte[] data, String path) {
        OutputStream out = null;
        try {
            // Replaces any existing content of the file.
            out = new FileOutputStream(toFile(path, true));
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * Writes text as UTF-8 to a named file (see getFilePath).
     */
    public static boolean writeText(String name, String text, boolean inner) {
        try {
            // The catch covers the checked exception of getBytes; write failures already come back
            // as false from writeFile.
            return writeFile(text.getBytes("UTF-8"), getFilePath(name, inner));
        } catch (IOException e) {
            return false;
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                // Close errors are swallowed so they never replace the result of the read or
                // write.
                closeable.close();
            } catch (IOException e) {
                // closing only
            }
        }
    }
}
