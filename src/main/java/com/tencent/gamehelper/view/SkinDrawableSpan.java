package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import com.tencent.bible.skin.SkinManager;

import java.lang.ref.WeakReference;

/**
 * Image span whose drawable comes from SkinManager, with extra horizontal space before and after
 * it. It keeps the line's text metrics.
 */
public class SkinDrawableSpan extends ImageSpan {
    
    private WeakReference<Drawable> drawableRef;
    private int leftMargin;
    private int rightMargin;

    public SkinDrawableSpan(Context context, int resId, int leftMargin, int rightMargin){
        super(SkinManager.getDrawable(context, resId));
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
        Paint.FontMetricsInt fm) {
        // A null drawable gives the span zero width and leaves fm untouched.
        Drawable drawable = getCachedDrawable ();
        if (drawable == null){
            return 0;
        }
        Rect rect = drawable.getBounds();
        // Copying the paint's own metrics keeps a tall image from growing the line.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt ();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // Width is the bounds' right edge plus both margins; this assumes bounds start at x = 0.
        return rect.right + leftMargin + rightMargin;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
        int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getCachedDrawable();
        if (drawable != null) {
            canvas.save();

            int transY;
            int height = drawable.getIntrinsicHeight();
            int fontAscent = paint.getFontMetricsInt().ascent;
            int fontDescent = paint.getFontMetricsInt().descent;

            // This shift puts the drawable's bottom on the line's bottom.
            int line_height = bottom - drawable.getBounds().bottom;

            // Ascent is negative, so this adds half of (image height minus font height). Example:
            // height 40, ascent -30, descent 8 gives (40 - 8 - 30) / 2 = 1. With bottom 100 and
            // bounds bottom 40 that is 60, so transY = 61.
            transY = ((height - fontDescent + fontAscent) / 2) + line_height;
            canvas.translate(x + leftMargin, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * A helper for retrieving the cached drawable from the {@link #drawableRef}
     * field, while ensuring it's not de-referenced. If this method returns a non-null Drawable
     * reference, it won't be garbage-collected until you're done with it. You should store this
     * returned value as a local variable and only reference {@link #drawableRef} directly for
     * caching this reference.
     */
    private Drawable getCachedDrawable() {
        Drawable drawable = null;

        if (drawableRef != null) {
            drawable = drawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }

        return drawable;
    }
}
