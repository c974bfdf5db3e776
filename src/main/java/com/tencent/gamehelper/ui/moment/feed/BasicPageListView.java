package com.tencent.gamehelper.ui.moment.feed;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.ui.moment.callback.FeedRefreshListener;
import com.tencent.gamehelper.view.pagerlistview.PageListView;

/**
 * Paged list that reloads from the first page when a feed section asks for a refresh.
 */
public class BasicPageListView extends PageListView implements FeedRefreshListener {

    public BasicPageListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefreshRequested() {
        reload();
    }
}
