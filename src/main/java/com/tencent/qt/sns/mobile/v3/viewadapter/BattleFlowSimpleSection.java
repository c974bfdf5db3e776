/*
 * Battle-flow section whose bindExtra override binds nothing, so it shows only what
 * BattleFlowSection itself binds.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.view.View;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;

/**
 * 不绑定额外内容的战斗流水section
 */
public class BattleFlowSimpleSection extends BattleFlowSection {
    public BattleFlowSimpleSection(Context context, String title, UserMobileZoneContextEx userContext, Class<? extends BaseListItem> itemBuilder,
                                   View.OnClickListener onAllBattleClickListener, View.OnClickListener totalBattleClickListener) {
        super(context, title, userContext, itemBuilder, onAllBattleClickListener, totalBattleClickListener);
    }

    /**
     * Adds nothing beyond the base section's binding.
     */
    @Override
    protected void bindExtra(ViewHolder view) {

    }
}
