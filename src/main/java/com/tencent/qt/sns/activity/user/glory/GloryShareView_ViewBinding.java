/*
 * ButterKnife binding for GloryShareView. The constructor looks up each annotated view in source
 * by its id and assigns it to the matching field on the target. unbind clears those fields and
 * drops the target.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.wegame.common.roundedimageview.RoundedImageView;

public class GloryShareView_ViewBinding<T extends GloryShareView> implements Unbinder {
    protected T target;

    @UiThread
    public GloryShareView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the view is missing or has a different type. The string
        // names the field in that error.
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'mDesc'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'mDate'", TextView.class);
        target.mGlory = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'mGlory'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'mImage'", RoundedImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target null and does nothing.
        if (target != null) {
            target.mDesc = null;
            target.mDate = null;
            target.mGlory = null;
            target.mImage = null;
            target = null;
        }
    }
}
