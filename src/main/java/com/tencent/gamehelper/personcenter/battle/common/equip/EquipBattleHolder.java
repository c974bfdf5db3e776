/*
 * Binds equipment data in a multi-type battle list. onInit inflates the shared card layout and
 * finds its title and row container; bindData then fills them from an EquipmentItemData. The rows
 * themselves are built by MedalGroupAdapter.bindItems, which is also used by the hero card.
 */
package com.tencent.gamehelper.personcenter.battle.common.equip;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;
import com.tencent.gamehelper.personcenter.battle.pg.equipment.EquipmentItemData;

/**
 * Equipment card of a battle page: the area title over one row per cell.
 */
public class EquipBattleHolder extends MultiTypeAdapter.BaseHolder<EquipmentItemData> {
    private TextView titleView;
    private LinearLayout rowsLayout;

    /**
     * Has to run before bindData, because bindData uses the two views found here.
     */
    @Override
    protected void onInit() {
        // The same layout as the hero card, so both cards look the same.
        setContentView(R.layout.view_battle_card_list);
        titleView = (TextView) getItemView().findViewById(R.id.battle_card_title);
        rowsLayout = (LinearLayout) getItemView().findViewById(R.id.battle_card_rows);
    }

    @Override
    protected void bindData(int position, EquipmentItemData data) {
        titleView.setText(data.title);
        // The row container and the item list are handed to MedalGroupAdapter, which fills the
        // layout with one row per cell.
        MedalGroupAdapter.bindItems(rowsLayout, data.items);
    }
}
