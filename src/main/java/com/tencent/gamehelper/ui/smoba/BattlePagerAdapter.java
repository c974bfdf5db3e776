/*
 * Creates the pages of the battle detail pager: position 0 is a SmobaBattleFragment, position 1 a
 * SmobaPeformanceFragment, and any later position a WebViewFragment for analysisUrl. The page
 * count is set from outside, so a count of 2 leaves out the web page. setAnalysisInfo has to run
 * before the pager asks for position 2, because the web page's arguments are built when the
 * fragment is created.
 */
package com.tencent.gamehelper.ui.smoba;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tencent.gamehelper.webview.WebViewFragment;
import com.tencent.gamehelper.webview.WebViewUtil;

/**
 * Pages of the battle detail screen: the battle, the performance data and, when the battle has
 * an analysis page, that web page.
 */
class BattlePagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts at 0, so the pager shows no pages until setPageCount is called.
     */
    private int pageCount;
    private String analysisUrl;
    private int gameId;
    private Fragment currentFragment;

    BattlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void setAnalysisInfo(String analysisUrl, int gameId) {
        this.analysisUrl = analysisUrl;
        this.gameId = gameId;
    }

    void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        // Tells the pager the count changed, so it adds or drops pages.
        notifyDataSetChanged();
    }

    Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new SmobaBattleFragment();
        } else if (position == 1) {
            return new SmobaPeformanceFragment();
        }
        WebViewFragment fragment = new WebViewFragment();
        WebViewUtil.createArguments(gameId, "分析", 1, analysisUrl, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Tracks the page the pager currently treats as primary, so callers can reach the visible
        // fragment.
        currentFragment = (Fragment) object;
    }
}
