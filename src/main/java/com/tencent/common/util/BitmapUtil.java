/*
 * Turns views and drawables into ARGB_8888 bitmaps and blurs bitmaps. The blur copies the pixels
 * into an int array and runs three rounds, each a horizontal box pass into a scratch array and
 * then a vertical pass back. It then writes the array back into the bitmap. boxBlur keeps running
 * channel sums, and index maps a line and position to an array slot for either direction.
 */
package com.tencent.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Bitmaps from views and drawables, and blurring of bitmaps (box blur, run three times, which comes
 * close to a Gaussian blur).
 */
public class BitmapUtil {

    /**
     * Draws the view at its current size into a new bitmap; null when it has no size yet.
     */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // Returns the drawable's own bitmap object, not a new one; any other drawable is drawn
        // into a fresh bitmap.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so the size is clamped to 1; a
        // LetterAvatarDrawable built without width or height becomes a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * @return a mutable ARGB_8888 copy the caller owns
     */
    public static Bitmap convertBitmap(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Bitmap blur(Context context, Bitmap source, int radius) {
        // The context is ignored, and the source is never blurred in place.
        return blur(source, radius, false);
    }

    /**
     * @param radius blur radius in pixels; 0 or less returns a copy
     * @param canReuseInBitmap true to blur the given bitmap in place when it is mutable
     */
    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null) {
            return null;
        }
        // The result may be the source object itself, and only when reuse is asked for and it is
        // mutable; otherwise a new mutable copy is changed.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[pixels.length];
        // Rows go from pixels into tmp, then columns from tmp back into pixels, so after the loop
        // the result is in pixels.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, radius, true);
            boxBlur(tmp, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window for position 0 with the in-range pixels 0..r; count counts only
            // those, so edges average fewer pixels, e.g. with r = 2 the first pixel averages
            // pixels 0 to 2.
            for (int i = -r; i <= r; i++) {
                if (i >= 0 && i < len) {
                    int p = in[index(line, i, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[index(line, i, w, horizontal)] = (int) (a / count) << 24 | (int) (red / count) << 16
                        | (int) (g / count) << 8 | (int) (b / count);
                // After position i is written, pixel i-r leaves and pixel i+r+1 enters, so the
                // sums cover i-r+1..i+r+1 for the next position whatever the radius.
                int leave = i - r;
                int enter = i + r + 1;
                if (leave >= 0) {
                    int p = in[index(line, leave, w, horizontal)];
                    a -= p >>> 24; red -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    count--;
                }
                if (enter < len) {
                    int p = in[index(line, enter, w, horizontal)];
                    a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    count++;
                }
            }
        }
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Horizontal lines are rows and vertical lines are columns; w is the row stride either
        // way.
        return horizontal ? line * w + i : i * w + line;
    }
}
