package com.tencent.gamehelper.ui.league;

import android.os.Bundle;

import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewUtil;

/**
 * Builds the page of one league menu: 6 the match list, 7 the standings, any other type the web
 * page whose address is the menu's ext.
 */
public class LeagueFragmentFactory {
    public static final int TYPE_MATCH = 6;
    public static final int TYPE_SCORE = 7;

    public LeagueBaseFragment create(MenuInfo menuInfo) {
        LeagueBaseFragment fragment;
        if (menuInfo.type == TYPE_MATCH) {
            fragment = new LeagueChartFragment();
        } else if (menuInfo.type == TYPE_SCORE) {
            fragment = new LeagueScoreNavFragment();
        } else {
            WebViewFragment webViewFragment = new WebViewFragment();
            WebViewUtil.createArguments(menuInfo.gameId, menuInfo.name, 1, menuInfo.info, webViewFragment);
            webViewFragment.setViewPagerTab(true);
            return webViewFragment;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("menu_item", menuInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
