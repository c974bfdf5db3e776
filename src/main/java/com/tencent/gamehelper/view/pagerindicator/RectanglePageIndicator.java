package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A page indicator drawing a square per page instead of a circle; sizes and colors as in
 * CirclePageIndicator (the radius is half the square's side).
 */
public class RectanglePageIndicator extends CirclePageIndicator {

    public RectanglePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawMark(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        canvas.drawRect(cx - radius, cy - radius, cx + radius, cy + radius, paint);
    }
}
