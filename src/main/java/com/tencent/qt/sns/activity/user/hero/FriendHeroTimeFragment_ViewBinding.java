/*
 * Binds the lv_videos view into the fragment's mListView on construction, using Butter Knife's
 * required-view lookup, which fails if the view is absent or of another type. unbind clears the
 * field and the target, so a second call throws IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class FriendHeroTimeFragment_ViewBinding<T extends FriendHeroTimeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FriendHeroTimeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_videos, "field 'mListView'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
