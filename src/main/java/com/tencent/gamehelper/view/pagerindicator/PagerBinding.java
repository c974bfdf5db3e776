package com.tencent.gamehelper.view.pagerindicator;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * What the page indicators share: moving their page listening to a new pager, the pager's page
 * count, and scrolling a tab row to a tab.
 */
final class PagerBinding {

    private PagerBinding() {
    }

    /**
     * Moves the indicator's listening from the bound pager to view. False when view already is the
     * bound pager; throws when view has no adapter.
     */
    static boolean rebind(PageIndicator indicator, ViewPager bound, ViewPager view) {
        if (bound == view) {
            return false;
        }
        if (bound != null) {
            bound.removeOnPageChangeListener(indicator);
        }
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        view.addOnPageChangeListener(indicator);
        return true;
    }

    static int pageCount(ViewPager pager) {
        return pager != null && pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
    }

    /** Posts a smooth scroll of the row that puts the tab in its middle; returns what it posted. */
    static Runnable postCenterOn(final HorizontalScrollView row, final View tab) {
        Runnable scroll = new Runnable() {
            @Override
            public void run() {
                row.smoothScrollTo(tab.getLeft() - (row.getWidth() - tab.getWidth()) / 2, 0);
            }
        };
        row.post(scroll);
        return scroll;
    }
}
