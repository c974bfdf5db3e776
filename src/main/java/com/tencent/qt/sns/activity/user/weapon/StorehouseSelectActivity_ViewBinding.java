/*
 * Connects the activity's three view fields to views found by id in the source view, and clears
 * them again on unbind.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshGridView;

public class StorehouseSelectActivity_ViewBinding<T extends StorehouseSelectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StorehouseSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing, so the layout
        // must contain all three views.
        target.pull_refreshView = Utils.findRequiredViewAsType(source, R.id.pull_refreshView, "field 'pull_refreshView'", DSPullRefreshGridView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pull_refreshView = null;
        target.tvCount = null;
        target.tvFilter = null;

        this.target = null;
    }
}
