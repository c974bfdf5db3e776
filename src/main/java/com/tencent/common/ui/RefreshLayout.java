/*
 * SwipeRefreshLayout subclass that reports two kinds of load request through one LoadListener. A
 * swipe-down refresh calls onLoad(true). Load-more calls onLoad(false) when the first child
 * AbsListView shows its last adapter item, the finger has moved up by at least the touch slop,
 * load-more is enabled and no load is running. Touch position is sampled in dispatchTouchEvent,
 * and the check runs both on finger up and on each scroll callback. Once a load-more starts,
 * loadingMore stays true until the caller calls setLoadingMore(false), which also resets the
 * gesture state.
 */
package com.tencent.common.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.skin.SkinSwipeRefreshLayout;

/**
 * Refresh layout based on ListView. It supports pull down to refresh and pull up to load more data.
 */
public class RefreshLayout extends SkinSwipeRefreshLayout implements AbsListView.OnScrollListener {

    private AbsListView listView;
    private View footerView;
    private LoadListener loadListener;
    /**
     * System touch slop in pixels; the minimum upward drag that counts as a pull.
     */
    private int touchSlop;
    /**
     * Raw screen Y of the last ACTION_DOWN; moveY tracks the latest ACTION_MOVE.
     */
    private int downY;
    private int moveY;
    /**
     * Guards against repeated load-more calls; set just before the listener is called.
     */
    private boolean loadingMore = false;
    /**
     * Defaults to false, so load-more stays off until setLoadMoreEnabled(true).
     */
    private boolean loadMoreEnabled;     // 是否启用加载更多

    /**
     * This constructor sets touchSlop and footerView the same way as the attrs constructor.
     */
    public RefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Inflated without a parent; it is added to a ListView only while loading more.
        footerView = LayoutInflater.from(context).inflate(R.layout.loading_foot, null, false);
        setupRefresh();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.loading_foot, null, false);
        setupRefresh();
    }

    private void setupRefresh() {
        // Registered through super because this class's own setOnRefreshListener throws.
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (loadListener != null) {
                    loadListener.onLoad(true);
                }
            }
        });
    }

    /**
     * 设置加载更多是否启用
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Not to use this method, use setLoadListener instead
     *
     * @param listener load listener
     */
    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        throw new RuntimeException("You can not use this method, use setOnLoadListener instead");
    }

    public View getFooterView() {
        return footerView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Looked up on layout, when the children exist; once a list is found this is skipped.
        if (listView == null) {
            findListView();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Also fires during a fling, so reaching the end while the finger is still held up can trigger
     * load-more without an ACTION_UP.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (canLoadMore()) {
            notifyLoad(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) ev.getRawY();
                moveY = downY;
                break;
            case MotionEvent.ACTION_UP:
                if (canLoadMore()) {
                    notifyLoad(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = (int) ev.getRawY();
                break;
            default:
                break;
        }
        // Every event still reaches the parent class, so swipe-down refresh keeps working
        // alongside load-more.
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoadMore() {
        return isAtListEnd() && !loadingMore && isPullingEnough() && loadMoreEnabled;
    }

    // check if the listview is at the bottom
    private boolean isAtListEnd() {
        if (listView != null && listView.getAdapter() != null) {
            // True only when the last visible position equals the adapter's last index; no list or
            // no adapter counts as not at the end.
            return listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1;
        }
        return false;
    }

    // check if the amount of pulling is enough to trigger load
    private boolean isPullingEnough() {
        // Raw Y decreases when the finger moves up; e.g. downY 800, moveY 760, slop 24 gives 40 >=
        // 24, so the pull is enough.
        return downY - moveY >= touchSlop;
    }

    private void notifyLoad(boolean isRefresh) {
        if (loadListener != null) {
            if (!isRefresh) {
                // Set before calling the listener so scroll callbacks fired during the load cannot
                // start another one; nothing happens without a listener.
                setLoadingMore(true);
            }
            loadListener.onLoad(isRefresh);
        }
    }

    /**
     * The caller must pass false when a load-more finishes, or no later load-more is triggered.
     * Clearing downY and moveY stops the old gesture from counting again; footer changes apply
     * only to a ListView.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
        if (this.loadingMore) {
            if (listView instanceof ListView) {
                ((ListView) listView).addFooterView(footerView);
            }
        } else {
            if (listView instanceof ListView) {
                ((ListView) listView).removeFooterView(footerView);
            }
            downY = 0;
            moveY = 0;
        }
    }

    // set load listener
    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    // find the listview under RefreshLayout
    private void findListView() {
        // Only the first child is checked, and it becomes the list only if it is an AbsListView.
        if (getChildCount() > 0) {
            final View child = getChildAt(0);
            if (child instanceof AbsListView) {
                listView = (AbsListView) child;
                // This replaces any scroll listener set on the list earlier.
                listView.setOnScrollListener(this);
            }
        }
    }

    public interface LoadListener {
        // if true, means perform pull to refresh action; otherwise it means loading more data by pulling up
        public void onLoad(boolean isFullRefresh);
    }
}
