/*
 * View binding that ButterKnife.bind uses for ArticlePhotoView: it finds the required ImageView by
 * id and stores it in the target, and unbind clears that reference again.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ArticlePhotoView_ViewBinding<T extends ArticlePhotoView> implements Unbinder {
    protected T target;

    @UiThread
    public ArticlePhotoView_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails when the inflated layout has no feed_article_image view of
        // type ImageView.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.feed_article_image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because target has already been set to null by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageView = null;

        this.target = null;
    }
}
