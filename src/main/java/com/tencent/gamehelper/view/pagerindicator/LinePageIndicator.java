/*
 * Draws one horizontal line per page of the bound pager, spaced by a gap and either left-aligned
 * or centered in the content area, with the current page's line in the selected paint. Sizes and
 * colors come from the LinePageIndicator style attributes and can be changed later through the
 * setters, each of which redraws; onMeasure sizes the view to fit all lines plus one stroke.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

/**
 * One short line per page of a ViewPager, the current page's line in the selected color.
 */
public class LinePageIndicator extends PagerViewIndicator {

    private final Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean centered;
    private float lineWidth;
    private float gapWidth;

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // Defaults scale with density, e.g. at density 2 a line is 24 px long with 8 px gaps and a
        // 2 px stroke; recycling in finally returns the array even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LinePageIndicator, defStyle, 0);
        try {
            centered = a.getBoolean(R.styleable.LinePageIndicator_centered, true);
            lineWidth = a.getDimension(R.styleable.LinePageIndicator_lineWidth, 12 * density);
            gapWidth = a.getDimension(R.styleable.LinePageIndicator_gapWidth, 4 * density);
            setStrokeWidth(a.getDimension(R.styleable.LinePageIndicator_strokeWidth, density));
            paintUnselected.setColor(a.getColor(R.styleable.LinePageIndicator_unselectedColor, 0xFFBBBBBB));
            paintSelected.setColor(a.getColor(R.styleable.LinePageIndicator_selectedColor, 0xFF33B5E5));
        } finally {
            a.recycle();
        }
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setGapWidth(float gapWidth) {
        this.gapWidth = gapWidth;
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        paintSelected.setStrokeWidth(strokeWidth);
        paintUnselected.setStrokeWidth(strokeWidth);
        invalidate();
    }

    /** Color of the other pages' lines. */
    public void setPageColor(int color) {
        paintUnselected.setColor(color);
        invalidate();
    }

    /** Color of the current page's line. */
    public void setFillColor(int color) {
        paintSelected.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = PagerBinding.pageCount(viewPager);
        if (count == 0) {
            return;
        }
        // With 3 pages, lineWidth 12 and gap 4 in a 200 px view without padding, the row is 3*16-4
        // = 44 px, so centering starts at 100-22 = 78 and the lines span 78-90, 94-106 and
        // 110-122.
        float step = lineWidth + gapWidth;
        float left = getPaddingLeft();
        if (centered) {
            left += (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f - (count * step - gapWidth) / 2f;
        }
        // Lines run along the vertical middle of the padded content area.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float start = left + i * step;
            canvas.drawLine(start, y, start + lineWidth, y, i == currentPage ? paintSelected : paintUnselected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = PagerBinding.pageCount(viewPager);
        // Same sum as in onDraw without a trailing gap, plus 1 so truncation to int does not cut
        // the last line; e.g. 3 pages give 36+8+1 = 45 px plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * lineWidth + Math.max(count - 1, 0) * gapWidth + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + paintSelected.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void notifyDataSetChanged() {
        // Unlike the base class this also requests layout, since a new page count changes the
        // measured width.
        currentPage = viewPager != null ? viewPager.getCurrentItem() : 0;
        requestLayout();
        invalidate();
    }
}
