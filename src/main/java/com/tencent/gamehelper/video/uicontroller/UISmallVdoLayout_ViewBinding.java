/*
 * Connects the five control-bar views of a UISmallVdoLayout (checkbox, timer text, seek bar, title
 * and play icon) to its fields and disconnects them again. The constructor resolves each view by
 * resource id and required type, so a missing or mismatched view fails at construction. unbind
 * nulls all five fields and the target.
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

public class UISmallVdoLayout_ViewBinding<T extends UISmallVdoLayout> implements Unbinder {
  protected T target;

  @UiThread
  public UISmallVdoLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mCbController = Utils.findRequiredViewAsType(source, R.id.cb_controller, "field 'mCbController'", CheckBox.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.mSbProgress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSbProgress'", SeekBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.video_simple_title, "field 'mTvTitle'", TextView.class);
    target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCbController = null;
    target.mTvTimer = null;
    target.mSbProgress = null;
    target.mTvTitle = null;
    target.mIvPlay = null;

    this.target = null;
  }
}
