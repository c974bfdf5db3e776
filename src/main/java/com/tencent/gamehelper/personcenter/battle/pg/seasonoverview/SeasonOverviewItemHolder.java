/*
 * Holds one list row of the multi-type list: a SeasonOverviewHeadView above a paged row of
 * per-mode cards. onInit() inflates the row and attaches a SeasonOverviewPagerAdapter once per
 * holder. bindData() then pushes each item into both the header and the adapter, so the cards are
 * rebound in place rather than recreated.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.view.View;

import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.OverviewClickListener;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewItemData;
import com.tencent.gamehelper.view.ParentViewPager;

public class SeasonOverviewItemHolder extends MultiTypeAdapter.BaseHolder<SeasonOverviewItemData> {

    private View container;
    private SeasonOverviewHeadView headView;
    private ParentViewPager pager;

    private SeasonOverviewPagerAdapter adapter4;
    private OverviewClickListener listener;

    @Override
    protected void onInit() {
        super.onInit();
        setContentView(R.layout.list_item_pg_season_overview);
        container = findView(R.id.sov_container);
        headView = (SeasonOverviewHeadView) findView(R.id.season_overview_head);
        pager = (ParentViewPager) findView(R.id.hori_recycler_view);
        adapter4 = new SeasonOverviewPagerAdapter(getContext(), pager);
        pager.setAdapter(adapter4);
        pager.setPageMargin(DensityUtil.dp2px(getContext(), 6));
        // The adapter reports Integer.MAX_VALUE pages and maps a position to a card by modulo, so
        // starting at 3000 leaves room to swipe both ways. The first card shown is 3000 % mode
        // count, for example card 0 with 4 modes and card 4 with 7.
        pager.setCurrentItem(3000);
    }

    public void setListener(OverviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindData(int position, SeasonOverviewItemData data) {
        if (data == null) {
            return;
        }
        // The "more" icon is shown exactly when data.online is false.
        headView.bind(data.roleId, data.overview, data.roleName, data.gameOnline, !data.online);
        adapter4.updateData(data);

        // A null listener leaves the head view's previous listener in place.
        if (listener != null) {
            headView.setClickListener(listener);
        }
    }

    public View getContainer() {
        return container;
    }
}
