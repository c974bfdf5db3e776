/*
 * Assigns PraiseImageView's icon and animation image fields from the views under the source,
 * requiring both ids. unbind nulls them and throws if it runs twice.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PraiseImageView_ViewBinding<T extends PraiseImageView> implements Unbinder {
    protected T target;

    @UiThread
    public PraiseImageView_ViewBinding(T target, View source) {
        this.target = target;
        target.feed_attach_like = Utils.findRequiredViewAsType(source, R.id.feed_attach_like_img, "field 'feed_attach_like'", ImageView.class);
        target.feed_attach_like_ani = Utils.findRequiredViewAsType(source, R.id.feed_attach_like_ani, "field 'feed_attach_like_ani'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.feed_attach_like = null;
        target.feed_attach_like_ani = null;

        this.target = null;
    }
}
