/*
 * Binds a HeroItemData into the shared battle card layout: onInit finds the title and row views,
 * and bindData sets the title and has MedalGroupAdapter build the rows.
 */
package com.tencent.gamehelper.personcenter.battle.common.hero;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.base.MultiTypeAdapter;
import com.tencent.gamehelper.personcenter.battle.common.recentbattlerecord.MedalGroupAdapter;

/**
 * Hero card of a battle page: the area title over one row per cell.
 */
public class HeroBattleHolder extends MultiTypeAdapter.BaseHolder<HeroItemData> {
    private TextView titleView;
    private LinearLayout rowsLayout;

    /**
     * Sets the content view and keeps the two child views that bindData writes on every bind.
     */
    @Override
    protected void onInit() {
        setContentView(R.layout.view_battle_card_list);
        titleView = (TextView) getItemView().findViewById(R.id.battle_card_title);
        rowsLayout = (LinearLayout) getItemView().findViewById(R.id.battle_card_rows);
    }

    @Override
    protected void bindData(int position, HeroItemData data) {
        titleView.setText(data.title);
        // Uses the same row binding as the equipment card, so the cells of both cards are drawn
        // one way.
        MedalGroupAdapter.bindItems(rowsLayout, data.items);
    }
}
