/*
 * ListView variant of the info list. It uses the fragment_info_list layout, adds header views to
 * the inner ListView, resolves clicks through the parent's getItemAtPosition, and scrolls to the
 * top by selecting row 0. After the base setup it enables nested scrolling on Lollipop and later.
 * During initExtras it attaches a floating header when the hosting activity can build one and the
 * list view can host it.
 */
package com.tencent.qt.sns.activity.info.ex.framework;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;
import com.tencent.wegame.common.ui.CommonUiCallback;

public class GameBaseInfoListFragment extends GameBaseInfoFragment<SwipeRefreshListView> implements CommonUiCallback{

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_list;
    }

    @Override
    protected void initExtras() {
        super.initExtras();
        // Runs inside the base setupView, after listView has been assigned, so the host check in
        // setupFloatingHeader sees the real view.
        setupFloatingHeader();
    }

    @Override
    protected void setupView(View contentView) {
        super.setupView(contentView);
        ListView listView = getListView();
        // setNestedScrollingEnabled exists on View only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void onClickView(View view) {
        getListView().addHeaderView(view);
    }

    @Override
    public void scrollToTop() {
        // Guards against calls before the view exists or after it is gone.
        if(getView() != null && listView != null) {
            ListView listView = getListView();
            if(listView != null) {
                listView.setSelection(0);
            }

        }
    }

    @Override
    public Object onItemClick3(AdapterView<?> parent, View view, int position, long id) {
        // Going through the parent lets a list with header views map the position itself, so
        // header rows don't yield a BaseInfoItem.
        return parent.getItemAtPosition(position);
    }

    private void setupFloatingHeader() {
        // Both checks must pass; otherwise no floating header is attached and nothing is reported.
        if (getActivity() instanceof com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory) {
            com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory creator = (com.handmark.pulltorefresh.floating_header.FloatingHeaderFactory) getActivity();
            if ((listView) instanceof com.handmark.pulltorefresh.floating_header.FloatingHeaderHost) {
                com.handmark.pulltorefresh.floating_header.FloatingHeaderHost floatingHeaderHost = (com.handmark.pulltorefresh.floating_header.FloatingHeaderHost) listView;
                floatingHeaderHost.attachHeader(creator.createHeader(floatingHeaderHost, null));
            }
        }
    }

    private ListView getListView() {
        return listView.getListView();
    }
}
