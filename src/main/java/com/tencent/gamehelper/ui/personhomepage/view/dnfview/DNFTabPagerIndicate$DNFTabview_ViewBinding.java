/*
 * Binds and clears the two child views of a DNFTabview for ButterKnife. The constructor looks up
 * both required views in source and stores them in the target's fields, and unbind sets them back
 * to null.
 */
package com.tencent.gamehelper.ui.personhomepage.view.dnfview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class DNFTabPagerIndicate$DNFTabview_ViewBinding<T extends DNFTabPagerIndicate.DNFTabview>
		implements Unbinder {
	protected T target;

	@UiThread
	public DNFTabPagerIndicate$DNFTabview_ViewBinding(T target, View source) {
		this.target = target;

		target.tab_button_item = Utils.findRequiredView(source, R.id
				.tab_button_item, "field 'tab_button_item'");
		target.tag_select_text = Utils.findRequiredViewAsType(source,
				R.id.tag_select_text, "field 'tag_select_text'",
				TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because the first one already cleared the target.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tab_button_item = null;
		target.tag_select_text = null;
	}
}
