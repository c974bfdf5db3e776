/*
 * Binds the holder's tv_name field to the required TextView with id tv_name in the inflated row,
 * and clears both that field and the stored holder on unbind; a second unbind call returns without
 * changing anything.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class MobileWeaponWikiFragment$CategoryItemViewHolder_ViewBinding<T extends MobileWeaponWikiFragment.CategoryItemViewHolder>
		implements Unbinder {
	protected T target;

	@UiThread
	public MobileWeaponWikiFragment$CategoryItemViewHolder_ViewBinding(T target, View view) {
		this.target = target;
		target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) {
			return;
		}
		target.tv_name = null;
		this.target = null;
	}
}
