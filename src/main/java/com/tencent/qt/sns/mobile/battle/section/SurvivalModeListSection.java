/*
 * Shows the list of escape sub-modes inside a section, with an empty hint when there are none.
 * setSubModes copies the input and calls rebuildItems. rebuildItems maps each sub-mode to a row
 * through itemBuilder and calls refresh. onBind then installs a fresh adapter over those rows and
 * shows the empty view according to hasNoData.
 */
package com.tencent.qt.sns.mobile.battle.section;

import android.content.Context;
import android.view.View;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.BuilderListAdapter;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.dslist.ViewHolder;
import com.tencent.dslist.ViewHolderAdapter;
import com.tencent.dslist.WrapContentListView;
import com.tencent.protocol.cfm_game_proxy_protos.EscapeSubModeItem;
import com.tencent.qt.alg.util.CollectionUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;
import com.tencent.qt.sns.mobile.battle.view.EscapeSubModeItemBinder;

import java.util.ArrayList;
import java.util.List;

/***
 * 荒岛游戏模式
 */
public class SurvivalModeListSection extends ViewHolderAdapter {
	private List<EscapeSubModeItem> subModes = new ArrayList<>();
	private List<BaseListItem> items = new ArrayList<>();
	/**
	 * One builder is used both to create the rows and to give the adapter its layout.
	 */
	private final ItemBuilder itemBuilder = SimpleItemBuilder.create(R.layout.mobile_battle_game_mode_survival_list_item, EscapeSubModeItemBinder.class);
	public SurvivalModeListSection(Context context) {
		super(context, R.layout.layout_battle_mode_static_list_section);
	}

	public void setSubModes(List<EscapeSubModeItem> subModes) {
		// The caller's list is copied, not kept. Null or empty input leaves this list empty.
		this.subModes.clear();
		if(!CollectionUtils.isEmpty(subModes)) {
			this.subModes.addAll(subModes);
		}
		rebuildItems();
	}

	public boolean hasNoData() {
		return CollectionUtils.isEmpty(subModes);
	}

	/**
	 * Rows are rebuilt from scratch on each call, so items always matches subModes one to one.
	 */
	private void rebuildItems() {
		items.clear();
		if(!CollectionUtils.isEmpty(subModes)) {
			items.addAll(com.tencent.common.util.CollectionUtils.map(subModes, new com.tencent.common.util.CollectionUtils.Mapper<EscapeSubModeItem, BaseListItem>() {
				@Override
				public BaseListItem map(EscapeSubModeItem item) {
					// Rows are created with a null bundle.
					return itemBuilder.createItem(context, null, item);
				}
			}));
		}
		refresh();
	}


	@Override
	protected void onBind(ViewHolder vh, boolean isExpand) {
		WrapContentListView listView = (WrapContentListView) vh.findView(R.id.section_content_container_view);
		// A new adapter is installed on each bind, so it always reflects the current items.
		listView.setAdapter(new BuilderListAdapter(context, items, itemBuilder, null, null));
		EmptyView emptyView = (EmptyView)vh.findView(R.id.empty_view);
		emptyView.setHintText((CharSequence) "没有相关模式数据！");
		// The empty hint is visible exactly when there are no sub-modes.
		emptyView.setVisibility(hasNoData()? View.VISIBLE : View.GONE);
	}
}
