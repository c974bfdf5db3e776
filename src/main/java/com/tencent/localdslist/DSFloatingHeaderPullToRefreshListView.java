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
    public void setRefreshEnabled(boolean enabled) {
        setMode(PullModeHelper.withPullFromStart(getMode(), enabled));
    }

    /**
     * Turns the pull from the end (load more) on or off.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        setMode(PullModeHelper.withPullFromEnd(getMode(), enabled));
    }
}
