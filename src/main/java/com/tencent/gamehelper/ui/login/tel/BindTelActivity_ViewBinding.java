/*
 * Connects BindTelActivity to its inflated layout: the constructor looks up five views by id,
 * stores them in the activity's fields, and routes clicks on the code button and on submit to
 * requestVerifyCode and doBind. unbind reverses this and may be called only once per binding.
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
import com.tencent.qt.sns.views.ClearEditText;

public class BindTelActivity_ViewBinding<T extends BindTelActivity> implements Unbinder {
    protected T target;
    private View viewRequestVerifyCode;
    private View viewDoBind;

    @UiThread
    public BindTelActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // Throws an exception naming the quoted field when the id is missing or the view is of
        // another type, so a layout mismatch fails at bind time.
        target.bindGuideText = Utils.findRequiredViewAsType(source, R.id.bind_guide_text, "field 'bindGuideText'", TextView.class);
        target.telInputEditor = Utils.findRequiredViewAsType(source, R.id.tel_input_editor, "field 'telInputEditor'", ClearEditText.class);
        target.verifyCodeInputEditor = Utils.findRequiredViewAsType(source, R.id.verify_code_input_editor, "field 'verifyCodeInputEditor'", ClearEditText.class);
        View view = Utils.findRequiredView(source, R.id.request_verify_code, "field 'requestVerifyCode' and method 'requestVerifyCode'");
        target.requestVerifyCode = Utils.castView(view, R.id.request_verify_code, "field 'requestVerifyCode'", TextView.class);
        this.viewRequestVerifyCode = view;
        // DebouncingOnClickListener drops a click that follows another before the main thread has
        // run again, so a double tap sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.requestVerifyCode(v);
            }
        });
        View view_1 = Utils.findRequiredView(source, R.id.dobind, "field 'doBind' and method 'doBind'");
        target.doBind = Utils.castView(view_1, R.id.dobind, "field 'doBind'", Button.class);
        this.viewDoBind = view_1;
        view_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doBind(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Clears every field and listener it set so the views no longer reach the activity; the
        // null target is what makes a second call throw.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            t.bindGuideText = null;
            t.telInputEditor = null;
            t.verifyCodeInputEditor = null;
            t.requestVerifyCode = null;
            t.doBind = null;
            this.viewRequestVerifyCode.setOnClickListener(null);
            this.viewRequestVerifyCode = null;
            this.viewDoBind.setOnClickListener(null);
            this.viewDoBind = null;
            this.target = null;
        }
    }
}
