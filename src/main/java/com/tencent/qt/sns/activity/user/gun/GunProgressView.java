/*
 * Draws a horizontal bar split into equal segments, where the first `progress` segments take
 * `progressColor` and the rest take `backgroundColor`. The setters store a value and call
 * `invalidate`, and `onDraw` recomputes the whole layout from the current width, padding, segment
 * count and progress on every pass. Only the outer ends of the bar get rounded corners, and a
 * progress outside 0 to `segments` draws no segments at all.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.qt.alg.util.DisplayUtils;

public class GunProgressView extends RelativeLayout {
    /**
     * Must stay above zero, because `onDraw` divides the content width by it.
     */
    private int segments = 6;
    private int progress = 1;
    private int progressColor = Color.parseColor("#2fb95c");
    /**
     * Given in dp here, then converted to pixels once in `initPaint`.
     */
    private int borderWidth = 1;
    private int backgroundColor = Color.parseColor("#e8e8e8");

    private Paint paint;
    private Path path = new Path();
    private RectF contentRect = new RectF();
    public GunProgressView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public GunProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context, attrs);
    }

    public GunProgressView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setColor(Color.GRAY);
        paint = p;
        // Converts the 1 dp default in place, so `borderWidth` is in pixels after construction.
        borderWidth = DisplayUtils.dp2px(context, borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingHorizontal = getPaddingLeft() + getPaddingRight();
        int paddingVertical = getPaddingTop() + getPaddingBottom();
        int contentWidth = getWidth() - paddingHorizontal;
        int contentHeight = getHeight() - paddingVertical;
        // Skips drawing while the view has no usable area, for example before layout or when
        // padding uses up the whole size.
        if (contentWidth < 1 || contentHeight < 1) {
            return;
        }

        contentRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + contentWidth, getPaddingTop() + contentHeight);

        RectF clipRect = contentRect;
        clipRect.inset(borderWidth, borderWidth);
        int toDrawColor = (progress < segments) ? backgroundColor : progressColor;

        int segmentPaddingLeft = getPaddingLeft();
        int segmentPaddingBottom = getPaddingTop() + contentHeight;
        // Worked example with a 300 px wide content area and 6 segments: each slot is 50 px, the
        // gap is 50*2/15 = 6 px by integer division, and each segment is 44 px wide. Segments
        // start at 0, 50, 100 and so on, and the last one ends at 294, so the bar stops short of
        // the right edge by one gap.
        int perSegmentWidthWithMargin = contentWidth / segments;

        // the gap between segments takes 2/15 of each segment's slot
        int segmentPaddingHorizontal = perSegmentWidthWithMargin * 2 / 15;
        int perSegmentWidth = perSegmentWidthWithMargin - segmentPaddingHorizontal;

        float conerRadius = DisplayUtils.dp2px(getContext(), 2);
        // A progress of 0 draws all segments in the background colour, while a negative progress
        // or one above `segments` leaves the bar blank.
        if (progress < 0 || progress > segments) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        for ( int index = 0; index < segments; index++) {
            path.reset();
            if (index < progress) {
                paint.setColor(progressColor);
            } else {
                paint.setColor(toDrawColor);
            }
            // The first segment rounds all four corners, then a plain rectangle from the corner
            // radius to its right edge squares off the right side again, leaving only the left
            // corners rounded. If there is one segment, only this branch runs.
            if (index == 0) {
                RectF rect = new RectF(segmentPaddingLeft, segmentPaddingBottom - contentHeight, segmentPaddingLeft + perSegmentWidth, segmentPaddingBottom);
                canvas.drawRoundRect(rect, conerRadius, conerRadius, paint);
                canvas.drawRect(segmentPaddingLeft + conerRadius, segmentPaddingBottom - contentHeight, segmentPaddingLeft + perSegmentWidth, segmentPaddingBottom, paint);
            } else if (index == segments - 1) {
                // This mirrors the first segment: a plain rectangle covers all but the last
                // radius, and the rounded rectangle then adds the rounded right corners.
                canvas.drawRect(segmentPaddingLeft, segmentPaddingBottom - contentHeight, segmentPaddingLeft + perSegmentWidth - conerRadius, segmentPaddingBottom, paint);
                RectF rect = new RectF(segmentPaddingLeft, segmentPaddingBottom - contentHeight, segmentPaddingLeft + perSegmentWidth, segmentPaddingBottom);
                canvas.drawRoundRect(rect, conerRadius, conerRadius, paint);
            } else {
                canvas.drawRect(segmentPaddingLeft, segmentPaddingBottom - contentHeight, segmentPaddingLeft + perSegmentWidth, segmentPaddingBottom, paint);
            }
            // Each step advances by the full slot of segment plus gap, so rounding loss from the
            // integer division builds up at the right end.
            segmentPaddingLeft += perSegmentWidth + segmentPaddingHorizontal;
        }
    }

    public void setSegments(int segments) {
        this.segments = segments;
        invalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
