package com.tencent.base.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView that asks its LoadMoreListener for the next page when scrolled to the last item.
 * It asks once each time scrolling stops there; paging needs a first page (on by default) and a
 * next page.
 */
public class PagingRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private boolean hasFirstPage = true;
    private boolean hasNextPage = true;

    public PagingRecyclerView(Context context) {
        this(context, null);
    }

    public PagingRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && isAtLastItem()) {
                    loadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    /** False turns paging off until a first page has been shown. */
    public void setHasFirstPage(boolean hasFirstPage) {
        this.hasFirstPage = hasFirstPage;
    }

    /** After a page request, succeeded or not: whether more pages follow. */
    public void setHasNextPage(boolean succeeded, boolean hasNextPage) {
        if (succeeded) {
            this.hasFirstPage = true;
        }
        this.hasNextPage = hasNextPage;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(wrapAdapter(adapter));
    }

    /** The adapter shown for the one set (its subclass's own rows, such as headers, around it). */
    protected Adapter wrapAdapter(Adapter adapter) {
        return adapter;
    }

    private boolean isAtLastItem() {
        LayoutManager lm = getLayoutManager();
        Adapter adapter = getAdapter();
        if (!(lm instanceof LinearLayoutManager) || adapter == null) {
            return false;
        }
        return ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= adapter.getItemCount() - 1;
    }

    private void loadMore() {
        if (loadMoreListener != null && hasFirstPage && hasNextPage) {
            loadMoreListener.onLoadMore();
        }
    }
}
