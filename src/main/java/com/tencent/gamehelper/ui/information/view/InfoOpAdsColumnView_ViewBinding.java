/*
 * Generated ButterKnife binder: it assigns the hlv_pic horizontal list to the target's mHlvPic,
 * and unbind clears it.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meetme.android.horizontallistview.InsideHorizontalListView;
import com.tencent.gamehelper.R;

public class InfoOpAdsColumnView_ViewBinding<T extends InfoOpAdsColumnView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoOpAdsColumnView_ViewBinding(T target, View source) {
        this.target = target;
        // Throws if hlv_pic is missing or is not an InsideHorizontalListView.
        target.mHlvPic = Utils.findRequiredViewAsType(source, R.id.hlv_pic, "field 'mHlvPic'", InsideHorizontalListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mHlvPic = null;
        this.target = null;
    }
}
