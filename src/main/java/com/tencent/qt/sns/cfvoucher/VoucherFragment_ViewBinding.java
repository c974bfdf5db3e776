/*
 * ButterKnife binding for VoucherFragment, reached through bindViews. The constructor finds
 * pull_refresh_scrollview under source and assigns it to pullToRefreshView, throwing if the view
 * is absent or of another type. unbind clears the field again.
 */
package com.tencent.qt.sns.cfvoucher;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class VoucherFragment_ViewBinding<T extends VoucherFragment> implements Unbinder {
    protected T target;

    @UiThread
    public VoucherFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_scrollview, "field 'pullToRefreshView'", SwipeRefreshListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, not ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshView = null;
    }
}
