/*
 * Draws one bar, a page's share of the content width, that slides with the pager's scroll
 * position. onPageScrolled stores the page and offset that onDraw turns into the bar's left edge.
 * With fading on, it raises the paint to full alpha while the pager moves and schedules
 * fadeRunnable once the pager rests. fadeRunnable then lowers the alpha by fadeBy every 30 ms
 * until it reaches zero; setFadeLength sets that step and setFadeDelay the wait before the first
 * one.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.gamehelper.R;

/**
 * A bar under the current page's share of the width that follows the scroll; with fades on it fades
 * out after fadeDelay ms, over fadeLength ms, once the pager rests.
 */
public class UnderlinePageIndicator extends PagerViewIndicator {

    private static final int FADE_FRAME_MS = 30;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean fades;
    private int fadeDelay;
    private int fadeBy;
    private float positionOffset;

    /**
     * Stops at once when fading was turned off after it was posted, and reposts itself only while
     * some alpha is left, so each chain ends on its own.
     */
    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!fades) {
                return;
            }
            int alpha = Math.max(paint.getAlpha() - fadeBy, 0);
            paint.setAlpha(alpha);
            invalidate();
            if (alpha > 0) {
                postDelayed(this, FADE_FRAME_MS);
            }
        }
    };

    public UnderlinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UnderlinePageIndicator, defStyle, 0);
        try {
            // setFades only posts its fade start, so the fadeDelay read when that runs is the one
            // set two lines below.
            setFades(a.getBoolean(R.styleable.UnderlinePageIndicator_fades, true));
            setSelectedColor(a.getColor(R.styleable.UnderlinePageIndicator_selectedColor, 0xFF33B5E5));
            setFadeDelay(a.getInteger(R.styleable.UnderlinePageIndicator_fadeDelay, 300));
            setFadeLength(a.getInteger(R.styleable.UnderlinePageIndicator_fadeLength, 400));
        } finally {
            a.recycle();
        }
    }

    public void setFades(boolean fades) {
        this.fades = fades;
        if (fades) {
            post(new Runnable() {
                @Override
                public void run() {
                    postDelayed(fadeRunnable, fadeDelay);
                }
            });
        } else {
            removeCallbacks(fadeRunnable);
            paint.setAlpha(0xFF);
            invalidate();
        }
    }

    public void setSelectedColor(int color) {
        // Paint.setColor also replaces the alpha, so the current fade level is saved and put back.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
        invalidate();
    }

    public void setFadeDelay(int fadeDelay) {
        this.fadeDelay = fadeDelay;
    }

    public void setFadeLength(int fadeLength) {
        // Alpha step per 30 ms frame: fadeLength 400 gives 400 / 30 = 13 frames and a step of 255
        // / 13 = 19, so about 14 frames in all; a length under 30 still counts as one frame, with
        // a step of 255.
        fadeBy = 0xFF / Math.max(fadeLength / FADE_FRAME_MS, 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = PagerBinding.pageCount(viewPager);
        // With no pages there is nothing to draw, and the width below would divide by zero.
        if (count == 0) {
            return;
        }
        float pageWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // Example: 300 px wide without padding, 3 pages, page 1 with offset 0.5 gives pageWidth
        // 100 and a bar from 150 to 250.
        float left = getPaddingLeft() + pageWidth * (currentPage + positionOffset);
        canvas.drawRect(left, getPaddingTop(), left + pageWidth, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        if (fades) {
            // Dropping the pending fade first keeps at most one fade chain queued. A nonzero pixel
            // offset means the pager is between pages, so the bar shows fully; at rest the fade is
            // scheduled again.
            removeCallbacks(fadeRunnable);
            if (positionOffsetPixels > 0) {
                paint.setAlpha(0xFF);
            } else {
                postDelayed(fadeRunnable, fadeDelay);
            }
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager is between pages onPageScrolled already sets the page, so a selection
        // only moves the bar when the pager is at rest.
        if (positionOffset == 0) {
            currentPage = position;
            invalidate();
        }
    }
}
