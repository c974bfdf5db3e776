/*
 * ButterKnife binding: the constructor looks up the pull-to-refresh list by id in the source view
 * and fails if it is missing or of the wrong type; unbind clears the field and the target, so a
 * second call does nothing.
 */
package com.tencent.qt.sns.mobile.battle;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.localdslist.DSFloatingHeaderPullToRefreshListView;
import com.tencent.gamehelper.R;

public class MobileBattleDetailBySurvivalFragment_ViewBinding<T extends MobileBattleDetailBySurvivalFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MobileBattleDetailBySurvivalFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pull_2_refresh = Utils.findRequiredViewAsType(source, R.id.pull_2_refresh, "field 'pull_2_refresh'", DSFloatingHeaderPullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    if (target != null) {
      target.pull_2_refresh = null;
      target = null;
    }
  }
}
