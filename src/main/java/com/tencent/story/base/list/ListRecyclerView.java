/*
 * The constructor attaches one scroll listener that runs the whole check each time scrolling
 * settles. The listener and the enable flag are plain fields read at that moment, so they can be
 * set or changed in any order after construction.
 */
package com.tencent.story.base.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.floating_header.HeaderFooterRecyclerView;

/**
 * The list of BaseListFragment: headers and footers around the items, and a next-page request
 * when scrolling stops at the last row while loading more is enabled.
 */
public class ListRecyclerView extends HeaderFooterRecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener loadMoreListener;
    /**
     * Starts true, so setting a listener is enough for requests to fire.
     */
    private boolean loadMoreEnabled = true;

    public ListRecyclerView(Context context) {
        this(context, null);
    }

    public ListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This fires on every change to idle that meets the other conditions, so stopping
                // at the bottom twice asks twice.
                if (newState == SCROLL_STATE_IDLE && loadMoreEnabled && loadMoreListener != null && isAtLastRow()) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    private boolean isAtLastRow() {
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        // With 20 items and position 19 visible, 19 >= 19 holds. Layout managers that are not a
        // LinearLayoutManager never qualify.
        return lm instanceof LinearLayoutManager && adapter != null
                && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }
}
