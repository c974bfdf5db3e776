/*
 * Binds TelCheckActivity's number field and next button, routing next clicks through a debouncing
 * listener to doNext; unbind clears them once and throws on a second call.
 */
package com.tencent.gamehelper.ui.login.tel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.views.ClearEditText;

public class TelCheckActivity_ViewBinding<T extends TelCheckActivity> implements Unbinder {
    protected T target;
    private View viewDoNext;

    @UiThread
    public TelCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.telNumInputEditor = Utils.findRequiredViewAsType(source, R.id.tel_input_editor, "field 'telNumInputEditor'", ClearEditText.class);
        // Throws naming the quoted field and method if next is missing or is not a Button.
        View view = Utils.findRequiredView(source, R.id.next, "field 'doNext' and method 'doNext'");
        target.doNext = Utils.castView(view, R.id.next, "field 'doNext'", Button.class);
        this.viewDoNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doNext(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.telNumInputEditor = null;
            t.doNext = null;
            // Removing the listener first keeps the button from calling doNext on an activity
            // whose fields are already null.
            this.viewDoNext.setOnClickListener(null);
            this.viewDoNext = null;
            this.target = null;
        }
    }
}
