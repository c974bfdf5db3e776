/*
 * Binds InfoPromoUserItemView's views: the parent binding runs first, then mListView is looked up
 * by horizontal_listview as a required InsideHorizontalListView.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.gamehelper.R;

public class InfoPromoUserItemView_ViewBinding<T extends InfoPromoUserItemView> extends InfoPromoBaseItemView_ViewBinding<T> {
	@UiThread
	public InfoPromoUserItemView_ViewBinding(T target, View source) {
		super(target, source);

		target.mListView = Utils.findRequiredViewAsType(source, R.id.horizontal_listview, "field 'mListView'", InsideHorizontalListView.class);
	}
}
