/*
 * Fills GunKingActivity.listView from the view with id listView inside the given source and clears
 * it on unbind; after the first unbind the target is null, so calling unbind again throws
 * IllegalStateException.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class GunKingActivity_ViewBinding<T extends GunKingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GunKingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception if the layout has no listView view or it is not a
    // SwipeRefreshListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", SwipeRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;

    this.target = null;
  }
}
