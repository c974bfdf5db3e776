/*
 * Shows recommended users as a horizontal strip of avatars inside a promotion entry. bindInfo
 * sizes the strip bound to horizontal_listview and makes a tap open the tapped user's profile,
 * createAdapter supplies a RecommendUserListAdapter, and bindItem converts the promotion's JSON
 * list into CommonHeaderItem entries and hands them to the list's adapter, cast to ListAdapterEx.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.BindView;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.gamehelper.R;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.adapter.RecommendUserListAdapter;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InfoPromoUserItemView extends InfoPromoBaseItemView {
	/**
	 * Declared here and filled by this class's binding from horizontal_listview; the sizing, click
	 * and item code below all go through this field.
	 */
	@BindView(R.id.horizontal_listview)
	InsideHorizontalListView mListView;

	public InfoPromoUserItemView(Context context) {
		super(context);
	}

	@Override
	public void bindInfo(ChannelPageData data) {
		super.bindInfo(data);
		// Avatars are spaced 16dp apart and the strip is 60dp high, both converted to pixels.
		mListView.setDividerWidth(DensityUtil.dp2px(context, 16));
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		params.height = DensityUtil.dp2px(context, 60);
		mListView.setLayoutParams(params);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the clicked AdapterView's own adapter, so the cast holds
				// only while that adapter returns CommonHeaderItem objects.
				CommonHeaderItem item = (CommonHeaderItem) parent.getAdapter().getItem(position);
				ComAvatarViewGroup.openProfile(context, item);
			}
		});
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new RecommendUserListAdapter(context);
	}

	@Override
	public void bindItem(InfoItemModel itemData) {
		if (itemData == null || itemData.info == null) {
			return;
		}
		super.bindItem(itemData);
		InfoPromotion infoPromotion = itemData.info.infoPromotion;
		// No promotion means no setItems call, leaving the adapter's current items in place.
		if (infoPromotion == null) {
			return;
		}
		JSONArray array = infoPromotion.list;
		List<CommonHeaderItem> datas = new ArrayList<>();
		// A null array yields an empty list; each entry is built by CommonHeaderItem.createItem
		// from optJSONObject's result for that index.
		for (int i = 0; array != null && i < array.length(); i++) {
			CommonHeaderItem item = CommonHeaderItem.createItem(array.optJSONObject(i));
			datas.add(item);
		}
		((ListAdapterEx)mListView.getAdapter()).setItems(datas);
	}
}
