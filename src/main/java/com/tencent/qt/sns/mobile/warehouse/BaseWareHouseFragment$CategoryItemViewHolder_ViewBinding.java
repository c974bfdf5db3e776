/*
 * Binds the tv_name field of a CategoryItemViewHolder to the TextView with id tv_name inside the
 * given source view. unbind clears that field and the stored target. A second unbind throws
 * IllegalStateException, because target is null after the first call.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BaseWareHouseFragment$CategoryItemViewHolder_ViewBinding<T extends BaseWareHouseFragment.CategoryItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public BaseWareHouseFragment$CategoryItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if no view with this id exists in source.
        target.tv_name = (TextView) Utils.findRequiredViewAsType(source,
                R.id.tv_name, "field 'tv_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        this.target = null;
    }

}
