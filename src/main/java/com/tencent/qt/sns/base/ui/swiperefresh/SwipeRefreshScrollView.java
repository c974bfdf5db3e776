/*
 * Swipe-refresh container whose content is a ScrollView that reports scroll changes, used to load
 * more when scrolled to the very bottom. A scroll listener set in initialize compares the scrolled
 * extent with the single child's height and calls onLoadMore when allowed, then sets refreshing.
 * After construction, a task posted to the main thread moves a second direct child into the scroll
 * view and then calls loadMore; setListener also calls loadMore.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;

import com.tencent.common.util.thread.MainThreadHandler;

public class SwipeRefreshScrollView extends SwipeRefreshBaseView {
    @Override
    protected View createContentView() {
        return getHeaderView();
    }

    /**
     * Builds a new ObservableScrollView on each call; createContentView uses it as the content.
     */
    protected ObservableScrollView getHeaderView() {
        return new ObservableScrollView(getContext());
    }

    public SwipeRefreshScrollView(@NonNull Context context) {
        super(context);
        initialize();
    }

    public SwipeRefreshScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SwipeRefreshScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        // Cast holds because createContentView returns an ObservableScrollView.
        ObservableScrollView scrollView = (ObservableScrollView) getContentView();

        scrollView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
                // The scroll view hosts a single child; compare its height with the scrolled extent
                int scrollViewY = scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom();

                View view = scrollView.getChildAt(0);

                // Fires only when exactly at the bottom, e.g. scrollY 1200 + height 800 with no
                // padding equals a child height of 2000. Skipped while refreshing; onLoadMore also
                // needs canLoadMore, and refreshing is set even without a listener.
                if (view != null && !refreshing && scrollViewY == view.getHeight()) {
                    // 当滚到底部时，加载更多
                    if (refreshListener != null && refreshListener.canLoadMore(SwipeRefreshScrollView.this)) {
                        refreshListener.onLoadMore(SwipeRefreshScrollView.this);
                    }
                    refreshing = true;
                }
            }
        });
        // Posted so it runs after construction has returned, when children declared in XML have
        // been added to this container.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                int childCount = getChildCount();

                Log.d("SwipeRefreshScrollView", "childcount:" + childCount + " " +getClass().getName());
                // With exactly two children the second is detached and placed inside the scroll
                // view; more than two is rejected.
                if (childCount == 2) {
                    View view = getChildAt(1);
                    removeViewAt(1);

                    Log.d("SwipeRefreshScrollView", "childcount after remove:" + getChildCount() + " " + view.getClass().getName());

                    addContentView(view);
                } else if (childCount > 2) {
                    throw new IllegalStateException("SwipeRefeshScrollView can host only one direct child.");
                }

                // Requests the first page once the content is in place.
                loadMore();
            }
        });
    }

    /**
     * A ScrollView accepts only one child, so a second call throws IllegalStateException.
     */
    public void addContentView(View view) {

        ((ScrollView)getContentView()).addView(view);
    }

    @Override
    public void setListener(RefreshLoadListener refreshLoadListener) {
        // Setting a listener triggers a load at once, as the posted task also does.
        this.refreshListener = refreshLoadListener;

        loadMore();
    }

    @Override
    public void setFooterLoading(boolean show) {

    }

    public interface OnScrollListener {
        void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * Inner class exposing ScrollView's protected scroll callback through OnScrollListener.
     */
    public class ObservableScrollView extends ScrollView {
        private OnScrollListener listener = null;

        public ObservableScrollView(Context context) {
            super(context);
        }

        public void setOnScrollListener(OnScrollListener l) {
            listener = l;
        }

        @Override
        protected void onScrollChanged(int x, int y, int oldX, int oldY) {
            // Lets ScrollView finish its own handling before the listener sees the new offsets.
            super.onScrollChanged(x, y, oldX, oldY);

            if (listener != null) {
                listener.onScrollChanged(this, x, y, oldX, oldY);
            }
        }
    }
}
