/*
 * ButterKnife binder for InfoMultiPicItemView. The constructor assigns the required horizontal
 * list to the target's field by id, and unbind clears that field and the target, returning early
 * when it has already run.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meetme.android.horizontallistview.HorizontalListView;
import com.tencent.gamehelper.R;

public class InfoMultiPicItemView_ViewBinding<T extends InfoMultiPicItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoMultiPicItemView_ViewBinding(T target, View source) {
        this.target = target;

        target.mHlvPic = Utils.findRequiredViewAsType(source, R.id.hlv_pic, "field 'mHlvPic'", HorizontalListView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mHlvPic = null;
        target = null;
    }
}
