/*
 * Shows a promotion entry as a horizontal strip of information cards. bindInfo sizes the strip and
 * installs the click handler, createAdapter supplies a PromotionInfoAdapter, and bindItem turns
 * the promotion's JSON list into InformationBean items for the list's adapter, which it casts to
 * ListAdapterEx.
 */
package com.tencent.gamehelper.ui.information.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.DensityUtil;
import com.tencent.gamehelper.model.InformationBean;
import com.tencent.gamehelper.ui.information.ChannelPageData;
import com.tencent.gamehelper.ui.information.InfoItemModel;
import com.tencent.gamehelper.ui.information.adapter.PromotionInfoAdapter;
import com.tencent.gamehelper.ui.information.model.InfoPromotion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InfoPromoInfoItemView extends InfoPromoBaseItemView {
	public InfoPromoInfoItemView(Context context) {
		super(context);
	}

	@Override
	public void bindInfo(ChannelPageData data) {
		super.bindInfo(data);
		// Cards are spaced 8dp apart and the strip is fixed at 108dp high, both converted to
		// pixels for the current density.
		mListView.setDividerWidth(DensityUtil.dp2px(context, 8));
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		params.height = DensityUtil.dp2px(context, 108);
		mListView.setLayoutParams(params);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tags the tapped card with its bean and position before onItemClick2 runs, so
				// onItemClick2 receives a view carrying this card's data.
				InfoItemView.setItemData(view, (InformationBean) mListView.getAdapter().getItem(position), position);
				onItemClick2(view);
			}
		});
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new PromotionInfoAdapter();
	}

	@Override
	public void bindItem(InfoItemModel itemData) {
		if (itemData == null || itemData.info == null) {
			return;
		}
		super.bindItem(itemData);
		InfoPromotion infoPromotion = itemData.info.infoPromotion;
		// Without a promotion the method returns before setItems, so the adapter keeps whatever
		// items it already held.
		if (infoPromotion == null) {
			return;
		}
		JSONArray array = infoPromotion.list;
		List<InformationBean> datas = new ArrayList<>();
		// A null array gives an empty list; otherwise each index is read with optJSONObject and
		// becomes one bean, in order.
		for (int i = 0; array != null && i < array.length(); i++) {
			InformationBean bean = new InformationBean(array.optJSONObject(i));
			datas.add(bean);
		}
		((ListAdapterEx)mListView.getAdapter()).setItems(datas);
	}
}
