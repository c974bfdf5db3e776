/*
 * Binds BindingInfoActivity's number label and two buttons from the layout and routes the button
 * clicks to goChangeTel and toUnbindTel. unbind undoes every assignment and listener, and throws
 * if called after an earlier unbind.
 */
package com.tencent.gamehelper.ui.login.tel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class BindingInfoActivity_ViewBinding<T extends BindingInfoActivity> implements Unbinder {
    protected T target;
    private View viewChangeTel;
    private View viewUnbindTel;

    @UiThread
    public BindingInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.vTelNum = Utils.findRequiredViewAsType(source, R.id.tel_num, "field 'vTelNum'", TextView.class);
        // The quoted text names both the field and its handler, so the exception for a missing
        // change_tel view says what depends on it.
        View view = Utils.findRequiredView(source, R.id.change_tel, "field 'vChangeTel' and method 'goChangeTel'");
        target.vChangeTel = Utils.castView(view, R.id.change_tel, "field 'vChangeTel'", Button.class);
        this.viewChangeTel = view;
        // Debounced so a click right after another is dropped, avoiding two TelCheckActivity
        // launches from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goChangeTel(v);
            }
        });
        View view_1 = Utils.findRequiredView(source, R.id.unbind_tel, "field 'vUnbindTel' and method 'toUnbindTel'");
        target.vUnbindTel = Utils.castView(view_1, R.id.unbind_tel, "field 'vUnbindTel'", Button.class);
        this.viewUnbindTel = view_1;
        view_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toUnbindTel(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.vTelNum = null;
            t.vChangeTel = null;
            t.vUnbindTel = null;
            // Listeners are removed before the references are dropped, otherwise the views would
            // still call into the activity.
            this.viewChangeTel.setOnClickListener(null);
            this.viewChangeTel = null;
            this.viewUnbindTel.setOnClickListener(null);
            this.viewUnbindTel = null;
            this.target = null;
        }
    }
}
