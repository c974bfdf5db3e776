package com.tencent.gamehelper.view.pagerindicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A scrolling row of a pager's tabs; child 0 of this view is the row.
 */
abstract class TabRowIndicator extends HorizontalScrollView implements PageIndicator {

    final LinearLayout tabLayout;
    ViewPager viewPager;
    int selectedIndex;

    TabRowIndicator(Context context, AttributeSet attrs, LinearLayout row) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabLayout = row;
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (PagerBinding.rebind(this, viewPager, view)) {
            viewPager = view;
            notifyDataSetChanged();
        }
    }

    /** Empties the row; returns the pager's adapter, null when there is none. */
    PagerAdapter clearTabs() {
        tabLayout.removeAllViews();
        return viewPager != null ? viewPager.getAdapter() : null;
    }

    /** Posts a smooth scroll that puts the tab in the middle; returns what it posted. */
    Runnable postCenterOn(final View tab) {
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
        };
        post(scroll);
        return scroll;
    }
}
