package com.tencent.gamehelper.view.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A view showing which page of a ViewPager is current. The indicator listens to the pager itself.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /** Binds the indicator to a pager that already has its adapter. */
    void setViewPager(ViewPager view);

    /** Rebuilds the indicator after the pager's adapter changed. */
    void notifyDataSetChanged();

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
