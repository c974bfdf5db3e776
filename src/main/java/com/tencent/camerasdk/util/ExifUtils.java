/*
 * Turns JPEG bytes into an ExifData, then its orientation tag into degrees. The two calls chain: a
 * null from readExif reads as 0 degrees in getOrientation.
 */
package com.tencent.camerasdk.util;

import android.media.ExifInterface;

import com.tencent.camerasdk.exif.ExifData;

import java.io.ByteArrayInputStream;

public final class ExifUtils {

    private ExifUtils() {
    }

    /** Null when the data holds no readable EXIF. */
    public static ExifData readExif(byte[] jpegData) {
        // Catching Exception covers read failures and also a null array, which throws while the
        // stream is made.
        try {
            return new ExifData(new ExifInterface(new ByteArrayInputStream(jpegData)));
        } catch (Exception e) {
            return null;
        }
    }

    /** The rotation in degrees the EXIF asks for; 0 without EXIF. */
    public static int getOrientation(ExifData exif) {
        if (exif == null) {
            return 0;
        }
        switch (exif.getOrientationTag()) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                // ORIENTATION_NORMAL, the flipped and transposed tags and unknown values all give
                // 0 here.
                return 0;
        }
    }
}
