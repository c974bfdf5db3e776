/*
 * Card carousel pager whose registered views shrink and fade by their distance from the middle of
 * the pager. Every scroll step calls updateScales, which measures each view's center against the
 * pager's on-screen position, counts the distance in item widths, scales from 1 at the middle down
 * to SIDE_SCALE at one item away and hides views beyond sideItemCount plus half an item. Every
 * setCurrentItem call is routed through clampPosition, and touch handling can be switched off with
 * setScrollEnabled.
 */
package com.tencent.gamehelper.ui.personhomepage.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the home page card carousels: reports the selected page, lets subclasses limit how
 * far one jump may go (clampPosition), shows side items beside the current one and shrinks the
 * registered views the farther they are from the middle.
 */
public class HomePageBaseViewPager extends ViewPager {

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    /**
     * Scale a view reaches at one item width from the middle; farther views keep it.
     */
    private static final float SIDE_SCALE = 0.85f;

    private PageSelectListener pageSelectListener;
    private final List<View> scaleViews = new ArrayList<>();
    private boolean scrollEnabled = true;
    private boolean singleMode;
    private int sideItemCount = 1;

    public HomePageBaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener reads pageSelectListener at each selection, so one set later still gets
        // events.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(position);
                }
            }
        });
    }

    public void setPageSelectListener(PageSelectListener listener) {
        pageSelectListener = listener;
    }

    public void bindAdapter(PagerAdapter adapter) {
        setAdapter(adapter);
    }

    protected void applyOffscreenPageLimit(int limit) {
        setOffscreenPageLimit(limit);
    }

    protected void applyPagerMargin(int margin) {
        setPageMargin(margin);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    /**
     * The page a jump to position really goes to; by default position itself.
     */
    public int clampPosition(int position) {
        return position;
    }

    @Override
    public void setCurrentItem(int item) {
        // Both overloads pass through clampPosition, so a subclass limits jumps by overriding only
        // that method.
        super.setCurrentItem(clampPosition(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(clampPosition(item), smoothScroll);
    }

    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    /**
     * One item only: no side items and no scaling.
     */
    public void setSingleMode(boolean single) {
        singleMode = single;
        // Recomputed at once so the change shows without waiting for a scroll; before layout the
        // width is 0 and nothing happens.
        updateScales();
    }

    /**
     * How many items may show on each side of the current one; farther ones are hidden.
     */
    public void setSideItemCount(int count) {
        sideItemCount = count;
        updateScales();
    }

    public void setLeftPadding(int padding) {
        // Turning off clipping lets neighbouring pages draw inside the padding, which is what
        // makes side items visible.
        setClipToPadding(false);
        setPadding(padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    public void setRightPadding(int padding) {
        setClipToPadding(false);
        setPadding(getPaddingLeft(), getPaddingTop(), padding, getPaddingBottom());
    }

    public void addScaleView(View view) {
        if (!scaleViews.contains(view)) {
            scaleViews.add(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While disabled, the pager neither intercepts nor consumes touches, so its children still
        // receive them.
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        updateScales();
    }

    private void updateScales() {
        float middle = getWidth() / 2f;
        // Before the pager is laid out its width is 0, and no scale could be computed.
        if (middle <= 0) {
            return;
        }
        int[] pager = new int[2];
        getLocationOnScreen(pager);
        for (View view : scaleViews) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Subtracting the pager's screen position gives the view's center in the pager's own
            // coordinates.
            float center = location[0] - pager[0] + view.getWidth() / 2f;
            // At least 1, so an unmeasured view of width 0 does not divide by zero.
            float itemWidth = Math.max(1, view.getWidth());
            float distance = Math.abs(center - middle) / itemWidth;
            // Example: pager width 1080 gives middle 540; a 300 wide view centered at 690 is 0.5
            // away and scales to 0.925, one centered at 840 is 1.0 away and scales to 0.85.
            float scale = singleMode ? 1f : 1f - (1f - SIDE_SCALE) * Math.min(1f, distance);
            view.setScaleX(scale);
            view.setScaleY(scale);
            // With sideItemCount 1 a view stays visible up to 1.5 item widths away, so one at 2.0
            // gets alpha 0.
            view.setAlpha(singleMode || distance <= sideItemCount + 0.5f ? 1f : 0f);
        }
    }
}
