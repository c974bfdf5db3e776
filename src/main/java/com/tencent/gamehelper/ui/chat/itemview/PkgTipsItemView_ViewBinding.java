/*
 * Connects PkgTipsItemView's two text fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup is required, so binding fails at once if a view is
 * missing or has the wrong type.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgTipsItemView_ViewBinding<T extends PkgTipsItemView> implements Unbinder {
    protected T target;

    @UiThread
    public PkgTipsItemView_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvWho = Utils.findRequiredViewAsType(source, R.id.tv_pkg_who, "field 'mTvWho'", TextView.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_pkg_currency_name, "field 'mTvCurrency'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        // Nulls both fields and drops the target so the item view no longer holds the views.
        target.mTvWho = null;
        target.mTvCurrency = null;

        this.target = null;
    }
}
