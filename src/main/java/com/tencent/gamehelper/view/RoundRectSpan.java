/*
 * Replaces a run of text with the same text drawn at its own fixed size inside a rounded outline.
 * getSize reserves the line width from that size plus padding, and draw strokes the rounded
 * rectangle in one color and then fills the text in a second color on top. Both methods set the
 * paint's text size first, so the reserved width and the drawn width come from the same size.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.tencent.gamehelper.R;

/**
 * 自定义span
 * 作用：给文字加上圆角边框
 */

public class RoundRectSpan extends ReplacementSpan {
    private int strokeColor; // 边框颜色
    private int fillColor; // 文字颜色
    private int textSize; // 文字大小
    private int radius; // 圆角大小
    /**
     * Base padding in pixels: getSize adds 8 times it (24) to the text width, the outline adds 6
     * times it (18), and the text starts 3 times it (9) right of x.
     */
    private int padding = 3; // 文字与边框的间距
    private static int defaultRadius = 10; // 默认的圆角大小

    public RoundRectSpan(Context context, int strokeColor, int fillColor) {
        this.strokeColor = 0;
        this.fillColor = 0;
        this.textSize = 0;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        // The size comes from a pixel dimension resource and replaces whatever size the paint
        // carries for this run; setTextSize can change it later.
        this.textSize = context.getResources().getDimensionPixelSize(R.dimen.textsize_16px);
        this.radius = defaultRadius; // 默认圆角大小
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        int length = Math.round(paint.measureText(charSequence, start, end));
        // Example: text measuring 40 px reserves 40 + 3 * 8 = 64 px, while draw outlines 40 + 3 *
        // 6 = 58 px of it.
        return length + padding * 8;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setTextSize(textSize);
        // 计算文字长度
        float measureTextLen = measureTextWidth(paint, charSequence, start, end);
        // Inset from the line top: half the space left after the font's ascent-to-descent height,
        // less padding so the outline sits 3 px beyond the glyphs; the rectangle's top is top plus
        // this inset and its bottom is bottom minus it.
        float spanTop = (bottom - top - (paint.descent() - paint.ascent())) / 2.0f - padding;
        float spanBottom = bottom - spanTop;
        float spanLeft = x;
        float spanRight = x + measureTextLen;
        RectF spanRect = new RectF(spanLeft, top + spanTop, spanRight, spanBottom);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        paint.setColor(strokeColor);

        // 画空心圆角矩形
        canvas.drawRoundRect(spanRect, radius, radius, paint);

        // 计算文字区域
        RectF textRect = new RectF(spanRect);
        textRect.right = measureTextLen;
        textRect.bottom = (paint.descent() - paint.ascent());
        textRect.left += (spanRect.width() - textRect.right) / 2.0f;
        textRect.top += (spanRect.height() - textRect.bottom) / 2.0f;

        paint.setStyle(Paint.Style.FILL);

        paint.setColor(fillColor);
        // 画文本
        canvas.drawText(charSequence, start, end, x + padding * 3, textRect.top - paint.ascent(), paint);
    }

    // 测量长度
    private float measureTextWidth(Paint paint, CharSequence text, int start, int end) {
        float textLen = paint.measureText(text, start, end);
        return textLen + padding * 6;
    }

    /**
     * 设置圆角大小
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * 设置文字大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

}
