package com.tencent.gamehelper.ui.league;

import android.view.View;
import android.widget.TextView;

import com.tencent.gamehelper.ui.information.TipsHelper;

/**
 * A content page of a league (or news) tab. LeagueFragment calls onSelected when its tab is chosen;
 * the scroll view getters name the view that scrolls in the page.
 */
public class LeagueContentFragment extends LeagueBaseFragment {

    /** Called when this page's tab becomes the selected one. */
    public void onSelected() {
    }

    /** Reloads the page's content. */
    public void refresh() {
    }

    public void reloadPage() {
        refresh();
    }

    /** Called when the tab of this page is tapped while already shown. */
    public void onTabAction() {
    }

    public View getScrollView() {
        return getScrollableView();
    }

    public View getScrollableView() {
        return getListView();
    }

    public View getListView() {
        return null;
    }

    /** Shows a refresh result over the page (see TipsHelper). */
    protected void showRefreshTip(TextView tipsView, String tips) {
        new TipsHelper().showTips(getActivity(), tipsView, tips);
    }
}
