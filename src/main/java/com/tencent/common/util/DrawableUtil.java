/*
 * Converts a drawable to a bitmap through BitmapUtil.drawableToBitmap.
 */
package com.tencent.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public class DrawableUtil {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtil.drawableToBitmap(drawable);
    }
}
