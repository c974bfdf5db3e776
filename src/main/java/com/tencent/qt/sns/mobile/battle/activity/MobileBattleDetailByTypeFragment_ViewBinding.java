/*
 * Connects the fragment's list field to its layout. The constructor finds the required view by id
 * in the source view and assigns it to the field, failing if the view is missing or of the wrong
 * type. unbind clears both the field and the target.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.localdslist.DSFloatingHeaderPullToRefreshListView;
import com.tencent.gamehelper.R;

public class MobileBattleDetailByTypeFragment_ViewBinding<T extends MobileBattleDetailByTypeFragment> implements Unbinder {
	protected T target;

	@UiThread
	public MobileBattleDetailByTypeFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.mListView = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'mListView'", DSFloatingHeaderPullToRefreshListView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the target has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mListView = null;

		this.target = null;
	}
}
