/*
 * Binds a card of one match's detailed figures from a BattleFlushInfo, such as counts, damage,
 * heal item use, distances and field damage. setFlushInfo stores the record and calls refresh(),
 * and while it is null onBind sets none of these texts.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cf_data_proxy_extra_protos.BattleFlushInfo;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;

public class BattleStaticItem extends CardItem {

	private BattleFlushInfo flushInfo;

	public BattleStaticItem(Context context) {
		super(context, R.layout.layout_battle_shahai_static);
	}

	public void setFlushInfo(BattleFlushInfo flushInfo) {
		this.flushInfo = flushInfo;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean isLastItemInSection) {
		super.onBind(holder, isLastItemInSection);
		if (flushInfo != null) {
			holder.setText(R.id.tv_tar_blackout_cnt, NumberUtils.toText(flushInfo.tar_blackout_cnt));
			holder.setText(R.id.tv_my_damage, NumberUtils.toText(flushInfo.my_damage));
			holder.setText(R.id.tv_tar_damage, NumberUtils.toText(flushInfo.tar_damage));
			holder.setText(R.id.tv_heal_item_use, NumberUtils.toText(flushInfo.heal_item_use));
			holder.setText(R.id.tv_tar_blackout_heal_cnt, NumberUtils.toText(flushInfo.tar_blackout_heal_cnt));
			// The two distances are parsed to int and passed through formatDistance, while the
			// other figures go straight to NumberUtils.toText.
			holder.setText(R.id.tv_walking_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(flushInfo.walk_moving_distance)));
			holder.setText(R.id.tv_takevehicle_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(flushInfo.segway_moving_distance)));
			holder.setText(R.id.tv_magnetic_field_dmg, NumberUtils.toText(flushInfo.magnetic_field_dmg));
		}
	}
}
