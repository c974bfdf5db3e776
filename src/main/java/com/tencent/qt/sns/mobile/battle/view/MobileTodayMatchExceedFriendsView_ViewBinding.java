/*
 * Links the title container and the title text of a MobileTodayMatchExceedFriendsView to its
 * fields and later clears them. The constructor requires both ids in source. unbind nulls the
 * fields and the target, and a second call throws.
 */
package com.tencent.qt.sns.mobile.battle.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;

public class MobileTodayMatchExceedFriendsView_ViewBinding<T extends MobileTodayMatchExceedFriendsView> implements Unbinder {
  protected T target;

  @UiThread
  public MobileTodayMatchExceedFriendsView_ViewBinding(T target, View source) {
    this.target = target;

    // title_view is kept as a plain View because it is only used as the click area.
    target.title_view = Utils.findRequiredView(source, R.id.title_view, "field 'title_view'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_view = null;
    target.tv_title = null;

    // After this, the null check in unbind turns any repeat call into an IllegalStateException.
    this.target = null;
  }
}
