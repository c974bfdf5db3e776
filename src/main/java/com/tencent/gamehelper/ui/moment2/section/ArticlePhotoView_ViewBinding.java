/*
 * Binds ArticlePhotoView's image field to its inflated layout and clears it again on unbind,
 * following ButterKnife's Unbinder contract.
 */
package com.tencent.gamehelper.ui.moment2.section;

import android.support.annotation.CallSuper;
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

    // Throws if the layout has no feed_article_image or that view is not an ImageView.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.feed_article_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
