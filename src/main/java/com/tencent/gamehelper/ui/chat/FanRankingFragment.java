/*
 * Shows fan rankings for a group as two pager tabs, with `FanRankIndicator` as the tab strip.
 * `setupTabs` builds `TabItem` entries and hands them, with the `GROUP_ID` argument, to
 * `FanRankFragmentAdapter`. The same list feeds the indicator. `pageChangeListener` keeps the
 * indicator's highlight in step with the current page. `setupTabs` must run after `initViews`,
 * because it uses `viewPager` and `indicator`.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseFragment;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.ui.adapter.FanRankFragmentAdapter;
import com.tencent.gamehelper.view.FanRankIndicator;

import java.util.ArrayList;
import java.util.List;

public class FanRankingFragment extends BaseFragment {

    private ViewPager viewPager;
    private FanRankFragmentAdapter adapter;
    private FanRankIndicator indicator;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fan_rank_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupTabs();
    }

    private void initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.rank_viewpager);
        indicator = (FanRankIndicator) view.findViewById(R.id.rank_indicator);
    }

    private void setupTabs() {
        // List order sets the page positions: 0 is "contribute_rank" and 1 is "watch_rank".
        List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem("contribute_rank", "人气贡献榜"));
        tabs.add(new TabItem("watch_rank", "观看时长榜"));
        long groupId = getArguments().getLong("GROUP_ID", 0);
        adapter = new FanRankFragmentAdapter(getChildFragmentManager(), tabs, groupId);
        viewPager.setAdapter(adapter);
        indicator.setItems(tabs, viewPager);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(0);

        // Select the first tab once the pager has been laid out
        GameConfig.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Calls the listener directly rather than waiting for a page-change event. The
                // checks make an empty or missing tab list do nothing.
                if(adapter.getTabs() != null) {
                    if(adapter.getTabs().size() > 0) {
                        pageChangeListener.onPageSelected(0);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        final int currentItem = viewPager.getCurrentItem();
        final int count = adapter.getCount();
        // `count > currentItem` keeps `getItem` from being asked for a position past the adapter's
        // pages.
        if(isVisibleToUser && count > currentItem) {
            if(adapter.getItem(currentItem) instanceof FanListFragment) {
            }
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The indicator follows only the selected page; scroll offsets and scroll state are
            // not passed to it.
            indicator.selectItem(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * `key` identifies the ranking behind a tab and `title` is the text shown for it. Note that
     * the constructor takes the key first.
     */
    public static class TabItem {
        public String title;
        public String key;

        public TabItem(String key, String title) {
            this.title = title;
            this.key = key;
        }
    }
}
