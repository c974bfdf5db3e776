/*
 * Binds the image, check mark and label views of one glory picture cell onto a GloryPicItemHolder,
 * and unbind releases them again.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class GloryPictureFragment$GloryPicItemHolder_ViewBinding<T extends GloryPictureFragment.GloryPicItemHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GloryPictureFragment$GloryPicItemHolder_ViewBinding(T target, View source) {
        // Each lookup is required, so a cell layout missing one of these ids fails here instead of
        // leaving a null field. The binding must be built on the UI thread, with the inflated cell
        // as the source.
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'image'", ImageView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.image = null;
            target.desc = null;
            target.check = null;
            target = null;
        }
    }
}
