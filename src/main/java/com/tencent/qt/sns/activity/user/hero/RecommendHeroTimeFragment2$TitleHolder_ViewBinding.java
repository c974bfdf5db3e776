/*
 * Looks up the tv_type text view and the divider view in a category title row and stores them on a
 * TitleHolder; unbind nulls both fields and the target, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class RecommendHeroTimeFragment2$TitleHolder_ViewBinding<T extends RecommendHeroTimeFragment2.TitleHolder> implements
Unbinder {
	protected T target;

	@UiThread
	public RecommendHeroTimeFragment2$TitleHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
		target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
	}


	   

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a repeated call fails at once instead of
        // passing unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_type = null;
        target.divider = null;
        this.target = null;
    }
}
