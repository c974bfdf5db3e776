/*
 * Binds an InfoViewHolder to its view: the constructor finds the required image and description
 * views by id and assigns them to the holder, and unbind sets both fields to null. A second unbind
 * throws IllegalStateException, since the first one clears target.
 */
package com.tencent.gamehelper.ui.information.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PromotionInfoAdapter$InfoViewHolder_ViewBinding<T extends PromotionInfoAdapter.InfoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionInfoAdapter$InfoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mTvDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvDesc = null;
  }
}
