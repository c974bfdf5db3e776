/*
 * Holds the role card list item. onInit inflates the layout and finds the area-info view and the
 * content view, and bindData passes the same data to both. The season click listener is stored
 * through setSeasonOverview and copied onto the area view on each bind, so it takes effect only if
 * it is set before binding.
 */
package com.tencent.gamehelper.personcenter.roleinfo.speedm;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.OverviewClickListener;

public class RoleCardItemView extends MultiTypeAdapter.BaseHolder<RoleCardItemData> {

    private RoleAreaInfoView areaInfoView;
    private RoleCardContentView cardContentView;

    private OverviewClickListener seasonOverview;

    @Override
    protected void onInit() {
        super.onInit();

        setContentView(R.layout.role_card_info_speedm);
        areaInfoView = (RoleAreaInfoView) findView(R.id.role_area_view);
        cardContentView = (RoleCardContentView) findView(R.id.role_card_content_view);
    }

    public void setSeasonOverview(OverviewClickListener listener) {
        seasonOverview = listener;
    }

    @Override
    protected void bindData(int i, RoleCardItemData data) {
        areaInfoView.seasonClickListener = seasonOverview;
        areaInfoView.bindRoleInfo(data);
        cardContentView.bindData(data);
    }

}
