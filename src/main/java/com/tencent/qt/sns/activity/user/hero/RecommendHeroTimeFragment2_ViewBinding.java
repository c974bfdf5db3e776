/*
 * Finds the SwipeRefreshListView with id lv_outer in the fragment's content view and assigns it to
 * mOuterView, the list every fragment update goes through; unbind nulls that field and the target
 * and throws IllegalStateException if bindings were already cleared.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class RecommendHeroTimeFragment2_ViewBinding<T extends RecommendHeroTimeFragment2> implements Unbinder {
	protected T target;

	@UiThread
	public RecommendHeroTimeFragment2_ViewBinding(T target, View source) {
		this.target = target;

		target.mOuterView = Utils.findRequiredViewAsType(source, R.id.lv_outer, "field 'mOuterView'", SwipeRefreshListView.class);
	}


	   

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOuterView = null;
        this.target = null;
    }
}
