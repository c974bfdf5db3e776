/*
 * Connects the online-count and title TextViews of a UISimpleLayout to its fields by resource id.
 * unbind nulls both fields and the target.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UISimpleLayout_ViewBinding<T extends UISimpleLayout> implements Unbinder {
  protected T target;

  @UiThread
  public UISimpleLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.live_simple_online, "field 'mTvOnline'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.live_simple_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOnline = null;
    target.mTvTitle = null;

    this.target = null;
  }
}
