/*
 * Turns ViewPager vertical by remapping each touch event's axes before the base class sees it, and
 * by using a page transformer to move pages from their horizontal slots to vertical ones.
 */
package com.tencent.gamehelper.immersionvideo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直的viewPager
 */
public class VerticalViewPager extends ViewPager {

    static final String TAG = VerticalViewPager.class.getSimpleName();

    public VerticalViewPager(Context context) {
        super(context);
        initPager();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPager();
    }

    private void initPager() {
        setPageTransformer(false, new VerticalPageTransformer());
        // Disables the overscroll glow at the first and last page.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Vertical movement becomes horizontal so the base pager's swipe logic works on it. For
     * 1080x1920 and a touch at (540, 960): x = 960/1920*1080 = 540 and y = 540/1080*1920*0.2 =
     * 192.
     */
    private MotionEvent swapAxes(MotionEvent motionEvent) {
        float width = getWidth();
        float height = getHeight();
        motionEvent.setLocation(
                motionEvent.getY()/height*width, motionEvent.getX()/width*height*0.2f);
        return motionEvent;
    }

    private int position;
    private float positionOffset;
    private int positionOffsetPixels;

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        this.position = position;
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean intercept;
        // The copy from MotionEvent.obtain is remapped, so the caller's event keeps its
        // coordinates; the copy is recycled once the base class returns.
        MotionEvent swapped = swapAxes(MotionEvent.obtain(motionEvent));
        intercept = super.onInterceptTouchEvent(swapped);
        swapped.recycle();
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean toTouch;
        MotionEvent swapped = swapAxes(MotionEvent.obtain(motionEvent));
        toTouch = super.onTouchEvent(swapped);
        swapped.recycle();
        return toTouch;
    }

    private static class VerticalPageTransformer implements PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // Cancels the base pager's horizontal offset and moves the page vertically instead. At
            // position 1 the page shifts left by its width and down by its height, so it sits
            // directly below the current page.
            view.setTranslationX(view.getWidth() * -position);
            view.setTranslationY(view.getHeight() * position);
        }

    }
}
