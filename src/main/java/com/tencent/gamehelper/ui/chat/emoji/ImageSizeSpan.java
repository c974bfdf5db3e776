/*
 * Reserves room in laid-out text for an image painted elsewhere: getSize reports the fixed width
 * and a line box height pixels tall, while draw paints nothing.
 */
package com.tencent.gamehelper.ui.chat.emoji;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Draws nothing but takes the width and height of an image drawn behind the text.
 */
public class ImageSizeSpan extends ReplacementSpan {
    private final int width;
    private final int height;

    public ImageSizeSpan(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is null when only the width is asked for; when given, a top of -height and a bottom
        // of 0 make the line rise exactly height above the baseline.
        if (fm != null) {
            fm.ascent = fm.top = -height;
            fm.descent = fm.bottom = 0;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
    }
}
