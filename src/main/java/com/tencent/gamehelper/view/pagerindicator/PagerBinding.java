package com.tencent.gamehelper.view.pagerindicator;

import android.support.v4.view.ViewPager;

/**
 * What the page indicators share: moving their page listening to a new pager, and the pager's
 * page count.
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
}
