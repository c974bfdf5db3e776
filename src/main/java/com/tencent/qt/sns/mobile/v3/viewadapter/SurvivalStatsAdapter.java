/*
 * Fills a card with one player's survival-mode stats: damage, vehicle kills, longest kill
 * distance, zombie kills, walking and vehicle distances, poison hits, crouch and prone times,
 * assists and rescues. setMemberInfo stores the member and calls refresh(). onBind writes text
 * only when the member and its escape-mode detail are both present; otherwise the text views keep
 * what they already held. The assist row's visibility depends only on playerIndex.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.view.View;

import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;

public class SurvivalStatsAdapter extends CardItem {
	private GroupInfo.MemberInfo memberInfo;
	/**
	 * Only the value 1 is tested; it hides the assist row.
	 */
	private int playerIndex = 0;

	public SurvivalStatsAdapter(Context ctx, int playerIndex) {
		super(ctx, R.layout.layout_battle_survival_static);
		this.playerIndex = playerIndex;
	}

	public void setMemberInfo(GroupInfo.MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean refresh) {
		super.onBind(holder, refresh);
		// Both the member and its nested detail must be non-null before any field is read.
		if (null != memberInfo && null != memberInfo.escapemodedetailinfo) {
			EscapeModeDetailInfo escapemodedetailinfo = memberInfo.escapemodedetailinfo;
			holder.setText(R.id.tv_escapemode_sum_damagevalue, NumberUtils.formatCount(escapemodedetailinfo.escapemode_sum_damagevalue));
			holder.setText(R.id.tv_drive_kill_num, NumberUtils.formatCount(escapemodedetailinfo.drive_killcnt));
			// Distances and times are converted to int and passed to BattleDisplayUtils for
			// formatting; plain counts go through formatCount.
			holder.setText(R.id.tv_max_kill_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.maxkilldistance)));
			holder.setText(R.id.tv_kill_zombie_cnt, NumberUtils.formatCount(escapemodedetailinfo.killzombiecnt));
			holder.setText(R.id.tv_walking_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.walkingdistance)));
			holder.setText(R.id.tv_takevehicle_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.takevehicledistance)));
			holder.setText(R.id.tv_poison_hit, NumberUtils.formatCount(escapemodedetailinfo.poisonhit));
			holder.setText(R.id.tv_squat_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(escapemodedetailinfo.squattime)));
			holder.setText(R.id.tv_prostrate_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(escapemodedetailinfo.prostratetime)));
			// Assists come from the member itself, not from its escape-mode detail.
			holder.setText(R.id.tv_times_assists, NumberUtils.formatCount(memberInfo.times_assists));
			holder.setText(R.id.tv_rescue_num, NumberUtils.formatCount(escapemodedetailinfo.rescuecnt));
		}

		// This runs even without member data. Player index 1 hides the assist view and its
		// divider; any other index shows them.
		holder.setVisibility(R.id.battle_survival_assist_view, playerIndex == 1 ? View.GONE : View.VISIBLE);
		holder.setVisibility(R.id.assist_divider, playerIndex == 1 ? View.GONE : View.VISIBLE);
	}

}
