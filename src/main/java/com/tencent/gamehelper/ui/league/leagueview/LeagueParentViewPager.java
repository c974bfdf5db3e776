/*
 * Decides whether this outer pager may take a horizontal drag. The check looks through to a nested
 * LeagueSubViewPager and, when that pager shows a LeagueScoreNavFragment, to the score ViewPager
 * inside that fragment's view. canScroll returning true means some inner view can still move by
 * dx, so the outer pager leaves the gesture alone. Only a gesture at the edge of the inner pagers,
 * in the direction that runs off that edge, reaches the outer pager.
 */
package com.tencent.gamehelper.ui.league.leagueview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.league.LeagueBaseFragment;
import com.tencent.gamehelper.ui.league.LeagueScoreNavFragment;
import com.tencent.gamehelper.ui.league.LeagueSubFragment;
import com.tencent.gamehelper.view.ParentViewPager;

public class LeagueParentViewPager extends ParentViewPager {

    public LeagueParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // When scrolling is turned off, claiming that a child can scroll keeps this pager from
        // ever taking the drag.
        if (!scrollEnabled) {
            return true;
        }
        // The base class walks the child views and calls back into this method for each one, which
        // is how a nested LeagueSubViewPager gets here with v != this.
        if (v != this && v instanceof LeagueSubViewPager) {
            int currentIndex = ((ViewPager) v).getCurrentItem();
            // Both nested pagers must already have an adapter, because getAdapter().getCount() is
            // called without a null check.
            int count = ((ViewPager) v).getAdapter().getCount();
            PagerAdapter pagerAdapter = ((ViewPager) v).getAdapter();
            LeagueSubFragment.LeagueSubAdapter mAdapter = (LeagueSubFragment.LeagueSubAdapter) pagerAdapter;
            // The cast requires the sub pager's adapter to be a LeagueSubAdapter and its current
            // item to be a LeagueBaseFragment; otherwise a ClassCastException is thrown.
            LeagueBaseFragment leagueBaseFragment = (LeagueBaseFragment) mAdapter.instantiateItem((ViewPager) v, currentIndex);
            if (leagueBaseFragment != null && leagueBaseFragment instanceof LeagueScoreNavFragment) {
                if (leagueBaseFragment.getView() != null) {
                    View contentView = leagueBaseFragment.getView().findViewById(R.id.tgt_league_score_viewpager);
                    if (contentView != null && contentView instanceof ViewPager) {
                        ViewPager mScoreViewPager = (ViewPager) contentView;
                        int currentPagerIndex = mScoreViewPager.getCurrentItem();
                        // pagerCount is the last valid index, not the page count; with 4 score
                        // pages it is 3.
                        int pagerCount = mScoreViewPager.getAdapter().getCount() - 1;
                        // 嵌套ViewPager未滚动到边缘并且滑动方向一致，则判断其父ViewPager不可滑动
                        if ((currentPagerIndex != 0 || dx <= 0) && (currentPagerIndex != pagerCount || dx >= 0)) {
                            return true;
                        }
                    }
                }
            }
            // dx > 0 is a drag toward the previous page. With count 3, index 0 and dx 20, this
            // returns false, so the outer pager takes the drag. At index 1, any dx returns true.
            return (currentIndex != 0 || dx <= 0) && (currentIndex != count - 1 || dx >= 0);
        } else {
            return super.canScroll(v, checkV, dx, x, y);
        }
    }
}
