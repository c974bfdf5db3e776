/*
 * Draws a filled oval or rectangle over its bounds in one color, with the first character of a
 * text centered on it in white. Builder collects size and shape, and build passes them with the
 * text and color to the constructor. draw scales the letter to the current bounds on every call.
 */
package com.tencent.common.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A placeholder avatar: a round or square patch of color with the first letter of a name in
 * white. Made through {@link #builder()}.
 */
public class LetterAvatarDrawable extends Drawable {

    public static class Builder {
        /**
         * -1 is the Drawable convention for no intrinsic size, so without width or height the
         * drawable fills whatever bounds it gets.
         */
        private int width = -1;
        private int height = -1;
        private boolean round;

        /**
         * beginConfig and endConfig change nothing and only return the builder for chaining.
         */
        public Builder beginConfig() {
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public Builder round() {
            this.round = true;
            return this;
        }

        public LetterAvatarDrawable build(String text, int color) {
            return new LetterAvatarDrawable(this, text, color);
        }
    }

    private final String letter;
    private final int width;
    private final int height;
    private final boolean round;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LetterAvatarDrawable(Builder builder, String text, int color) {
        // Takes the first code point, not the first char, so a letter outside the Basic
        // Multilingual Plane stays whole; null or empty text leaves the patch blank.
        this.letter = text == null || text.isEmpty() ? "" : text.substring(0, text.offsetByCodePoints(0, 1));
        this.width = builder.width;
        this.height = builder.height;
        this.round = builder.round;
        shapePaint.setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (round) {
            canvas.drawOval(r.left, r.top, r.right, r.bottom, shapePaint);
        } else {
            canvas.drawRect(r, shapePaint);
        }
        // Text size is half the shorter side, e.g. 96x64 bounds give 32.
        textPaint.setTextSize(Math.min(r.width(), r.height()) / 2f);
        // ascent is negative and descent positive, so subtracting their mean centers the glyphs
        // vertically on the middle line.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(letter, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always translucent: an oval leaves transparent corners, and alpha can be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
