/*
 * A variant of the rich ranking page that requests rank type 2, shows the prize text instead of
 * the award column, and ignores rank-info updates.
 */
package com.tencent.qt.sns.lottery.rank;

import com.tencent.qt.sns.utils.ViewVisibilityUtils;

public class RPRankFragment extends RichRankFragment {

    @Override
    protected void onLayoutInflated() {
        super.onLayoutInflated();
        rankLayout.setBottomRankDesc("每周二23:59清空排名");
        ViewVisibilityUtils.setViewVisibility(true, rankLayout);
        adapter.setCfAwardVisible(false);
        adapter.setShowLotteryResult(true);
    }

    @Override
    protected int getRankType() {
        return 2;
    }


    @Override
    protected void updateRankInfo(RankResult result) {

    }
}
