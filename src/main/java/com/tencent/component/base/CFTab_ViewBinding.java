/*
 * ButterKnife binding that fills a CFTab's two views from a source view and clears them again on
 * unbind.
 */
package com.tencent.component.base;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CFTab_ViewBinding<T extends CFTab> implements Unbinder {
    protected T target;

    @UiThread
    public CFTab_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing under source instead of leaving the field
        // null.
        target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
        target.indicatorView = Utils.findRequiredView(source, R.id.indicator_view, "field 'indicatorView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameView = null;
        target.indicatorView = null;

        this.target = null;
    }
}
