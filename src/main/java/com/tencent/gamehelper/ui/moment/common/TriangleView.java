/*
 * Fills a triangle in the feed's grey background colour. The horizontal positions are fixed in dp
 * (7, 4 and 12). The vertex named left stays on the top edge at y 0, while tipPoint and rightPoint
 * are moved to the bottom edge whenever the view's size changes.
 */
package com.tencent.gamehelper.ui.moment.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;

public class TriangleView extends View {
    private Point leftPoint;
    private Point tipPoint;
    private Point rightPoint;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.feed_bg_gray));
        leftPoint = new Point(DensityUtil.dp2px(context,7), 0);
        tipPoint = new Point(DensityUtil.dp2px(context, 4), 0);
        rightPoint = new Point(DensityUtil.dp2px(context, 12), 0);

    }

    //底部两点贴齐视图高度
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, with h = 20 the vertices are (7dp, 0), (4dp, 20) and (12dp, 20).
        tipPoint.y = rightPoint.y = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new path is built on every draw from the current point values, so a size change shows
        // up on the next draw.
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(leftPoint.x, leftPoint.y);
        path.lineTo(tipPoint.x, tipPoint.y);
        path.lineTo(rightPoint.x, rightPoint.y);
        path.lineTo(leftPoint.x, leftPoint.y);
        path.close();
        canvas.drawPath(path, paint);
    }
}
