/*
 * Frames a content view inside a SwipeRefreshLayout inflated from a layout, together with a tips
 * text view and a CFPageHelper for loading, empty and error pages. Subclasses supply the content
 * view through createContentView, which runs during construction, and the footer through
 * setFooterLoading. A pull gesture calls onRefresh, which sets the refreshing flag and notifies
 * the RefreshLoadListener. setRefreshing drives the spinner, the flag and the footer together.
 * Children given to addView go into the content view, so layouts can nest items inside it.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.skin.SkinSwipeRefreshLayout;

public abstract class SwipeRefreshBaseView<V extends View> extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener, ActionListener {
    public interface RefreshLoadListener{
        void onRefresh2(SwipeRefreshBaseView view);
        void onLoadMore(SwipeRefreshBaseView view);
        boolean canLoadMore(SwipeRefreshBaseView view);
    }

    protected SwipeRefreshLayout refreshLayout;
    protected V contentView;
    protected TextView tipsView;

    public V getContentView() {
        return contentView;
    }

    protected V createContentView() {
        return null;
    }

    protected CFPageHelper pageHelper;
    /**
     * Starts at -1 and is handed to the page helper in init; setPageState replaces it later.
     */
    private int pageState = -1;

    public SwipeRefreshBaseView(@NonNull Context context) {
        super(context);
        init();
    }

    public SwipeRefreshBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeRefreshBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.component_layout_swipe_refresh_listview, null);
        // Goes around the overridden addView, which would throw here because contentView does not
        // exist yet.
        addWrappedView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tipsView = (TextView)layout.findViewById(R.id.tv_refresh_tips);
        pageHelper = new CFPageHelper(layout, false);
        pageHelper.setBackgroundRes(pageState);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        // This is a virtual call made from the constructor, before subclass field initializers
        // run, so overrides must not rely on their own fields.
        contentView = createContentView();
        refreshLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setOnRefreshListener(this);
        if(refreshLayout instanceof SkinSwipeRefreshLayout){
            ((SkinSwipeRefreshLayout)refreshLayout).setInterceptEnabled(true);
        }
    }

    protected final void addWrappedView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, -1, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getContentView() instanceof ViewGroup) {
            ((ViewGroup)getContentView()).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public abstract void setFooterLoading(boolean loading);

    @Override
    public void onRefresh() {
        if (refreshListener != null) {
            refreshing = true;
            refreshListener.onRefresh2(this);
        }
    }

    // 由子类保存监听
    public void setListener(RefreshLoadListener refreshListener) {
    }

    protected RefreshLoadListener refreshListener;
    /**
     * Shared by pull-to-refresh and load-more; it is set when either starts and cleared only by
     * setRefreshing(false).
     */
    protected boolean refreshing = false;

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
        // Passing true goes through onRefresh, so the listener is called just as on a pull; false
        // only clears the flag. The footer follows the same value.
        if (refreshing) {onRefresh();}
        else this.refreshing = false;
        setFooterLoading(refreshing);
    }

    protected void loadMore() {
        onShow2();
        // The default loading page is shown even when no refresh starts; the refresh is skipped
        // when there is no listener or while one is running.
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.onRefresh2(this);
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    public void showDefaultPage() {
        pageHelper.showEmpty(0, null);
    }

    @Override
    public void addAction(String tips, String name, OnClickListener onClickListener) {
        pageHelper.showErrorWithAction(tips, name, onClickListener);
    }

    public void showTip(String tip) {
        addAction(tip, null, null);
    }

    @Override
    public void onShow2() {
        pageHelper.showDefaultLoading();
    }

    @Override
    public void onHide() {
        pageHelper.hide();
    }

    /**
     * 设置页面状态
     */
    public void setPageState(int state) {
        pageState = state;
        if (pageHelper != null) {
            pageHelper.setBackgroundRes(pageState);
        }
    }
}
