/*
 * Builds the standings page. onCreateView parses the menu's ext into ScoreNav groups, gives them
 * to a FragmentStatePagerAdapter and ties the tab indicator to the pager. Each tab is a
 * LeagueScoreFragment, made on demand with its group under "LEAGUE_SCORE". getScrollView returns
 * whatever list was last passed to setCurrentListView, and null until then.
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
import android.widget.ListView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.league.leaguemodel.MenuInfo;
import com.tencent.gamehelper.ui.league.leaguemodel.ScoreNav;
import com.tencent.gamehelper.view.pagerindicator.CenterTabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * League standings: one LeagueScoreFragment tab per group; the groups are the JSON array in the
 * "menu_item" menu's ext.
 */
public class LeagueScoreNavFragment extends LeagueContentFragment {
    /**
     * Set in onCreateView and read by the page-change listener.
     */
    private ViewPager viewPager;
    /**
     * The list reported by getScrollView; it changes only through setCurrentListView.
     */
    private ListView currentListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_league_score_nav, container, false);
        // Needs the "menu_item" argument, which LeagueFragmentFactory supplies for type 7.
        MenuInfo menuInfo = (MenuInfo) getArguments().getSerializable("menu_item");
        final List<ScoreNav> groups = new ArrayList<>();
        try {
            // ext must be a JSON array of objects. getJSONObject throws on an element that isn't
            // one, and the groups parsed before it are kept. Example: three elements with a string
            // third give two tabs.
            JSONArray array = new JSONArray(menuInfo.info);
            for (int i = 0; i < array.length(); i++) {
                groups.add(new ScoreNav(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        viewPager = (ViewPager) view.findViewById(R.id.tgt_league_score_viewpager);
        // The child fragment manager is used because the tab fragments belong to this fragment.
        viewPager.setAdapter(new ScorePagerAdapter(getChildFragmentManager(), groups));
        CenterTabPageIndicator indicator = (CenterTabPageIndicator) view.findViewById(R.id.tgt_league_score_indicator);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // instantiateItem returns the fragment the adapter already keeps for the position,
                // or creates one through getItem.
                Object page = viewPager.getAdapter().instantiateItem(viewPager, position);
                if (page instanceof LeagueScoreFragment) {
                    ((LeagueScoreFragment) page).getScrollView();
                }
            }
        });
        return view;
    }

    public void setCurrentListView(ListView listView) {
        currentListView = listView;
    }

    @Override
    public View getScrollView() {
        // Replaces the base getScrollableView chain and returns null until setCurrentListView has
        // been called.
        return currentListView;
    }

    private static class ScorePagerAdapter extends FragmentStatePagerAdapter {
        private List<ScoreNav> groups;

        ScorePagerAdapter(FragmentManager fm, List<ScoreNav> groups) {
            super(fm);
            this.groups = groups;
        }

        @Override
        public Fragment getItem(int position) {
            // The adapter calls this only when it holds no live fragment for the position, and any
            // saved state goes into the new one.
            LeagueScoreFragment fragment = new LeagueScoreFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEAGUE_SCORE", groups.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab title is the group's gname.
            return groups.get(position).gname;
        }

        @Override
        public int getCount() {
            return groups.size();
        }
    }
}
