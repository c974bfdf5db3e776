/*
 * Scrolling tab strip that serves as its own page adapter. The tab count comes from a
 * TabDataSource, each tab view is inflated and bound by a TabBuilder, and selecting a tab forwards
 * the index to the data source so it can move the pager. setDataSource should come before
 * setAdapter, which stores the builder and registers this indicator as the adapter.
 */
package com.tencent.qt.sns.activity.info.ex;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.ui.CustomScrollPageIndicator;

public class NewsScrollPageIndicator extends CustomScrollPageIndicator implements CustomScrollPageIndicator.PageAdapter{
    Context context;
    TabDataSource dataSource;
    TabBuilder builder;

    /**
     * Inner class so it can read the outer builder for its layout. The builder must be set before
     * any tab view is created.
     */
    public class NewsTabView extends CustomScrollPageIndicator.TabView {

        public NewsTabView(Context context) {
            super(context);
            setup();
        }

        private void setup() {
            inflate(getContext(), builder.getLayoutRes(), this);
            // Binds annotated views with the tab view serving as both target and source.
            ButterKnife.bind(this, this);
            onCreated();
        }

        private void onCreated() {

        }

        @Override
        protected void setSelectedState(boolean selected) {
            View tabNameView = findViewById(R.id.tv_name);
            if (tabNameView != null && tabNameView instanceof TextView) {
                ((TextView) tabNameView).getPaint().setFakeBoldText(selected);
            }
        }

    }

    public interface TabBuilder {

        @LayoutRes int getLayoutRes();
        void bindTab(View rootTabView, int index);

    }

    public interface TabDataSource {
        int getCount();
        void selectTab(int tabIndex, boolean animation);
    }

    public NewsScrollPageIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public NewsScrollPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected TabView createTabView(int index) {
        // Without a builder no tab view can be made, so null is returned.
        if (builder == null) {
            return null;
        }
        NewsTabView view = new NewsTabView(context);
        view.setTabIndex(index);
        builder.bindTab(view, index);
        return view;
    }

    @Override
    public void selectTab(int index, boolean fromUser) {
        // The parent updates its own state first. The data source then receives the index, with
        // fromUser passed as its animation argument.
        super.selectTab(index, fromUser);
        if (dataSource != null) {
            dataSource.selectTab(index, fromUser);
        }
    }

    public void setDataSource(TabDataSource source) {
        dataSource = source;
    }

    public void setAdapter(TabBuilder adapter) {
        // Only logged, not enforced: the builder is still stored, and getCount returns 0 until a
        // data source exists.
        if (dataSource == null) {
            TLog.e("NewsScrollPageIndicator", "must set pager before set builder");
        }
        builder = adapter;
        setAdapter(this);
    }

    @Override
    public int getCount() {
        return dataSource != null ? dataSource.getCount() : 0;
    }
}
