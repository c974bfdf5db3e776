/*
 * Shows up to five friend-rank rows for the survival mode. It adds an optional title block, a
 * footer when more entries exist, and a retry placeholder when the list is empty. setRankItems
 * turns each RankItemData into a SurvivalRankItem row built with the constructor's bundle. It
 * keeps the non-null rows among the first five and records whether the source had more. onBind
 * rebuilds the title section, footer, list adapter and placeholder from those fields on each bind.
 */
package com.tencent.qt.sns.mobile.battle.section;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tencent.common.util.CollectionUtils;
import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.ListItemAdapter;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.CFPageHelper;
import com.tencent.qt.sns.mobile.battle.history.SurvivalRankItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SurvivalRankSection extends ViewHolderAdapter {
	private final ItemBuilder itemBuilder = SimpleItemBuilder.create(R.layout.layout_mobile_survival_rank_item, SurvivalRankItem.class);
	private Bundle bundle = null;
	private final List<BaseListItem> items = new ArrayList<BaseListItem>();
	private boolean hasMore = false;
	private boolean showTitle = false;

	public SurvivalRankSection(Context context, Bundle bundle) {
		super(context, R.layout.layout_mobile_survival_rank_section);
		this.bundle = bundle;
	}

	/**
	 * Replaces all rows on every call. Example: seven inputs keep the first five and set hasMore.
	 * Exactly five inputs keep all five with hasMore false. If the mapping returns null, the rows
	 * end empty.
	 */
	public <T extends SurvivalRankItem.RankItemData> void setRankItems(List<T> rankItems) {
		List<BaseListItem> result =
				CollectionUtils.map(rankItems, new CollectionUtils.Mapper<T, BaseListItem>() {
					@Override
					public BaseListItem map(T item) {
						return itemBuilder.createItem(context, bundle, item);
					}
				});
		items.clear();
		hasMore = false;
		if (null != result) {
			// 最多展示 5 条
			items.addAll(result.subList(0, Math.min(5, result.size())));
			// Null rows among the first five are dropped, so fewer than five rows can show even
			// when more data exists.
			items.removeAll(Collections.singleton(null));
			// Compares the full result size with the cut, so dropped nulls do not count toward
			// hasMore.
			hasMore = result.size() > 5;
		}
		refresh();
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
		refresh();
	}

	@Override
	protected void onBind(ViewHolder vh, boolean isExpand) {
		// A new title section is built on each bind, and its listener does nothing.
		// setExpanded(false) keeps its "see all" button hidden and its taps ignored.
		SectionTitleSection titleSection = new SectionTitleSection(context, "荒岛好友排行",  new SafeClickListener() {
			@Override
			protected void onClicked(View v) {
			}
		});
		titleSection.setExpanded(false);
		View titleView = vh.findView(R.id.survival_rank_section_title_view);
		titleView.setVisibility(showTitle? View.VISIBLE : View.GONE);
		titleSection.register(titleView);
		// The footer appears only when hasMore is set. Its click listener does nothing.
		vh.setVisibility(R.id.section_footer_container_view, hasMore? View.VISIBLE : View.GONE);
		vh.findView(R.id.section_footer_container_view).setOnClickListener(new SafeClickListener() {
			@Override
			public void onClicked(View v) {
			}
		});
		ListView lv = (ListView)vh.findView(R.id.survival_rank_list_content_view);
		// The builder's count is passed to the adapter along with the current rows.
		lv.setAdapter(new ListItemAdapter(context, items, itemBuilder.count()));

		View emptyContainer = vh.findView(R.id.survival_rank_empty_container_view);
		emptyContainer.setBackgroundResource(android.R.color.white);
		CFPageHelper pageHelper = new CFPageHelper(emptyContainer);
		// An empty list shows the retry placeholder on a white background with code 0 and no
		// texts. Otherwise the placeholder is hidden.
		if(CollectionUtils.isEmpty(items)) {
			pageHelper.showErrorWithRetry(0, null, null);
		}else {
			pageHelper.hide();
		}

		// showTitle also controls these four views. When it is false, the divider, the split line,
		// the list title and the body view are all gone.
		vh.findView(R.id.survival_rank_top_divider_bar_view).setVisibility(showTitle ? View.VISIBLE : View.GONE);
		vh.findView(R.id.survival_rank_split_line_view).setVisibility(showTitle ? View.VISIBLE : View.GONE);
		vh.findView(R.id.survival_rank_list_title_view).setVisibility(showTitle ? View.VISIBLE : View.GONE);
		vh.findView(R.id.survival_rank_body_view).setVisibility(showTitle ? View.VISIBLE : View.GONE);
	}
}
