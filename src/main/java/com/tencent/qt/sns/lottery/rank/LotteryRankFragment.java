/*
 * Hosts two ranking pages in a ViewPager and keeps a pair of custom tab headers in step with it.
 * After the content stub is inflated, onLoadContent binds the views, and onLayoutInflated then
 * builds the pager over the two child fragments, wires swipe and tap handling, and highlights the
 * first tab. Swipes reach updateTabSelection through the page-change listener. Taps on the tab
 * buttons only move the pager, so their highlighting goes through that same listener. updateRole
 * switches the highlight drawable and forwards the role to both child fragments, which are created
 * once with this fragment and reused.
 */
package com.tencent.qt.sns.lottery.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.util.StatUtil;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.lottery.LotteryBaseFragment;
import com.tencent.qt.sns.zone.GameRole;

import java.util.ArrayList;
import java.util.List;

public class LotteryRankFragment extends LotteryBaseFragment {
    @BindView(R.id.viewpager) ViewPager mViewPager;
    @BindView(R.id.btn_rich_tab) View btn_rich_tab;
    @BindView(R.id.btn_rp_rank) View btn_rp_rank;
    @BindView(R.id.tag_select_0) View tag_select_0;
    @BindView(R.id.tag_select_1) View tag_select_1;
    @BindView(R.id.tag_select_text_1) TextView tag_select_text_1;
    @BindView(R.id.tag_select_text_0) TextView tag_select_text_0;
    /**
     * Replaced in onLayoutInflated by the list from createFragments. The adapter holds that list,
     * so pager positions 0 and 1 map straight to its entries.
     */
    private List<Fragment> pageFragments = new ArrayList<Fragment>();

    /**
     * Both children are created with this fragment rather than in onLayoutInflated, so updateRole
     * can hand them a role even before the pager exists.
     */
    private RichRankFragment richRankFragment = new RichRankFragment();
    private RPRankFragment rpRankFragment = new RPRankFragment();
    /**
     * Drawable for the highlighted tab: the gray variant when no role is known, the other variant
     * once a role is set. It is read only inside updateTabSelection.
     */
    private int selectedTabBackground = R.drawable.icon_lottery_tab_sel_gray;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_lottery_rank;
    }

    @Override
    protected void onContentViewCreated(View view) {
        // Must run before onLayoutInflated, which dereferences every bound view.
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        this.pageFragments = this.createFragments();
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        FragmentManager fm= super.getChildFragmentManager();
        MyFragmentAdapter adapter = new MyFragmentAdapter(fm, pageFragments);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        // Called directly because the page-change listener is not attached yet. This also reports
        // the first tab's stat event during setup.
        updateTabSelection(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
        btn_rich_tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the tab highlight follows through onPageSelected.
                if (mViewPager.getCurrentItem() != 0) {
                    mViewPager.setCurrentItem(0);
                }
            }
        });
        btn_rp_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager.getCurrentItem() != 1) {
                    mViewPager.setCurrentItem(1);
                }
            }
        });
        // Checked after updateTabSelection(0) has already run, so the drawable chosen here takes
        // effect from the next tab change onward.
        if (role != null) {
            selectedTabBackground = R.drawable.icon_lottery_tab_selected;
        }
    }

    /**
     * List order fixes the page index. Index 0 is richRankFragment and index 1 is rpRankFragment,
     * matching the two tab buttons and the switch in updateTabSelection.
     */
    protected List<Fragment> createFragments(){
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(richRankFragment);
        list.add(rpRankFragment);
        return list;
    }

    /**
     * Clears both tabs first, then highlights the tab at position and reports its stat event.
     * Positions other than 0 and 1 leave both tabs cleared and report nothing. For example,
     * swiping to page 1 sets tag_select_1 to selectedTabBackground and selects tag_select_text_1.
     */
    private void updateTabSelection(int position) {
        tag_select_0.setBackgroundResource(R.drawable.icon_lottery_tab);
        tag_select_1.setBackgroundResource(R.drawable.icon_lottery_tab);
        tag_select_text_0.setSelected(false);
        tag_select_text_1.setSelected(false);
        switch (position) {
            case 0:
                StatUtil.reportEvent("财富榜点击量");
                tag_select_0.setBackgroundResource(selectedTabBackground);
                tag_select_text_0.setSelected(true);
                tag_select_text_1.setSelected(false);
                break;

            case 1:
                tag_select_1.setBackgroundResource(selectedTabBackground);
                tag_select_text_0.setSelected(false);
                tag_select_text_1.setSelected(true);
                StatUtil.reportEvent("人品榜点击量");
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onLoadContent(View contentView) {
        // Inflates the layout into the stub, binds the views, then builds the pager. The order
        // matters because onLayoutInflated needs the bound fields.
        onContentViewCreated(inflateContentStub(getLayoutResId()));
        onLayoutInflated();
    }

    @Override
    public void updateRole(GameRole role) {
        // Only swaps the drawable; tabs already drawn keep their background until
        // updateTabSelection runs again.
        if (role != null) {
            selectedTabBackground = R.drawable.icon_lottery_tab_selected;
        } else {
            selectedTabBackground = R.drawable.icon_lottery_tab_sel_gray;
        }
        if (richRankFragment != null) {
            richRankFragment.setGameRole(role);
        }
        if (rpRankFragment != null) {
            rpRankFragment.setGameRole(role);
        }
    }

    public static class MyFragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance from the list instead of creating a new fragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
