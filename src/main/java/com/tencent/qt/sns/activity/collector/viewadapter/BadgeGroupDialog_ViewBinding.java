/*
 * Binds the dialog's close button field from the inflated root view and clears it again on unbind.
 */
package com.tencent.qt.sns.activity.collector.viewadapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BadgeGroupDialog_ViewBinding<T extends BadgeGroupDialog> implements Unbinder {
    protected T target;

    @UiThread
    public BadgeGroupDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView fails if the layout has no view with this id, so the layout must
        // contain close_view.
        target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView'");
    }

    @Override
    public void unbind() {
        // After the first call target is null, so calling unbind again does nothing.
        if(target != null) {
            target.closeView = null;
            target = null;
        }
    }
}
