/*
 * Binds a ButtonViewHolder to its view: the constructor looks up the required image view by id and
 * assigns it to the holder, and unbind clears that field. A second unbind throws
 * IllegalStateException, because the first call nulls target.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PromotionButtonAdapter$ButtonViewHolder_ViewBinding<T extends PromotionButtonAdapter.ButtonViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionButtonAdapter$ButtonViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
  }
}
