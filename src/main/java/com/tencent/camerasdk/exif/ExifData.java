package com.tencent.camerasdk.exif;

import android.media.ExifInterface;

/**
 * The EXIF tags read from a JPEG.
 */
public class ExifData {
    private final ExifInterface exif;

    public ExifData(ExifInterface exif) {
        this.exif = exif;
    }

    /** The EXIF orientation tag, ORIENTATION_NORMAL when absent. */
    public int getOrientationTag() {
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }
}
