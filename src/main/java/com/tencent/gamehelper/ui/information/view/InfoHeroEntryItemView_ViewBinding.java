/*
 * Binds InfoHeroEntryItemView's title, description, icon and entry-button fields from the source
 * view and sets them back to null on unbind. Each lookup throws if its id is missing or the view
 * has the wrong class.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoHeroEntryItemView_ViewBinding<T extends InfoHeroEntryItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoHeroEntryItemView_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvEntry = Utils.findRequiredViewAsType(source, R.id.tv_entry, "field 'mTvEntry'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mIvIcon = null;
        target.mTvEntry = null;
        this.target = null;
    }
}
