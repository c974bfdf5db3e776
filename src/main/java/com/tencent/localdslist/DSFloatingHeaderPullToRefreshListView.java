package com.tencent.localdslist;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.floating_header.FloatingHeaderPullRefreshListView;
import com.tencent.wegame.common.floatingheaderfragment.PullModeHelper;

/**
 * Floating-header pull-to-refresh list for pages that put their whole content in one list header.
 */
public class DSFloatingHeaderPullToRefreshListView extends FloatingHeaderPullRefreshListView {
    public DSFloatingHeaderPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the pull from the start (refresh) on or off.
     */
    public void a(boolean enabled) {
        setMode(PullModeHelper.withPullFromStart(getMode(), enabled));
    }

    /**
     * Turns the pull from the end (load more) on or off.
     */
    public void b(boolean enabled) {
        setMode(PullModeHelper.withPullFromEnd(getMode(), enabled));
    }

    /**
     * Pages without paging call this with false: the pull from the end is off.
     */
    public void g(boolean loadMore) {
        b(loadMore);
    }
}
