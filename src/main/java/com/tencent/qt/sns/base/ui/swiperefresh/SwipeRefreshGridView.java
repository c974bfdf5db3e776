/*
 * Builds the grid variant: the content view is a GridViewWithHeaderAndFooter, sized and spaced
 * from styled attributes when an AttributeSet is given. Its loading footer is created lazily,
 * added when loading starts and removed when it ends, so footerView is non-null exactly while a
 * footer is attached. Headers given to addHeaderView2 go straight into the grid.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.floating_header.GridViewWithHeaderAndFooter;
import com.tencent.common.log.TLog;
import com.tencent.qt.sns.R;

public class SwipeRefreshGridView extends SwipeRefreshBaseAdapterView implements AbsListView.OnScrollListener {
    @Override
    protected AbsListView createListView() {
        return createGridView();
    }

    @Override
    protected View createContentView() {
        return createGridView();
    }

    @Override
    public View getContentView() {
        return getGridView();
    }

    private int numColumns = 1;

    public SwipeRefreshGridView(@NonNull Context context) {
        // Skips attribute reading, so the grid keeps its own defaults for columns and spacing.
        super(context);
    }

    public SwipeRefreshGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshGridView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super has built the grid, so the values can be applied to it. Rounding adds
        // 0.5, e.g. a 7.6px spacing becomes 8.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeRefreshGridView, defStyleAttr, defStyleAttr);
        numColumns = a.getInt(R.styleable.SwipeRefreshGridView_numColumns, 1);
        float hSpacing = a.getDimension(R.styleable.SwipeRefreshGridView_horizontalSpacing, 0);
        float vSpacing = a.getDimension(R.styleable.SwipeRefreshGridView_verticalSpacing, 0);
        int scrollbarWidth = (int)(a.getDimension(R.styleable.SwipeRefreshGridView_scrollbarSize, 0) + 0.5f);
        a.recycle();

        getGridView().setNumColumns(numColumns);
        getGridView().setHorizontalSpacing((int)(hSpacing + 0.5f));
        getGridView().setVerticalSpacing((int)(vSpacing + 0.5f));
        getGridView().setScrollBarSize(scrollbarWidth);
    }


    protected GridViewWithHeaderAndFooter createGridView() {
        return new GridViewWithHeaderAndFooter(getContext());
    }

    @Override
    public void setAdapter2(BaseAdapter adapter) {
        super.setAdapter2(adapter);
    }

    @Override
    protected void setupFooter() {
        super.setupFooter();
        // Discards the footer the base class inflated, so setFooterLoading(true) is the only place
        // a footer is created and attached.
        footerView = null;
    }

    public GridViewWithHeaderAndFooter getGridView() {
        return (GridViewWithHeaderAndFooter)super.getContentView();
    }

    @Override
    public void setFooterLoading(boolean loading) {
        if (loading) {
            // The null check means repeated calls with true add only one footer.
            if (footerView == null) {
                footerView = createFooterView();
                getGridView().addFooterView(footerView);
                TLog.d(getClass().getSimpleName(), "footer view added.");
            }
        } else if (footerView != null) {
            getGridView().removeFooterView(footerView);
            footerView = null;
            TLog.d(getClass().getSimpleName(), "footer view removed.");
        }
    }

    @Override
    public void addHeaderView2(View headerView) {
        super.addHeaderView2(headerView);
        getGridView().addHeaderView(headerView);
    }
}
