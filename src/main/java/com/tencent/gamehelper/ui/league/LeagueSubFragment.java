/*
 * Builds a submenu page: each child MenuInfo becomes an inner tab whose fragment comes from
 * LeagueFragmentFactory, so a child can be a match list, standings or a web page. On each tab
 * switch, getCurrentFragment finds the page that became current and onSelected is called on it.
 */
package com.tencent.gamehelper.ui.league;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.league.leagueview.LeagueSubViewPager;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

import java.util.List;

/**
 * A league menu with a submenu ("menu_item" argument): one inner tab per child menu.
 */
public class LeagueSubFragment extends LeagueBaseFragment {
    /**
     * Kept for getCurrentFragment; null before onCreateView.
     */
    private LeagueSubViewPager viewPager;
    private LeagueSubAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_sub, container, false);
        MenuInfo menuInfo = (MenuInfo) getArguments().getSerializable("menu_item");
        viewPager = (LeagueSubViewPager) view.findViewById(R.id.tgt_league_sub_viewpager);
        // The order of subList is the tab order.
        adapter = new LeagueSubAdapter(getChildFragmentManager(), menuInfo.subList);
        viewPager.setAdapter(adapter);
        CenterTabPageIndicator indicator = (CenterTabPageIndicator) view.findViewById(R.id.tgt_league_sub_indicator);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager's current item, not the position argument, is used to find the page.
                LeagueContentFragment fragment = getCurrentFragment();
                if (fragment != null) {
                    fragment.onSelected();
                }
            }
        });
        return view;
    }

    /** The shown child page, or null when it is not a content page or the view is gone. */
    public LeagueContentFragment getCurrentFragment() {
        // With no menus, instantiateItem would call getItem and menuInfos.get on an empty list;
        // the count check returns null before that.
        if (viewPager == null || adapter == null || adapter.getCount() == 0) {
            return null;
        }
        // instantiateItem gives back the fragment already kept for the position and creates one
        // only when there is none.
        Object fragment = adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
        return fragment instanceof LeagueContentFragment ? (LeagueContentFragment) fragment : null;
    }

    public static class LeagueSubAdapter extends FragmentStatePagerAdapter {
        /**
         * One factory per adapter.
         */
        private LeagueFragmentFactory fragmentFactory = new LeagueFragmentFactory();
        private List<MenuInfo> menuInfos;

        public LeagueSubAdapter(FragmentManager fm, List<MenuInfo> menuInfos) {
            super(fm);
            this.menuInfos = menuInfos;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page for the menu on each call; LeagueFragmentFactory decides which
            // type gives which page.
            return fragmentFactory.create(menuInfos.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the menu's name.
            return menuInfos.get(position).name;
        }

        @Override
        public int getCount() {
            return menuInfos.size();
        }
    }
}
