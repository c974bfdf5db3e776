/*
 * Fills the three text fields of a VoucherSignViewHolder from a row view by id, failing fast when
 * a view is missing or has another type. unbind nulls the fields again and throws if it is called
 * a second time.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class VoucherSignViewHolder_ViewBinding<T extends VoucherSignViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public VoucherSignViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in order, so if a later id is missing, the bind aborts with the earlier
        // fields already assigned.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDate = null;
        target.tvCount = null;
        target.tvState = null;
    }
}
