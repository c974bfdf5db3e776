/*
 * Shows a teammate-performance section: a vertical list of MobileSurvivalRankItem rows built with
 * the given extras, with a placeholder text when there are none. After the superclass binds,
 * onBind removes the title's drawables and hides the line above the body and the footer. It then
 * gives the list a thin divider in common_color_6.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.WrapContentListView;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.battle.history.MobileSurvivalRankItem;

public class TeammateRankAdapter extends VertListSectionAdapter {
	public TeammateRankAdapter(Context context, Bundle extras, View.OnClickListener detailClickListener) {
		// 队友表现
		super(context, "队友表现", R.layout.layout_mobile_survival_single_rank_section_body,
				R.layout.layout_mobile_survival_single_rank_item, MobileSurvivalRankItem.class, extras,
				"暂无数据，敬请期待", detailClickListener, "查看全部排行", null);
	}

	@Override
	protected void onBind(ViewHolder holder, boolean refresh) {
		super.onBind(holder, refresh);
		holder.setVisibility(R.id.body_above_line_view, View.GONE);
		((TextView)(holder.findView(R.id.section_title_view))).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		// The footer stays hidden even though footer text is supplied to the constructor.
		holder.setVisibility(getSectionFooterContainerId(), View.GONE);
		WrapContentListView lv = holder.findView(getContentViewId());
		// The colour resource is loaded as a drawable. The height is set after it because
		// ListView's setDivider replaces the divider height with the drawable's own.
		lv.setDivider(context.getResources().getDrawable(R.color.common_color_6));
		// 0.5dp is converted to pixels for the current display.
		lv.setDividerHeight(DisplayUtils.dp2px(context, 0.5f));
	}
}
