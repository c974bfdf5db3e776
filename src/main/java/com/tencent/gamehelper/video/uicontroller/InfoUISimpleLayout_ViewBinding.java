/*
 * Connects InfoUISimpleLayout's five annotated fields to views found in a source view, casting
 * each to the field's type and failing with a message naming the field when a view is missing.
 * unbind clears all five fields and the target.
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
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;

public class InfoUISimpleLayout_ViewBinding<T extends InfoUISimpleLayout> implements Unbinder {
  protected T target;

  @UiThread
  public InfoUISimpleLayout_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvOnline = Utils.findRequiredViewAsType(source, R.id.live_simple_watch_num, "field 'mTvOnline'", TextView.class);
    target.livePersonAvatar = Utils.findRequiredViewAsType(source, R.id.live_person_avatar, "field 'livePersonAvatar'", ComAvatarViewGroup.class);
    target.liveNicknameView = Utils.findRequiredViewAsType(source, R.id.live_nickname_view, "field 'liveNicknameView'", TextView.class);
    target.liveSilenceBtn = Utils.findRequiredViewAsType(source, R.id.live_silence_btn, "field 'liveSilenceBtn'", ImageView.class);
    target.liveFullBtn = Utils.findRequiredViewAsType(source, R.id.live_simple_full, "field 'liveFullBtn'", ImageView.class);
  }

  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvOnline = null;
    target.livePersonAvatar = null;
    target.liveNicknameView = null;
    target.liveSilenceBtn = null;
    target.liveFullBtn = null;

    // Nulling the target marks the binding as spent and frees the layout.
    this.target = null;
  }
}
