/*
 * Holds the bound pager and its current page index for subclasses that draw in onDraw; binding, an
 * adapter change and a page selection each update currentPage and invalidate, so the next draw
 * shows it.
 */
package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indicator drawn in one view that follows the current page of the pager it is bound to.
 */
abstract class PagerViewIndicator extends View implements PageIndicator {

    ViewPager viewPager;
    int currentPage;

    PagerViewIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the pager already bound returns false and skips the refresh.
        if (PagerBinding.rebind(this, viewPager, view)) {
            viewPager = view;
            notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        currentPage = viewPager != null ? viewPager.getCurrentItem() : 0;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }
}
