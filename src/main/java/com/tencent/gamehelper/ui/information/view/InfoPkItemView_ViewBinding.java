/*
 * Generated ButterKnife binder: it assigns iv_pk and iv_pk_container to the target's mIvPk and
 * mIvPkContainer, and unbind nulls both.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoPkItemView_ViewBinding<T extends InfoPkItemView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoPkItemView_ViewBinding(T target, View source) {
        this.target = target;
        target.mIvPk = Utils.findRequiredViewAsType(source, R.id.iv_pk, "field 'mIvPk'", ImageView.class);
        // The container is looked up as a plain ViewGroup; InfoPkItemView itself casts its
        // LayoutParams to LinearLayout.LayoutParams.
        target.mIvPkContainer = Utils.findRequiredViewAsType(source, R.id.iv_pk_container, "field 'mIvPkContainer'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can succeed only once; afterwards target is null and a further call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mIvPk = null;
        target.mIvPkContainer = null;
        this.target = null;
    }
}
