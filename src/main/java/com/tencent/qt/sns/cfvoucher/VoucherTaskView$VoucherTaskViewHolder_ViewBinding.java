/*
 * Binds the four text fields of a VoucherTaskViewHolder from a task row view by id, throwing when
 * a view is missing or has another type. unbind drops all four references and refuses a second
 * call.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class VoucherTaskView$VoucherTaskViewHolder_ViewBinding<T extends VoucherTaskView.VoucherTaskViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public VoucherTaskView$VoucherTaskViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTask = Utils.findRequiredViewAsType(source, R.id.tv_task, "field 'tvTask'", TextView.class);
        target.tvPrise = Utils.findRequiredViewAsType(source, R.id.tv_prise, "field 'tvPrise'", TextView.class);
        target.tvGet = Utils.findRequiredViewAsType(source, R.id.tv_get, "field 'tvGet'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder has no view references and must not be used until it is bound
        // again.
        target.tvTask = null;
        target.tvPrise = null;
        target.tvGet = null;
        target.tvState = null;
    }
}
