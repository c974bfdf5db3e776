/*
 * PagerAdapter base whose pageCount() returns getCount() unless a subclass overrides it.
 */
package com.tencent.qt.sns.activity.info.ex.framework.util;

import android.support.v4.view.PagerAdapter;

public abstract class AutoScrollPagerAdapter extends PagerAdapter {
    public int pageCount() {
        return getCount();
    }
}
