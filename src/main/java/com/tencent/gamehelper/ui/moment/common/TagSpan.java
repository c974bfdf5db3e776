/*
 * Draws a text run as a rounded, bordered tag with an optional leading icon scaled to the text
 * height. getSize and draw both call measureWidth, which stores the icon's scaled width and height
 * in fields, so draw uses the values that measureWidth has just set. Both set the paint's text
 * size from the style first, and draw also changes the passed paint's typeface, colour, style,
 * stroke width and bitmap flags without restoring them. Style2 holds colours, sizes, margins and
 * the icon behind chained setters.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;
import android.view.View;

public class TagSpan extends ReplacementSpan implements SpanTouchListener {
    /**
     * Sizes are in pixels; offsetY and paddingX have no setters here, so they keep 0 and 4.
     */
    public static class Style2 {
        private int offsetY = 0;
        private int paddingX = 4;
        private int marginLeft = 4;
        private int marginRight = 4;
        private int textSize = 20;
        private int textColor = Color.parseColor("#000000");
        private int borderColor = Color.parseColor("#000000");
        private int cornerRadius = 10;
        private int backgroundColor = Color.parseColor("#ffffff");
        private Bitmap icon = null;
        private int iconOffsetY = 0;
        private int iconSpacing = 0;

        public Style2 setMarginLeft(int marginLeft) {
            this.marginLeft = marginLeft;
            return this;
        }

        public Style2 setMarginRight(int marginRight) {
            this.marginRight = marginRight;
            return this;
        }

        public Style2 setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Style2 setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Style2 setBorderColor(int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Style2 setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Style2 setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Style2 setIcon(Bitmap icon) {
            this.icon = icon;
            return this;
        }

        public Style2 setIconOffsetY(int iconOffsetY) {
            this.iconOffsetY = iconOffsetY;
            return this;
        }

        public Style2 setIconSpacing(int iconSpacing) {
            this.iconSpacing = iconSpacing;
            return this;
        }
    }

    /**
     * Replaced by the constructor argument; a null style fails on the first measure.
     */
    public Style2 style = new Style2();

    /**
     * These start at 0 and are updated only when the style has an icon; draw reads them after its
     * own call to measureWidth.
     */
    private float iconWidth = 0;
    private float iconHeight = 0;

    public TagSpan(Style2 style) {
        this.style = style;
    }

    @Override
    public void setPressed(boolean pressed) {

    }

    @Override
    public void onLongPress(View view, Rect viewRect) {

    }

    @Override
    public void onRelease(View view, Rect viewRect) {

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The text size must be set before measuring, because both textHeight and measureWidth
        // read it from this paint.
        paint.setTextSize(style.textSize);
        // 文字高度，不含图标。
        float textHeight = paint.descent() - paint.ascent();
        paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.NORMAL));
        // 标签内容宽度，含图标、图标间隔和内边距。
        float textWidth = measureWidth(paint, text, start, end);
        // 上下预留足够的间距
        float space = (bottom - top - textHeight) / 2 - style.offsetY;
        // The tag starts marginLeft after x and is exactly the measured content width; marginRight
        // only reserves room through getSize.
        RectF rect = new RectF(x + style.marginLeft, top + space, x + style.marginLeft + textWidth, bottom - space);

        // 绘制圆角矩形
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.backgroundColor);
        // Fill first, then a 1-pixel stroke in the border colour over the same rectangle, so the
        // border sits on top of the background.
        canvas.drawRoundRect(rect, style.cornerRadius, style.cornerRadius, paint);
        // 边框
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(style.borderColor);
        canvas.drawRoundRect(rect, style.cornerRadius, style.cornerRadius, paint);

        // 在边框内居中的文字区域。
        RectF mrect = new RectF(rect);
        // Here right and bottom hold the content width and text height, not coordinates; left and
        // top then move by half the spare space. Since rect's height is textHeight + 2 * offsetY,
        // offsetY 2 moves top down by 2, and left does not move because rect is exactly textWidth
        // wide.
        mrect.right = textWidth;
        mrect.bottom = paint.descent() - paint.ascent();
        mrect.left += (rect.width() - mrect.right) / 2;
        mrect.top += (rect.height() - mrect.bottom) / 2;

        // 文字左边距。
        float textLeft = x + style.marginLeft + style.paddingX;

        // 绘制文字
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.textColor);

        // 文字绘制的坐标起点：x = 边框左边 + 左边距 + 图标宽度 + 图标间隔，
        // y = 文字区域顶部 - 字体上间距(ascent)。
        canvas.drawText(
                text,
                start, end,
                textLeft + iconWidth + style.iconSpacing,
                // ascent 为负数，所以要减去
                mrect.top - paint.ascent(),
                paint
        );

        // 绘制图标
        if (style.icon != null) {
            // Filtering and dithering smooth the bitmap when it is scaled into dst; the flags stay
            // set on the paint afterwards.
            paint.setFilterBitmap(true);
            paint.setDither(true);
            // The icon box is iconWidth by iconHeight, placed iconOffsetY below the text area's
            // top; because iconHeight is the text height minus twice iconOffsetY, it leaves the
            // same gap below.
            RectF dst = new RectF(
                    textLeft,
                    mrect.top + style.iconOffsetY,
                    textLeft + iconWidth,
                    mrect.top + style.iconOffsetY + iconHeight
            );
            canvas.drawBitmap(style.icon, null, dst, paint);
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(style.textSize);
        // The rounded content width plus both margins, so a measured 57.6 with margins 4 and 4
        // gives 58 + 8 = 66.
        return  Math.round(measureWidth(paint, text, start, end)) + style.marginLeft + style.marginRight;
    }

    /* ************************* 辅助函数 ****************************
     */

    private float measureWidth(Paint paint, CharSequence text, int start, int end) {
        // Width = text + 2 * paddingX + iconWidth + iconSpacing, so text 50, padding 4, icon 12
        // and spacing 2 give 72; iconSpacing is added even without an icon.
        if (style.icon != null) {
            // 图标缩放后的高度，上下边距不变。
            iconHeight = paint.descent() - paint.ascent() - style.iconOffsetY * 2;
            iconWidth = scaledBitmapWidth(style.icon, iconHeight);
        }
        return paint.measureText(text, start, end) + style.paddingX * 2 + iconWidth + style.iconSpacing;
    }

    /**
     * 计算缩放后的宽度。
     * @param bitmap - 图标
     * @param height - 要缩放至的高度
     * @return 缩放后的宽度
     */
    private float scaledBitmapWidth(Bitmap bitmap, float height) {
        float width = 0;
        // A zero target height yields width 0; otherwise the aspect ratio is kept, so a 40x20
        // bitmap scaled to height 18 has ratio 2 and width 36.
        if (bitmap != null && height != 0) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // 缩放倍数
            float scaleRatio = (float) bitmapWidth / bitmapHeight;
            width = scaleRatio * height;
        }
        return width;
    }
}
