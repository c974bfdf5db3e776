/*
 * Binds the fragment's list view and back-to-top button by id; unbind clears both fields and
 * throws if called a second time.
 */
package com.tencent.qt.sns.lottery.rank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.ui.swiperefresh.SwipeRefreshListView;

public class RichRankFragment_ViewBinding<T extends RichRankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RichRankFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or has another type.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", SwipeRefreshListView.class);
    target.ivCursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'ivCursor'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.ivCursor = null;

    this.target = null;
  }
}
