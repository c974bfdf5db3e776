/*
 * Attaches the fragment's video list from its layout by id and clears it on unbind;
 * ButterKnife.bind in UserHeroTimeFragment creates this binding, and a second unbind throws.
 */
package com.tencent.qt.sns.activity.user.hero;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class UserHeroTimeFragment_ViewBinding<T extends UserHeroTimeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserHeroTimeFragment_ViewBinding(T target, View view) {
    this.target = target;

    // Throws when lv_videos is missing or is not a SwipeRefreshListView.
    target.mVideoLv = Utils.findRequiredViewAsType(view, R.id.lv_videos, "field 'mVideoLv'", SwipeRefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoLv = null;

    this.target = null;
  }
}
