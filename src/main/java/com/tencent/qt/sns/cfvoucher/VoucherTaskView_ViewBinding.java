/*
 * Binds the four VoucherTaskView fields from a source view by id, failing on a missing or
 * mismatched view. unbind nulls the fields and throws if it is called twice.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.base.EmptyView;

public class VoucherTaskView_ViewBinding<T extends VoucherTaskView> implements Unbinder {
    protected T target;

    @UiThread
    public VoucherTaskView_ViewBinding(T target, View source) {
        this.target = target;

        target.lvTask = Utils.findRequiredViewAsType(source, R.id.xListView, "field 'lvTask'", ListView.class);
        target.tvViewAll = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tvViewAll'", TextView.class);
        // The tv_event id fills the field named tvCount.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_event, "field 'tvCount'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_hint, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvTask = null;
        target.tvViewAll = null;
        target.tvCount = null;
        target.emptyView = null;
    }
}
