/*
 * Binds CircleJoinConfirmActivity's edit_name view into mEditText and lets the binder release its
 * target once. The view must be a ClearEditText or binding throws.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.ClearEditText;

public class CircleJoinConfirmActivity_ViewBinding<T extends CircleJoinConfirmActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CircleJoinConfirmActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditText'", ClearEditText.class);
    }

    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws; the activity's mEditText field is left as
        // it is.
        T boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
