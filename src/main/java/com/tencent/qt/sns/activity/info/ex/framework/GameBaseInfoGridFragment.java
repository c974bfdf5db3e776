package com.tencent.qt.sns.activity.info.ex.framework;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.floating_header.GridViewWithHeaderAndFooter;
import com.tencent.gamehelper.R;

/**
 * Grid variant of the info list. It uses the fragment_info_grid layout, places headers and footers
 * on a GridViewWithHeaderAndFooter, looks up clicked items by adapter position, and leaves
 * scrollToTop empty.
 */
public class GameBaseInfoGridFragment extends GameBaseInfoFragment{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_grid;
    }

    @Override
    public void onClickView(View view) {
        // Called with the carousel view from initSlideHolder, so the carousel becomes a grid
        // header.
        getGridView().addHeaderView(view);
    }

    public void addFooterView(View view) {
        getGridView().addFooterView(view);
    }

    @Override
    public void scrollToTop() {
    }

    @Override
    public Object onItemClick3(AdapterView<?> parent, View view, int position, long id) {
        return adapter.getItemAt(position);
    }

    protected GridViewWithHeaderAndFooter getGridView() {
        return (GridViewWithHeaderAndFooter) listView.getContentView();
    }
}
