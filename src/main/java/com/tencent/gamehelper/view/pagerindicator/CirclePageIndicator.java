/*
 * Reads colours, sizes, orientation and flags from attributes, then draws one circle per page
 * along the chosen axis. The filled circle sits at currentPage plus pageOffset while a scroll is
 * in progress, or at snapPage when snap is on. Pager callbacks update those fields and invalidate,
 * then forward to the optional listener. Page count and the pager swap go through PagerBinding;
 * setViewPager adopts the new pager only when rebind returns true. Unless the size is exact,
 * measuring makes the long axis fit every circle and the short axis fit one.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.gamehelper.R;

/**
 * One circle per page of a ViewPager, the current page's circle filled. The fill follows the
 * scroll, or jumps to the selected page with snap.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of every circle, in pixels; 3 dp by default.
     */
    private float radius;
    /** Space between two circles' edges; 0 puts them one radius apart. */
    private float indicatorMargin;
    /**
     * When set, the row of circles is shifted toward the middle of the long axis; otherwise it
     * starts at the padding.
     */
    private boolean centered = true;
    private boolean snap;
    /**
     * LinearLayout.HORIZONTAL lays the circles out along x; any other value lays them out along y.
     */
    private int orientation = LinearLayout.HORIZONTAL;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Page at the left or top of the current scroll, with pageOffset as the fraction of the way to
     * the next page.
     */
    private int currentPage;
    /**
     * Page the fill jumps to when snap is on; it changes only on selection or when set directly.
     */
    private int snapPage;
    private float pageOffset;
    /**
     * Last scroll state from the pager, which onPageSelected uses to decide whether to move the
     * fill.
     */
    private int scrollState;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Density turns the default stroke width and radius into 1 dp and 3 dp.
        float density = context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CirclePageIndicator, defStyle, 0);
        try {
            centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, true);
            orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, LinearLayout.HORIZONTAL);
            // The page colour defaults to fully transparent, so onDraw skips the base fill until a
            // colour is set.
            pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_pageColor, 0x00000000));
            strokePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, 0xFFDDDDDD));
            strokePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, density));
            fillPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, 0xFFFFFFFF));
            radius = a.getDimension(R.styleable.CirclePageIndicator_radius, 3 * density);
            snap = a.getBoolean(R.styleable.CirclePageIndicator_snap, false);
            indicatorMargin = a.getDimension(R.styleable.CirclePageIndicator_indicator_margin, 0);
        } finally {
            a.recycle();
        }
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setPageColor(int pageColor) {
        pagePaint.setColor(pageColor);
        invalidate();
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        requestLayout();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        strokePaint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setIndicatorMargin(float margin) {
        this.indicatorMargin = margin;
        requestLayout();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    /** Distance between two circles' centres. */
    private float step() {
        // Example: radius 6 with margin 0 gives 18, edges 6 apart; margin 4 gives 16.
        return indicatorMargin > 0 ? 2 * radius + indicatorMargin : 3 * radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = PagerBinding.pageCount(viewPager);
        if (count == 0) {
            return;
        }
        // If the page count shrank below currentPage, the pager is moved to the last page and this
        // draw is abandoned; setCurrentItem invalidates, so the next draw paints it.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int longSize = horizontal ? getWidth() : getHeight();
        int longPaddingBefore = horizontal ? getPaddingLeft() : getPaddingTop();
        int longPaddingAfter = horizontal ? getPaddingRight() : getPaddingBottom();
        int shortPaddingBefore = horizontal ? getPaddingTop() : getPaddingLeft();
        float step = step();
        float shortOffset = shortPaddingBefore + radius;
        float longOffset = longPaddingBefore + radius;
        if (centered) {
            // Example: width 200, no padding, 3 circles with step 18: longOffset = 6 + 100 − 27 =
            // 79, giving centres at 79, 97 and 115.
            longOffset += ((longSize - longPaddingBefore - longPaddingAfter) / 2.0f) - ((count * step) / 2.0f);
        }
        // With a stroke, the base fill shrinks by half the stroke width so it sits inside the
        // ring; without a stroke, no ring is drawn.
        float pageRadius = strokePaint.getStrokeWidth() > 0 ? radius - strokePaint.getStrokeWidth() / 2.0f : radius;
        for (int i = 0; i < count; i++) {
            float drawLong = longOffset + i * step;
            float cx = horizontal ? drawLong : shortOffset;
            float cy = horizontal ? shortOffset : drawLong;
            if (pagePaint.getAlpha() > 0) {
                drawMark(canvas, cx, cy, pageRadius, pagePaint);
            }
            if (pageRadius != radius) {
                drawMark(canvas, cx, cy, radius, strokePaint);
            }
        }
        // Example: currentPage 1, pageOffset 0.5, step 18, longOffset 79 gives 79 + 27 = 106,
        // halfway between the second and third circles. With snap, the fill uses snapPage and
        // ignores the offset.
        float fillLong = ((snap ? snapPage : currentPage) + (snap ? 0 : pageOffset)) * step + longOffset;
        drawMark(canvas, horizontal ? fillLong : shortOffset, horizontal ? shortOffset : fillLong, radius, fillPaint);
    }

    /** Draws one page's mark centred on (cx, cy). */
    protected void drawMark(Canvas canvas, float cx, float cy, float radius, Paint paint) {
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        setMeasuredDimension(
                horizontal ? measureLong(widthMeasureSpec) : measureShort(widthMeasureSpec),
                horizontal ? measureShort(heightMeasureSpec) : measureLong(heightMeasureSpec));
    }

    private int measureLong(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // An exact spec, or no pager to count pages from, keeps the given size.
        if (mode == MeasureSpec.EXACTLY || viewPager == null) {
            return size;
        }
        int count = PagerBinding.pageCount(viewPager);
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int padding = horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        // Example: 3 pages, radius 6, step 18, no padding: 36 + 2 × 6 + 1 = 49; AT_MOST caps this
        // at the given size.
        int result = (int) (padding + count * 2 * radius + (count - 1) * (step() - 2 * radius) + 1);
        return mode == MeasureSpec.AT_MOST ? Math.min(result, size) : result;
    }

    private int measureShort(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int padding = horizontal ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        // Example: radius 6 and no padding gives 13.
        int result = (int) (2 * radius + padding + 1);
        return mode == MeasureSpec.AT_MOST ? Math.min(result, size) : result;
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (PagerBinding.rebind(this, viewPager, view)) {
            viewPager = view;
            // Both fill positions start at the page the pager already shows.
            currentPage = snapPage = viewPager.getCurrentItem();
            requestLayout();
            invalidate();
        }
    }

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            // Throws until a pager has been bound.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        currentPage = snapPage = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    /** Also told of the pager's page changes, after the indicator. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Follows every scroll step; with snap on, these values are kept but not drawn.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Without snap, a selection during a scroll leaves the fill to onPageScrolled; with snap,
        // or when the pager is idle, the fill jumps straight to the selected page.
        if (snap || scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            snapPage = position;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
