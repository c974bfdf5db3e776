package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.view.View;

import com.tencent.dslist.ViewHolder;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeModeDetailInfo;
import com.tencent.protocol.cfm_game_proxy_protos.GroupInfo;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.sns.AppResources;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;

/**
 * Card showing one member's escape-mode totals. The member arrives later through setMemberInfo.
 */
public class SurvivalStatsAdapter extends CardItem {
	private GroupInfo.MemberInfo memberInfo;
	private int playerIndex = 0;

	public SurvivalStatsAdapter(Context ctx, int playerIndex) {
		super(ctx, AppResources.Layout2.layout_battle_survival_static);
		this.playerIndex = playerIndex;
	}

	/**
	 * Rebinds at once. A null member is accepted and skips the stats block.
	 */
	public void setMemberInfo(GroupInfo.MemberInfo memberInfo) {
		this.memberInfo = memberInfo;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean refresh) {
		super.onBind(holder, refresh);
		// Without a member or its escape detail, the text fields keep their previous values rather
		// than being cleared.
		if (null != memberInfo && null != memberInfo.escapemodedetailinfo) {
			EscapeModeDetailInfo escapemodedetailinfo = memberInfo.escapemodedetailinfo;
			holder.setText(AppResources.Id.tv_escapemode_sum_damagevalue, NumberUtils.formatCount(escapemodedetailinfo.escapemode_sum_damagevalue));
			holder.setText(AppResources.Id.tv_drive_kill_num, NumberUtils.formatCount(escapemodedetailinfo.drive_killcnt));
			holder.setText(AppResources.Id.tv_max_kill_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.maxkilldistance)));
			holder.setText(AppResources.Id.tv_kill_zombie_cnt, NumberUtils.formatCount(escapemodedetailinfo.killzombiecnt));
			holder.setText(AppResources.Id.tv_walking_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.walkingdistance)));
			holder.setText(AppResources.Id.tv_takevehicle_distance, BattleDisplayUtils.formatDistance(NumberUtils.toInt(escapemodedetailinfo.takevehicledistance)));
			holder.setText(AppResources.Id.tv_poison_hit, NumberUtils.formatCount(escapemodedetailinfo.poisonhit));
			holder.setText(AppResources.Id.tv_squat_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(escapemodedetailinfo.squattime)));
			holder.setText(AppResources.Id.tv_prostrate_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(escapemodedetailinfo.prostratetime)));
			// Assists come from the member itself, yet they are only written when escape detail is
			// present.
			holder.setText(AppResources.Id.tv_times_assists, NumberUtils.formatCount(memberInfo.times_assists));
			holder.setText(AppResources.Id.tv_rescue_num, NumberUtils.formatCount(escapemodedetailinfo.rescuecnt));
		}

		// The assist row and its divider are hidden only for player index 1. Every other index
		// shows them.
		holder.setVisibility(AppResources.Id.battle_survival_assist_view, playerIndex == 1 ? View.GONE : View.VISIBLE);
		holder.setVisibility(AppResources.Id.assist_divider, playerIndex == 1 ? View.GONE : View.VISIBLE);
	}

}
