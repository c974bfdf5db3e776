/*
 * Rotates bitmaps during Universal Image Loader processing. process applies the rotation field
 * through rotateBitmap, a static method callers can also use directly.
 */
package com.tencent.gamehelper.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class RotateBitmapProcessor implements BitmapProcessor {

    private float rotation;

    @Override
    public Bitmap process(Bitmap bitmap) {
        return rotateBitmap(bitmap, rotation);
    }

    public static Bitmap rotateBitmap(Bitmap b, float degrees) {
        // Zero degrees or a null bitmap returns the input untouched. Otherwise the source is
        // recycled when a new bitmap is produced, so callers must keep only the returned one.
        if (degrees != 0 && b != null) {
            int dw = b.getWidth();
            int dh = b.getHeight();
            Matrix m = new Matrix();
            // The pivot uses integer halves, e.g. a 101x50 bitmap pivots at (50, 25).
            m.setRotate(degrees, dw / 2, dh / 2);
            Bitmap b1 = Bitmap.createBitmap(b, 0, 0, dw, dh, m, false);
            if (!b1.equals(b)) {
                b.recycle();
                return b1;
            }
            return b1;
        }
        return b;
    }

}
