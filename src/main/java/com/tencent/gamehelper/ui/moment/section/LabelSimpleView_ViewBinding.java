/*
 * Fills LabelSimpleView's icon, name and description fields from the views under the source,
 * failing when an id is missing or has a different type. unbind nulls them again.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class LabelSimpleView_ViewBinding<T extends LabelSimpleView> implements Unbinder {
    protected T target;

    @UiThread
    public LabelSimpleView_ViewBinding(T target, View source) {
        this.target = target;
        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.circle_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.circle_name, "field 'mTvName'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.circle_desc, "field 'mTvDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvIcon = null;
        target.mTvName = null;
        target.mTvDesc = null;

        this.target = null;
    }
}
