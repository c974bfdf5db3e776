/*
 * A section adapter whose list and empty views are always the views with ids vert_list_view and
 * vert_empty_view. Callers supply only the progress resources, item layout, item class, extras and
 * footer settings. Mapping and paging behave as in ItemMappingSectionAdapter.
 */
package com.tencent.qt.sns.mobile.v3.viewadapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.dslist.BaseListItem;
import com.tencent.gamehelper.R;

public class VertListSectionAdapter extends ItemMappingSectionAdapter {

	public VertListSectionAdapter(Context context, String contextType, int progressTextResId,
								  int itemLayoutId, Class<? extends BaseListItem> item, Bundle extras,
								  String footerText, View.OnClickListener footerTextListener,
								  String footerMore, View.OnClickListener footerMoreListener) {
		// The shorter form passes 0 as progressResId and forwards every other argument unchanged.
		this(context,  contextType, 0,  progressTextResId,  itemLayoutId,  item,  extras,
				 footerText,  footerTextListener,  footerMore,  footerMoreListener);
	}

	public VertListSectionAdapter(Context context, String contextType, int progressResId, int progressTextResId,
								  int itemLayoutId, Class<? extends BaseListItem> item, Bundle extras,
								  String footerText, View.OnClickListener footerTextListener,
					String footerMore, View.OnClickListener footerMoreListener) {

		// The inflated layout must contain views with these two ids, since the parent is given
		// them as its list and empty views.
		super(context, contextType,  progressResId,  progressTextResId, R.id.vert_list_view,
				R.id.vert_empty_view, itemLayoutId, item, extras,
				 footerText,  footerTextListener,
				 footerMore,  footerMoreListener);
	}
}
