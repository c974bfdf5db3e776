/*
 * Binds the two views of one VIP grid cell into a CFVipActivity.DataViewHolder. The constructor
 * looks up each required view by id in the cell's root view and stores it in the holder. unbind()
 * clears those fields and the target reference.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class CFVipActivity$DataViewHolder_ViewBinding<T extends CFVipActivity.DataViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CFVipActivity$DataViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_vip_description = Utils.findRequiredViewAsType(source, R.id.tv_vip_description, "field 'tv_vip_description'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_item, "field 'mIconView'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Because unbind() nulls target, a second call on the same binding always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_vip_description = null;
        target.mIconView = null;
        this.target = null;
    }
}
