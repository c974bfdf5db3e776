/*
 * ButterKnife binding for CFNotVipActivity's grid cell holder. It finds the description text and
 * icon views by id inside the cell's root view and assigns them to the holder's fields. unbind
 * nulls both fields and throws if called a second time.
 */
package com.tencent.qt.sns.activity.user.vip;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class CFNotVipActivity$DataViewHolder_ViewBinding<T extends CFNotVipActivity.DataViewHolder> implements Unbinder {
    protected T target;

    /**
     * Both lookups fail loudly if the cell layout lacks the id or holds a different view type.
     */
    @UiThread
    public CFNotVipActivity$DataViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_vip_description = Utils.findRequiredViewAsType(source, R.id.tv_vip_description, "field 'tv_vip_description'", TextView.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon_item, "field 'mIconView'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_vip_description = null;
        target.mIconView = null;
        this.target = null;
    }
}
