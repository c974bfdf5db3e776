/*
 * Binds one match type's statistics into a fixed layout with an optional "展示" button. It shows
 * matches, headshot rate, win rate, total kills and KD, plus headshot, knife and grenade kill
 * counts derived from the kill total. As in the cooperation section, each setter calls refresh,
 * and a null stats object is replaced with DefaultTypeStats. Because that default's title is null
 * and TextUtils.isEmpty treats null as empty, the title view is hidden until real stats arrive.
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
 * 某个类型的统计 View
 */
public class TypeStatsSection extends ViewHolderAdapter {
	private boolean shown; // 是否展示
	private boolean showButton; // 是否显示"展示"按钮
	/**
	 * Starts as the all-zero default, so onBind can run before setStats.
	 */
	private TypeStats stats = new DefaultTypeStats();
	private View.OnClickListener clickListener;

	public TypeStatsSection(Context context, View.OnClickListener clickListener) {
		super(context, R.layout.mobile_battle_static_by_type_view);
		this.clickListener = clickListener;
	}

	public void setStats(TypeStats stats) {
		this.stats = (null == stats) ? new DefaultTypeStats() : stats;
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

		// A null or empty title hides the title view.
		if (TextUtils.isEmpty(stats.getTitle())) {
			vh.setVisibility(R.id.tv_title, View.GONE);
		} else {
			vh.setVisibility(R.id.tv_title, View.VISIBLE);
			vh.setText(R.id.tv_title, stats.getTitle());
		}

		// Once shown, the button is disabled with "已展示". Otherwise it is enabled with "展示".
		if (shown) {
			showView.setEnabled(false);
			showView.setText("已展示");
		} else {
			showView.setEnabled(true);
			showView.setText("展示");
		}
		vh.setText(R.id.tv_total_match_num, NumberUtils.toDisplayString(stats.getTotalMatches()) + "场");
		// The rates are fractions. Example: 0.25 is shown as "25.0%".
		vh.setText(R.id.tv_head_shoot_rate, String.format("%.1f%%", stats.getHeadshotRate() * 100));
		vh.setText(R.id.tv_win_rate, String.format("%.1f%%", stats.getWinRate() * 100));
		vh.setText(R.id.tv_totle_kill_num, NumberUtils.toDisplayString(stats.getTotalKillNum()));
		// KD is shown with two decimals. Example: 1.234 gives "1.23".
		vh.setText(R.id.tv_kd, String.format("%.2f", stats.getKd()));
		// Each count is total kills times the matching rate, truncated by the int cast. Example:
		// 137 kills at 0.3 gives 41.1, shown as 41.
		vh.setText(R.id.tv_headshot_value,
				NumberUtils.toDisplayString((int)(stats.getTotalKillNum() * stats.getHeadshotRate())));
		vh.setText(R.id.tv_knife_kill_value,
				NumberUtils.toDisplayString((int)(stats.getTotalKillNum() * stats.getKnifeKillRate())));
		vh.setText(R.id.tv_grenade_kill_value,
				NumberUtils.toDisplayString((int)(stats.getTotalKillNum() * stats.getGrenadeKillRate())));
		// The listener is attached only when one was given to the constructor.
		if(null != clickListener) {
			vh.findView(R.id.tv_show).setOnClickListener(clickListener);
		}
	}

	public static class DefaultTypeStats implements TypeStats {
		@Override
		public int getTotalKillNum() {
			return 0;
		}

		@Override
		public float getKd() {
			return 0;
		}

		@Override
		public float getHeadshotRate() {
			return 0;
		}

		@Override
		public float getWinRate() {
			return 0;
		}

		@Override
		public float getKnifeKillRate() {
			return 0;
		}

		@Override
		public float getGrenadeKillRate() {
			return 0;
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public int getTotalMatches() {
			return 0;
		}
	}

	/**
	 * Supplies the figures onBind shows. Every rate is a fraction that onBind multiplies by 100
	 * for percentages, or by the kill total for the derived counts.
	 */
	public interface TypeStats {
		int getTotalKillNum();
		float getKd();
		float getHeadshotRate();
		float getWinRate();
		float getKnifeKillRate();
		float getGrenadeKillRate();
		String getTitle();
		int getTotalMatches();
	}
}
