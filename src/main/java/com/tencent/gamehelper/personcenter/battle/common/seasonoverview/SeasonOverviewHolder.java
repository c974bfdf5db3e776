/*
 * List holder for the season overview row. It inflates the item layout once and finds the
 * SeasonOverviewLayout. On each bind it passes the click listener and callback to that layout
 * before handing over the item's season data and role fields.
 */
package com.tencent.gamehelper.personcenter.battle.common.seasonoverview;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;

public class SeasonOverviewHolder extends MultiTypeAdapter.BaseHolder<SeasonOverviewItemData> {
    private SeasonOverviewLayout layout;

    private OverviewClickListener listener;

    private OverviewCallback callback;

    @Override
    protected void onInit() {
        super.onInit();
        setContentView(R.layout.list_item_season_overview);
        layout = findView(R.id.season_overview);
    }

    public void setClickListener(OverviewClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void bindData(int position, SeasonOverviewItemData entity) {
        // Set before the null check so that even an empty item refreshes the layout's listeners.
        layout.clickListener = listener;
        layout.reportTracker = callback;
        if (entity == null) {
            return;
        }
        layout.bindSeason(entity.overview, entity.roleId, entity.roleName, entity.online, entity.gameOnline,entity.fastBind,entity.rank);
    }
}
