/*
 * View that draws a stroked arc with round caps in a square, centered horizontally and aligned to
 * the top padding. It then lets drawCenter draw in the ring's middle, which by default is
 * centerContent in a 14dp font.
 */
package com.tencent.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring, open at the bottom when startAngle is past 90 degrees (symmetric about the bottom), with
 * content drawn in its middle by drawCenter. ringWidth is in dp.
 */
public class CycleHotView extends View {
    protected int ringWidth = 10;
    protected float startAngle = 90;
    protected CharSequence centerContent;
    protected final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF ringRect = new RectF();
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CycleHotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CycleHotView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(dip2px(context, 14));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // ringWidth is converted on each draw, so changing it takes effect at the next invalidate.
        float stroke = dip2px(getContext(), ringWidth);
        ringPaint.setStrokeWidth(stroke);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop();
        // The rect is inset by half the stroke so the whole stroke stays inside the square.
        ringRect.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);
        // The sweep is 540 - 2 * startAngle: 90 gives 360, a full ring; 135 gives 270, running
        // from 135 round to 45 degrees and leaving the bottom gap between them.
        canvas.drawArc(ringRect, startAngle, 540 - 2 * startAngle, false, ringPaint);
        drawCenter(canvas);
    }

    /** Draws centerContent in the middle of the ring; subclasses draw their own content. */
    protected void drawCenter(Canvas canvas) {
        if (centerContent != null) {
            canvas.drawText(centerContent.toString(), ringRect.centerX(), ringRect.centerY(), centerPaint);
        }
    }

    protected static int dip2px(Context context, float dp) {
        // Adds 0.5 before truncating in order to round; 10dp at density 2.75 gives 27.5 + 0.5, so
        // 28px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    protected static int dip2pxInt(Context context, int dp) {
        return dip2px(context, dp);
    }
}
