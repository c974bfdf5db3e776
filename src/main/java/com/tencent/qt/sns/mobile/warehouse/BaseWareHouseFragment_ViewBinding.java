/*
 * Binds gridView and load_loading of a BaseWareHouseFragment to the views with ids grid_view and
 * load_loading inside the given source view. unbind nulls both fields and the stored target. A
 * second unbind throws IllegalStateException.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.CFPullToRefreshHeaderFooterGridView;
import com.tencent.gamehelper.R;

public class BaseWareHouseFragment_ViewBinding<T extends BaseWareHouseFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public BaseWareHouseFragment_ViewBinding(T target, View source) {
        this.target = target;
        // Both lookups are required: a missing id makes the binding throw instead of leaving the
        // field null.
        target.gridView = (CFPullToRefreshHeaderFooterGridView) Utils.findRequiredViewAsType(source,
                R.id.grid_view, "field 'gridView'",
                CFPullToRefreshHeaderFooterGridView.class);
        target.load_loading = Utils.findRequiredView(source,
                R.id.load_loading, "field 'load_loading'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Both fields are cleared before target itself, so the fragment no longer holds the views.
        target.gridView = null;
        target.load_loading = null;
        this.target = null;
    }

}
