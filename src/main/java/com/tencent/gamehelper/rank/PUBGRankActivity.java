/*
 * Shows rankings as ViewPager pages, with a tab indicator placed in the title bar. The titles
 * array decides the page count: one global page in the global environment, otherwise friend and
 * global pages. The activity registers for ON_STG_ROLE_ADD and closes itself when it fires, and it
 * unregisters in onDestroy. Two title bar icons are added in setupTabs and start hidden. The page
 * listener hides one of them depending on the selected page.
 */
package com.tencent.gamehelper.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.fragment.FragmentStatePagerAdapterEx;
import com.tencent.gamehelper.R;

public class PUBGRankActivity extends WGActivity implements ProcListener {

    /**
     * Page fragments are chosen by position, and titles are read from the activity's titles array,
     * so the pages stay aligned with the tab labels.
     */
    class RankPagerAdapter extends FragmentStatePagerAdapterEx {

        public RankPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // In the global environment the single page 0 is the global list. Otherwise page 0 is
            // the friend list and page 1 is the global list.
            if (position == 0)
                return GlobalConfig.isGlobalEnv() ? new RankGlobalListFragment() : new RankFriendListFragment();
            else
                return new RankGlobalListFragment();
        }

        @Override
        public int getCount() {
            // Depends on titles, so titles must be set before the adapter is attached.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    private EventRegistry eventCenter = new EventRegistry();

    private ViewPager viewPager;
    private RankTabIndicator tabIndicator;

    private String[] titles;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_rank ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for role-added events. eventProc finishes the screen on them, and onDestroy
        // removes the registration.
        eventCenter.register(EventId.ON_STG_ROLE_ADD, this);

        if(GlobalConfig.isGlobalEnv()) {
            titles = new String[] {getResources().getString(R.string.title_rank_global)};
        }
        else {
            titles = new String[] {getResources().getString(R.string.title_rank_friend), getResources().getString(R.string.title_rank_global)};

        }
        // setupTabs creates tabIndicator, which setViewPager uses just below, so it must run
        // first.
        setupTabs();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 hides the icon at index 1 and page 1 hides the icon at index 0. Nothing
                // in this listener makes an icon visible.
                if (position == 0) {
                    LinearLayout topBar = (LinearLayout)getTitleBarIconContainer();
                    View leftLayout = topBar.getChildAt(1);
                    leftLayout.setVisibility(View.GONE);

                }
                else if (position == 1) {
                    LinearLayout topBar = (LinearLayout)getTitleBarIconContainer();
                    View rightLayout = topBar.getChildAt(0);
                    rightLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        EventReporter.reportRawEvent(590, 23131);
    }

    private void setupTabs() {
        // The default title bar is turned off before initTitleBar, so the nav content container
        // can be replaced with the tab indicator.
        setDefaultTitleBar(false);

        initTitleBar();

        ViewGroup contentContainer = (ViewGroup) getTitleBarView().findViewById(R.id.nav_content_container);
        if (contentContainer != null) {
            contentContainer.removeAllViews();
            tabIndicator = new RankTabIndicator(this);
            // The indicator is 44 dp tall with 60 dp margins on each side, converted to pixels for
            // the current density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 44.0F));
            params.setMargins(DensityUtil.dp2px(context, 60.0F), 0, DensityUtil.dp2px(context, 60.0F), 0);
            tabIndicator.setLayoutParams(params);
            contentContainer.addView(tabIndicator);
        }

        // Both icons use the same drawable. They are told apart only by their index in the icon
        // container.
        addTitleBarIcon(R.drawable.common_share_icon);
        addTitleBarIcon(R.drawable.common_share_icon);

        // both added icons start hidden
        LinearLayout topBar = (LinearLayout)getTitleBarIconContainer();
        // Assumes the container's children are exactly these two icons, at indexes 0 and 1.
        View rightLayout = topBar.getChildAt(0);
        rightLayout.setVisibility(View.GONE);

        View leftLayout = topBar.getChildAt(1);
        leftLayout.setVisibility(View.GONE);
    }

    @Override
    public void eventProc(EventId id, Object obj) {
        switch (id) {
            case ON_STG_ROLE_ADD:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops role events from reaching a destroyed
        // activity.
        eventCenter.unregisterAll();
        super.onDestroy();
    }
}
