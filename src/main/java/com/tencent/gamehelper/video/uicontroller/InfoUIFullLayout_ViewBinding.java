/*
 * Connects InfoUIFullLayout's five annotated fields to views in a source view and clears them
 * again. The constructor looks each id up and casts it to the field's type, failing with a message
 * naming the field when the view is missing. Note mTvOnline is bound to live_full_watch_num.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoUIFullLayout_ViewBinding<T extends InfoUIFullLayout> implements Unbinder {
  protected T target;

  @UiThread
  public InfoUIFullLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.live_full_title, "field 'mTvTitle'", TextView.class);
    target.mIvDanmu = Utils.findRequiredViewAsType(source, R.id.live_full_danmu, "field 'mIvDanmu'", ImageView.class);
    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.live_full_watch_num, "field 'mTvOnline'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.live_full_source, "field 'mTvSource'", TextView.class);
    target.mTvRoute = Utils.findRequiredViewAsType(source, R.id.live_full_route, "field 'mTvRoute'", TextView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mIvDanmu = null;
    target.mTvOnline = null;
    target.mTvSource = null;
    target.mTvRoute = null;

    // Dropping the target lets the layout be collected and marks this binding as used.
    this.target = null;
  }
}
