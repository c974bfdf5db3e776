/*
 * Turns a list of arbitrary data objects into list items and hands them to the parent adapter's
 * setData for one page. The constructor wraps the item layout id and item class in a
 * SimpleItemBuilder, and setItems or setItemsAt then run each element through that builder.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.common.util.CollectionUtils;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.SimpleItemBuilder;

import java.util.List;

public class ItemMappingSectionAdapter extends ListSectionViewAdapter {

	public ItemMappingSectionAdapter(Context context, String contextType, int progressResId, int progressTextResId,
									int listviewId, int emptyviewId, int itemLayoutId, Class<? extends BaseListItem> item, Bundle extras,
									String footerText, View.OnClickListener footerTextListener,
									String footerMore, View.OnClickListener footerMoreListener) {

		super(context, contextType,  progressResId,  progressTextResId,
				 listviewId,  emptyviewId,
				SimpleItemBuilder.create(itemLayoutId, item), extras,
				 footerText, footerTextListener,
				 footerMore, footerMoreListener);
	}

	/**
	 * Maps each element through itemBuilder.createItem with this adapter's context and extras,
	 * then passes the mapped list and the page index to setData. The cast to T is unchecked, so an
	 * element of the wrong type is not caught here.
	 */
	public <T> void setItemsAt(List<T> items, int page) {
		List<BaseListItem> list = CollectionUtils.map(items, new CollectionUtils.Mapper() {
			@Override
			public BaseListItem map(Object element) {
				return toItemBuilder((T) element);
			}

			public BaseListItem toItemBuilder(T element) {
				return itemBuilder.createItem(context, extras, element);
			}
		});

		setData(list, page);
	}

	public <T> void setItems(List<T> items) {
		// Delegates with page -1; what that page value means is decided by setData.
		setItemsAt(items, -1);
	}
}
