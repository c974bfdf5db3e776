/*
 * Copies four child views found by id out of a source view into a `CFPageHelper`'s bound fields,
 * and clears them again on `unbind`. ButterKnife locates this class by the `_ViewBinding` name
 * suffix when `CFPageHelper` calls `ButterKnife.bind(this, container)`. The source view is the
 * helper's container, so all four ids must exist under it.
 */
package com.tencent.qt.sns.activity.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.tencent.gamehelper.R;

public class CFPageHelper_ViewBinding<T extends CFPageHelper> implements Unbinder {
    protected T target;

    @UiThread
    public CFPageHelper_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup fails if the id is missing or the view has the wrong type. The quoted field
        // name goes into that failure's message.
        target.emptyStateView = Utils.findRequiredViewAsType(source, R.id.empty_state_view, "field 'emptyStateView'", EmptyStateView.class);
        target.loadingStateContainerView = Utils.findRequiredViewAsType(source, R.id.loading_state_container_view, "field 'loadingStateContainerView'", ViewGroup.class);
        target.loadingStateTextView = Utils.findRequiredViewAsType(source, R.id.loading_text_view, "field 'loadingStateTextView'", TextView.class);
        target.loadingAnimView = Utils.findRequiredViewAsType(source, R.id.loading_anim_view, "field 'loadingAnimView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first `unbind` nulls `target`, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.emptyStateView = null;
        target.loadingStateContainerView = null;
        target.loadingStateTextView = null;
        target.loadingAnimView = null;

        this.target = null;
    }
}
