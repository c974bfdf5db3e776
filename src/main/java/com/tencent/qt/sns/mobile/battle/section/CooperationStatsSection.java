/*
 * Binds cooperation-mode statistics into a fixed layout with an optional "展示" button. Callers push
 * the stats, the shown state and the button visibility through setters. Each setter calls
 * refresh() so that onBind redraws from the current fields. A null stats object is replaced with
 * DefaultCooperationStats, so onBind always has an object to read. The button's text and enabled
 * state follow the shown flag, and the constructor's click listener is attached to that button.
 */
package com.tencent.qt.sns.mobile.battle.section;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;

/***
 * 协作统计View
 */
public class CooperationStatsSection extends ViewHolderAdapter {
	private boolean shown; // 是否展示
	private boolean showButton; // 是否显示"展示"按钮
	/**
	 * Starts as an all-zero default, so a bind before setStats shows zeros and hides the title.
	 */
	private CooperationStats stats = new DefaultCooperationStats();
	private View.OnClickListener clickListener;

	public CooperationStatsSection(Context context, View.OnClickListener clickListener) {
		super(context, R.layout.mobile_battle_by_cooperation_static_view);
		this.clickListener = clickListener;
	}

	public void setStats(CooperationStats stats) {
		this.stats = (null == stats) ? new DefaultCooperationStats() : stats;
		refresh();
	}

	public void setShown(boolean shown) {
		this.shown = shown;
		refresh();
	}

	public void setShowButton(boolean show) {
		this.showButton = show;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder vh, boolean isExpand) {
		TextView showView = (TextView) vh.findView(R.id.tv_show);
		showView.setVisibility(showButton ? View.VISIBLE : View.GONE);

		// An empty title, as in the default stats, hides the title view instead of leaving a blank
		// line.
		if (TextUtils.isEmpty(stats.getTitle())) {
			vh.setVisibility(R.id.tv_title, View.GONE);
		} else {
			vh.setVisibility(R.id.tv_title, View.VISIBLE);
			vh.setText(R.id.tv_title, stats.getTitle());
		}

		// Once shown, the button is disabled and reads "已展示" so it cannot be pressed again.
		// Otherwise it is enabled and reads "展示".
		if (shown) {
			showView.setEnabled(false);
			showView.setText("已展示");
		} else {
			showView.setEnabled(true);
			showView.setText("展示");
		}
		vh.setText(R.id.tv_total_match_num, NumberUtils.toDisplayString(stats.getTotalMatchNum()) + "场");
		vh.setText(R.id.tv_pass_through_num, NumberUtils.toDisplayString(stats.getPassThroughNum()));
		// The rate is a fraction. Example: 0.456 is shown as "45.6%".
		vh.setText(R.id.tv_pass_through_rate, String.format("%.1f%%", stats.getPassThroughRate() * 100));
		vh.setText(R.id.tv_top_score, NumberUtils.toDisplayString(stats.getTopScore()));
		vh.setText(R.id.tv_avg_score, NumberUtils.toDisplayString(stats.getAvgScore()));
		// The listener is attached only when one was given to the constructor.
		if(null != clickListener) {
			showView.setOnClickListener(clickListener);
		}
	}

	public static class DefaultCooperationStats implements CooperationStats {
		@Override
		public float getPassThroughRate() {
			return 0f;
		}

		@Override
		public int getPassThroughNum() {
			return 0;
		}

		@Override
		public int getTopScore() {
			return 0;
		}

		@Override
		public int getAvgScore() {
			return 0;
		}

		@Override
		public String getTitle() {
			return "";
		}

		@Override
		public int getTotalMatchNum() {
			return 0;
		}
	}

	/**
	 * Supplies the figures onBind shows. getPassThroughRate is a fraction that onBind multiplies
	 * by 100 for display.
	 */
	public interface CooperationStats {
		float getPassThroughRate(); // 成功通关率
		int getPassThroughNum(); // 通关总数
		int getTopScore(); // 最高得分
		int getAvgScore(); // 平均积分
		String getTitle();
		int getTotalMatchNum(); // 合作总场次
	}
}
