/*
 * Builds a section card that shows season statistics for one game mode above a list of
 * PCBattleFlowItem rows, with a tap-to-expand block and a footer leading to all records. The
 * constructor hands the base section its title, layouts, row class, an extras bundle carrying the
 * role, the empty-list text with the refresh handler, and the footer text with the more handler.
 * The staticInfo record, the expanded flag and hasMore live on the instance and are read on each
 * bind, and the setters call refresh() to rebind.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.ShaHaiBattleStaticInfo;
import com.tencent.qt.sns.mobile.v3.GroupedDsList;
import com.tencent.qt.sns.mobile.v3.item.PCBattleFlowItem;
import com.tencent.qt.sns.zone.GameRole;

public class ShaHaiSection extends VertListSectionAdapter {

	/**
	 * The flag is kept across binds, so the expand state survives a refresh; it starts collapsed.
	 */
	private boolean expanded;

	/**
	 * Never null, because the initializer and setStaticInfo both fall back to an empty record.
	 */
	private ShaHaiBattleStaticInfo staticInfo = new ShaHaiBattleStaticInfo();

	public ShaHaiSection(Context context, GameRole role,
			View.OnClickListener refreshHandler,
			View.OnClickListener moreHandler) {
		super(context, "沙海模式", R.layout.layout_pc_shahai_battle_flow_section_title_extra,
				R.layout.layout_pc_shahai_battle_flow_section_body,
				R.layout.layout_mobile_battle_flow_item_v2,
				PCBattleFlowItem.class,
				BattleDisplayUtils.putGameRole(new Bundle(), role),
				"那么久没玩过一把游戏，我都不能忍了你还能忍？", refreshHandler,
				"查看全部战绩", moreHandler);
	}

	@Override
	protected BuilderListAdapter createAdapter() {
		// Rows are built by GroupedDsList from the base section's items, itemBuilder and extras.
		return new GroupedDsList(context, items, itemBuilder, extras, null);
	}

	public void setStaticInfo(ShaHaiBattleStaticInfo staticInfo) {
		this.staticInfo = staticInfo != null ? staticInfo : new ShaHaiBattleStaticInfo();
		refresh();
	}

	@Override
	protected void onBind(ViewHolder holder, boolean isLastItemInSection) {
		super.onBind(holder, isLastItemInSection);
		bindExpandPart(holder, isLastItemInSection);
		bindFooter(holder);

		// The divider shows only when there are no rows.
		holder.setVisibility(R.id.divider, items.isEmpty() ? View.VISIBLE : View.GONE);

		holder.setText(R.id.tv_total_match_num_view, NumberUtils.toText(staticInfo.total_match_num));
		holder.setText(R.id.tv_win_num, NumberUtils.toText(staticInfo.win_num));
		holder.setText(R.id.tv_rank_score, NumberUtils.toText(staticInfo.rank_score));
		holder.setText(R.id.tv_kill_num, NumberUtils.toText(staticInfo.kill_num));
		holder.setText(R.id.tv_avg_kill_num, NumberUtils.toText(staticInfo.avg_kill_num));
		holder.setText(R.id.tv_avg_hurt, NumberUtils.toText(staticInfo.avg_hurt));
		holder.setText(R.id.tv_avg_survival_time, BattleDisplayUtils.formatDuration(NumberUtils.toInt(staticInfo.avg_survival_time)));
		// rates are sent as hundredths of a percent
		holder.setText(R.id.tv_survival_rate, String.format("%.1f%%", NumberUtils.toInt(staticInfo.survival_rate) / 100f));
		// The same scale applies here, so a win_rate of 1250 becomes 12.5 and shows as "12.5%".
		holder.setText(R.id.tv_win_rate, String.format("%.1f%%", NumberUtils.toInt(staticInfo.win_rate) / 100f));
		holder.setText(R.id.tv_top5_rate, String.format("%.1f%%", NumberUtils.toInt(staticInfo.top5_rate) / 100f));
	}

	private void bindExpandPart(ViewHolder holder, boolean isLastItemInSection) {
		final View arrowView = holder.findView(R.id.right_arrow_icon_view);
		final View basicPartContainer = holder.findView(R.id.basic_part_container_view);
		final View expandPart1 = holder.findView(R.id.expand_part_container_view_1);
		final View expandPart2 = holder.findView(R.id.expand_part_container_view_2);
        final View expandDivider = holder.findView(R.id.expand_divider);

		// The stored flag is applied first so that a fresh bind matches the current expand state
		// before any tap.
		arrowView.setSelected(expanded);
		expandPart1.setVisibility(expanded ? View.VISIBLE : View.GONE);
		expandPart2.setVisibility(expanded ? View.VISIBLE : View.GONE);
		expandDivider.setVisibility(expanded ? View.VISIBLE : View.GONE);


		// tapping the basic part toggles the expanded statistics
		basicPartContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				StatUtil.report("pc_battle_shahai_card_click");
                // The tap flips the flag and updates the views directly without a refresh, and the
                // next bind reapplies the flag.
                expanded = !expanded;
                arrowView.setSelected(expanded);
                expandPart1.setVisibility(expanded ? View.VISIBLE : View.GONE);
                expandPart2.setVisibility(expanded ? View.VISIBLE : View.GONE);
                expandDivider.setVisibility(expanded ? View.VISIBLE : View.GONE);

            }
        });
	}


	/**
	 * Starts false, so until setHasMore(true) is called the footer shows the no-more text and is
	 * disabled.
	 */
	private boolean hasMore = false;

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		refresh();
	}

	private boolean isListEmpty() {
		return CollectionUtils.isEmpty(items);
	}

	private void bindFooter(ViewHolder holder) {
		// The footer hides when items is null or empty.
		holder.setVisibility(getSectionFooterContainerId(), isListEmpty() ? View.GONE : View.VISIBLE);
		TextView moreView = (TextView) holder.findView(R.id.see_all_text_view);
		// Without more data the footer gets common_color_2 text and no arrow, and is disabled so
		// it ignores taps. With more data it is enabled and shows common_color_4 text with the
		// double_arrow_orange icon.
		if (!hasMore) {
			moreView.setText("没有更多的战绩流水");
			moreView.setTextColor(getContext().getResources().getColor(R.color.common_color_2));
			moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			holder.findView(R.id.section_footer_container_view).setEnabled(false);
		} else {
			moreView.setText("查看全部战绩");
			holder.findView(R.id.section_footer_container_view).setEnabled(true);
			moreView.setTextColor(getContext().getResources().getColor(R.color.common_color_4));
			moreView.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.double_arrow_orange), null);
		}
	}
}
