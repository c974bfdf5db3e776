/*
 * Sets the four title and value fields of a MobileBattleByTypeTopView by id from a source view and
 * nulls them again on unbind. Every lookup is required and typed as TextView, so a missing or
 * mistyped view makes construction throw.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class MobileBattleByTypeTopView_ViewBinding<T extends MobileBattleByTypeTopView> implements Unbinder {
    protected T target;

    @UiThread
    public MobileBattleByTypeTopView_ViewBinding(T target, View source) {
        this.target = target;

        // The description string passed with each lookup names the field in the exception message
        // when the view cannot be found.
        target.tv_right_title = Utils.findRequiredViewAsType(source, R.id.tv_right_title, "field 'tv_right_title'", TextView.class);
        target.tv_right_value = Utils.findRequiredViewAsType(source, R.id.tv_right_value, "field 'tv_right_value'", TextView.class);
        target.tv_left_value = Utils.findRequiredViewAsType(source, R.id.tv_left_value, "field 'tv_left_value'", TextView.class);
        target.tv_left_title = Utils.findRequiredViewAsType(source, R.id.tv_left_title, "field 'tv_left_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Once unbind has cleared the target, any later call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_right_title = null;
        target.tv_right_value = null;
        target.tv_left_value = null;
        target.tv_left_title = null;

        this.target = null;
    }
}
