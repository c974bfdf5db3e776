/*
 * Companion binding for TitleDescView. It looks up the title and function TextViews by id in the
 * source view and assigns them to the target, and unbind nulls both fields and the target. Calling
 * unbind twice throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class TitleDescView_ViewBinding<T extends TitleDescView> implements Unbinder {
  protected T target;

  @UiThread
  public TitleDescView_ViewBinding(T target, View source) {
    this.target = target;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvTitle'", TextView.class);
    target.mTvFunction = Utils.findRequiredViewAsType(source, R.id.function, "field 'mTvFunction'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvTitle = null;
    target.mTvFunction = null;
    this.target = null;
  }
}
