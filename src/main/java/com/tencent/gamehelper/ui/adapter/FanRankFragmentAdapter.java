/*
 * Builds the ranking pager's pages for one live group, one FanListFragment per tab. Each page gets
 * the group id and its list type in its arguments. The pager takes its page count and titles from
 * the tab list.
 */
package com.tencent.gamehelper.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tencent.gamehelper.ui.chat.FanListFragment;
import com.tencent.gamehelper.ui.chat.FanRankingFragment;

import java.util.List;

/**
 * One fan list per ranking tab of a live group. The tab at position p lists /live/toplist type
 * p + 1 (1: contribution, 2: watch time).
 */
public class FanRankFragmentAdapter extends FragmentPagerAdapter {
    /**
     * The adapter keeps this list as given, so later changes to it change the pages and titles.
     */
    private final List<FanRankingFragment.TabItem> tabs;
    private final long groupId;

    public FanRankFragmentAdapter(FragmentManager fm, List<FanRankingFragment.TabItem> tabs, long groupId) {
        super(fm);
        this.tabs = tabs;
        this.groupId = groupId;
    }

    public List<FanRankingFragment.TabItem> getTabs() {
        return tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each page's arguments are set once.
        FanListFragment fragment = new FanListFragment();
        Bundle args = new Bundle();
        args.putLong("GROUP_ID", groupId);
        // Position 1 becomes list type 2 (watch time).
        args.putInt("LIST_TYPE", position + 1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null tab list gives no pages, so getPageTitle is not asked for any position.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
