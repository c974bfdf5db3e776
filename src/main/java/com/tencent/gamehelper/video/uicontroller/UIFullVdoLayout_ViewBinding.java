/*
 * Connects the six view fields of a UIFullVdoLayout to the views in its inflated layout and
 * disconnects them again. The constructor looks each view up by resource id and assigns it to the
 * target. unbind nulls the same fields and drops the target, so each instance can be unbound once.
 */
package com.tencent.gamehelper.video.uicontroller;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class UIFullVdoLayout_ViewBinding<T extends UIFullVdoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public UIFullVdoLayout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.live_full_title, "field 'mTvTitle'", TextView.class);
    target.mTvSource = Utils.findRequiredViewAsType(source, R.id.live_full_source, "field 'mTvSource'", TextView.class);
    target.mCbController = Utils.findRequiredViewAsType(source, R.id.cb_controller, "field 'mCbController'", CheckBox.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvSource = null;
    target.mCbController = null;
    target.mTvTimer = null;
    target.mSbProgress = null;
    target.mIvPlay = null;

    this.target = null;
  }
}
