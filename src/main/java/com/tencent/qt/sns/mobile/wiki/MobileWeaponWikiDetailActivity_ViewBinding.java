/*
 * Binds the detail activity's two view fields. The constructor looks up the scroll list and
 * comment view by id in source and assigns them to the target. unbind clears both fields and drops
 * the target.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.ui.comment.CommentView;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.base.ui.swiperefresh.DSPullRefreshListView;

public class MobileWeaponWikiDetailActivity_ViewBinding<T extends MobileWeaponWikiDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MobileWeaponWikiDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", DSPullRefreshListView.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_view, "field 'commentView'", CommentView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds no target and returns here.
    if (target == null) {
      return;
    }
    target.mScrollView = null;
    target.commentView = null;
    this.target = null;
  }

}
