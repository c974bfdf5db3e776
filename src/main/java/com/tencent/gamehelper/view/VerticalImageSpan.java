/*
 * Gives ImageSpan a true vertical centring mode for bitmap images. With ALIGN_CENTER, getSize
 * resizes the line's font metrics so the line is tall enough for the drawable, and draw centres
 * the drawable between the line's top and bottom. Any other alignment defers to ImageSpan.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

    public VerticalImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        if (mVerticalAlignment == ALIGN_CENTER) {

            Drawable d = getDrawable();
            if (d != null) {
                Rect rect = d.getBounds();

                if (fm != null) {
                    Paint.FontMetricsInt fm2 = paint.getFontMetricsInt();

                    int textHeight = fm2.bottom - fm2.top;
                    int drawableHeight = rect.bottom - rect.top;
                    // The ascent and descent extents add up to the drawable height, with integer
                    // truncation aside. For a text height of 40 and a drawable height of 60,
                    // offset is 30 - 10 = 20 and lineHeight is 30 + 10 = 40. That gives an ascent
                    // of -40 and a descent of 20.
                    int offset = (int)(drawableHeight  * 1.0 / 2 - textHeight * 1.0 / 4);
                    int lineHeight = (int)(drawableHeight * 1.0 / 2 + textHeight * 1.0 / 4);

                    fm.ascent = -lineHeight;
                    fm.top = -lineHeight;
                    fm.bottom = offset;
                    fm.descent = offset;
                }

                // The width reported is the bounds' right edge, so it equals the drawable width
                // only when its bounds start at x 0.
                return rect.right;
            } else {
                return 0;
            }
        } else {
            return super.getSize(paint, text, start, end, fm);
        }
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        if (mVerticalAlignment == ALIGN_CENTER) {
            Drawable d = getDrawable();
            if (d != null) {
                canvas.save();
                int imgHeight = d.getBounds().bottom;

                // For top 0, bottom 60 and an image 40 px tall, transY is 0 + (60 - 40) / 2 = 10.
                int transY = top + (bottom - top - imgHeight) / 2;
                canvas.translate(x, transY);
                d.draw(canvas);
                canvas.restore();
            }
        } else {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        }
    }
}
